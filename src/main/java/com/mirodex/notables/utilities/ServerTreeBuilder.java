/*
 * Builds an ancestor tree of Node objects from two server containers: the persons container holds
 * names, events and genders, and the family container holds each person's parent links.
 * buildLocalTreeFromPersonas finds the person matching the family container's focus id, fills it
 * as the Proband node, and addParents then climbs recursively through MOTHER and FATHER links,
 * each parent taking a position derived from its child's Ahnentafel number. The finished tree is
 * emitted as a single root Node on subscription.
 */
package com.mirodex.notables.utilities;

import android.support.annotation.NonNull;
import android.util.Log;

import com.mirodex.notables.Models.Enums.AhnentafelNumber;
import com.mirodex.notables.Models.Enums.EventType;
import com.mirodex.notables.Models.Enums.RelationshipType;
import com.mirodex.notables.Models.Family.Container;
import com.mirodex.notables.Models.Family.Family;
import com.mirodex.notables.Models.Family.Persons.Event;
import com.mirodex.notables.Models.Family.Persons.Person;
import com.mirodex.notables.Models.LocalTree.Node;

import hugo.weaving.DebugLog;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ServerTreeBuilder {

    public static Observable<Node> buildLocalTreeFromPersonas(final Container familyContainer, final com.mirodex.notables.Models.Family.Persons.Container personsContainer)
    {
        return Observable.create(
                new Observable.OnSubscribe<Node>() {
                    @Override
                    public void call(Subscriber<? super Node> subscriber) {
                        // Work is skipped if the subscriber has already unsubscribed; otherwise
                        // the whole tree is built synchronously on the subscribing thread before
                        // onNext.
                        if (!subscriber.isUnsubscribed()) {
                            List<Person> persons = personsContainer.getPersons();
                            String focusGid = familyContainer.getFocus().getId();
                            for (Person person : persons) {
                                // The first person whose id equals the focus id becomes the root;
                                // if none matches, including when the list is empty, the loop
                                // falls through to onError.
                                if (person.getGid().getId().equals(focusGid)) {
                                    Node householdLeader = new Node(AhnentafelNumber.Proband);
                                    populateNode(person, householdLeader);
                                    addParents(familyContainer, personsContainer, householdLeader);
                                    subscriber.onNext(householdLeader);
                                    subscriber.onCompleted();

                                    return;
                                }
                            }
                            subscriber.onError(new Exception("Can't find the root person"));
                        }
                    }
                }
        );
    }

    @DebugLog
    private static void addParents(final Container familyContainer, final com.mirodex.notables.Models.Family.Persons.Container personsContainer, Node child) {
        List<com.mirodex.notables.Models.Family.Person> persons = familyContainer.getPersons();
        Node mother = null;
        Node father = null;

        for (com.mirodex.notables.Models.Family.Person person : persons) {
            String id = person.getGid().getId();
            if (child.getId().equals(id)) {
                for (Family family : person.getFamily()) {
                    if (family.getType() == RelationshipType.MOTHER) {
                        if (mother != null) {
                            continue;
                        }
                        mother = createParentNode(personsContainer, family, child.getAhnentafelNumber(), false);
                        // When the parent is not in the persons container, the node keeps only its
                        // id and Ahnentafel number and is still attached below, but gets no
                        // details and no ancestors of its own.
                        Person motherPerson = personsContainer.getPersons().findByGid(mother.getId());
                        if (motherPerson != null) {
                            populateNode(motherPerson, mother);
                            addParents(familyContainer, personsContainer, mother);
                        } else {
                            Log.d("ServerTreeBuilder","addParentsForNode: " + "Can't find mother with id: " + mother.getId() + " for person: " + id);
                        }
                    }
                    if (family.getType() == RelationshipType.FATHER) {
                        // Only the first FATHER entry is used, as for MOTHER.
                        if (father != null) {
                            continue;
                        }
                        father = createParentNode(personsContainer, family, child.getAhnentafelNumber(), true);
                        Person fatherPerson = personsContainer.getPersons().findByGid(father.getId());
                        if (fatherPerson != null) {
                            populateNode(fatherPerson, father);
                            addParents(familyContainer, personsContainer, father);
                        } else {
                            Log.d("ServerTreeBuilder","addParentsForNode: " + "Can't find father with id: " + father.getId() + " for person: " + id);
                        }
                    }
                }
            }
        }
        // Either argument may be null when the child has no link of that type or no entry in the
        // family container.
        child.addParentRelationships(mother, father);
    }

    @NonNull
    private static Node createParentNode(com.mirodex.notables.Models.Family.Persons.Container personsContainer, Family family, AhnentafelNumber ahnentafelNumber, boolean isFather) {
        Node parentNode;
        // The parent's position comes from the child's Ahnentafel number through parent, with
        // isFather choosing the side.
        parentNode = new Node(ahnentafelNumber.parent(isFather));
        parentNode.setId(family.getTargetGid().getId());

        // Only names and gender are set here; when the person is found, addParents then calls
        // populateNode, which also adds events, living state and image.
        Person parentPerson = personsContainer.getPersons().findByGid(parentNode.getId());
        if (parentPerson != null) {
            parentNode.setFirstName(orPlaceholder(parentPerson.getNames().get(0).getGivenName()));
            parentNode.setLastName(orPlaceholder(parentPerson.getNames().get(0).getSurname()));
            parentNode.setGenderType(parentPerson.getGenders().get(0).getGenderType());

        }
        return parentNode;
    }

    /**
     * Reads only the first name and first gender entry, so both lists need at least one element;
     * for repeated BIRTH or DEATH events the last one in the list wins.
     */
    private static void populateNode(Person person, Node node) {
        node.setId(person.getGid().getId());
        node.setFirstName(orPlaceholder(person.getNames().get(0).getGivenName()));
        node.setLastName(orPlaceholder(person.getNames().get(0).getSurname()));
        for (Event event : person.getEvents()) {
            if (event.getType() == EventType.BIRTH) {
                node.setBirthDate(event.getDate());
                node.setBirthPlace(event.getPlace());
            }
            if (event.getType() == EventType.DEATH) {
                node.setDeathDate(event.getDate());
                node.setDeathPlace(event.getPlace());
            }
        }
        node.setLiving(person.isLiving());
        node.setGenderType(person.getGenders().get(0).getGenderType());
        node.setImageUrl(person.getPpid());
    }


    /**
     * Null or empty values become "?", so names set through this method are never null or blank.
     */
    private static String orPlaceholder(String value) {
        if (value == null || value.isEmpty()) {
            return "?";
        }
        return value;
    }
}
