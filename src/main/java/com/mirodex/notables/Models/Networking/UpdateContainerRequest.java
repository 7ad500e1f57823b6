/*
 * Builds the JSON body, through Gson field annotations, that sends a user id together with a
 * container of trees and persons. Callers create TreePerson objects either as placeholders from an
 * AhnentafelNumber and tree id or as copies of a local Node. They then link them with the
 * add...Relationship methods, each of which appends only to the list of the person it is called
 * on. Each link copies the target's gid text, so a target needs its gid set before it is linked.
 * UpdateContainerTree holds tree metadata, and its no-argument constructor fills in a public,
 * enabled tree.
 */
package com.mirodex.notables.Models.Networking;

import com.mirodex.notables.Models.Enums.AhnentafelNumber;
import com.mirodex.notables.Models.Enums.EventType;
import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.Enums.RelationshipModifier;
import com.mirodex.notables.Models.Enums.RelationshipType;
import com.mirodex.notables.Models.IdentifierWrapper;
import com.mirodex.notables.Models.LocalTree.Node;
import com.mirodex.notables.Models.Tree.TreeEvent;
import com.mirodex.notables.Models.Tree.TreePersonGender;
import com.mirodex.notables.Models.Tree.TreePersonIdentifier;
import com.mirodex.notables.Models.Tree.TreePersonName;
import com.mirodex.notables.Models.Tree.TreeRelationship;
import com.mirodex.notables.utilities.DateFormatter;
import com.mirodex.notables.utilities.GidFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateContainerRequest {
    @SerializedName("UserId")
    @Expose
    public String mUserId;
    @SerializedName("Container")
    @Expose
    public Container mContainer;

    /**
     * Stores both references as given, with no copy and no null check.
     */
    public UpdateContainerRequest(Container container, String userId) {
        mContainer = container;
        mUserId = userId;
    }

    public static class Container {
        @SerializedName("Trees")
        @Expose
        private List<UpdateContainerTree> mTrees;
        @SerializedName("Persons")
        @Expose
        private List<TreePerson> mPersons;

        public Container(List<UpdateContainerTree> trees, List<TreePerson> persons) {
            mTrees = trees;
            mPersons = persons;
        }

        /**
         * Leaves the tree list null, for requests that carry only persons.
         */
        public Container(List<TreePerson> treePersons) {
            mPersons = treePersons;
        }

        public List<UpdateContainerTree> getTrees() {
            return mTrees;
        }

        public void setTrees(List<UpdateContainerTree> trees) {
            mTrees = trees;
        }

        public List<TreePerson> getPersons() {
            return mPersons;
        }

        public void setPersons(List<TreePerson> persons) {
            mPersons = persons;
        }
    }

    public static class UpdateContainerTree {
        @SerializedName("gid")
        @Expose
        private IdentifierWrapper mTreeGid;
        @SerializedName("name")
        @Expose
        private String mName;
        @SerializedName("pub")
        @Expose
        private boolean mIsPublic;
        @SerializedName("isEnabled")
        @Expose
        private boolean mIsEnabled;

        /**
         * Defaults for a new tree are a fixed gid, a name ending in today's date as formatted by
         * DateFormatter, and public and enabled both true. The date is read on each call, so trees
         * built on different days get different names.
         */
        public UpdateContainerTree(){
            mTreeGid = new IdentifierWrapper(":1:1");
            mName = "We're Related Tree - " + DateFormatter.standartGeneologyStringFromDate(new Date());
            mIsPublic = true;
            mIsEnabled = true;
        }

        public UpdateContainerTree(IdentifierWrapper treeGid, String name, boolean isPublic, boolean isEnabled) {
            mTreeGid = treeGid;
            mName = name;
            mIsPublic = isPublic;
            mIsEnabled = isEnabled;
        }

        public IdentifierWrapper getTreeGid() {
            return mTreeGid;
        }

        public void setTreeGid(IdentifierWrapper treeGid) {
            mTreeGid = treeGid;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public boolean isPublic() {
            return mIsPublic;
        }

        public void setIsPublic(boolean isPublic) {
            mIsPublic = isPublic;
        }

        public boolean isEnabled() {
            return mIsEnabled;
        }

        public void setIsEnabled(boolean isEnabled) {
            mIsEnabled = isEnabled;
        }

        // The tree id is the part of the gid after the last colon.
        public String getTreeId() {
            // When the gid has no colon, lastIndexOf gives -1 and the whole string is returned;
            // for a gid like "x:y:42" the result is "42". mTreeGid must be non-null here.
            String gid = mTreeGid.getId();
            return gid.substring(gid.lastIndexOf(":") + 1, gid.length());
        }
    }

    public static class TreePerson {
        @SerializedName("Identifiers")
        @Expose
        private List<TreePersonIdentifier> mIdentifiers;
        @SerializedName("gid")
        @Expose
        private IdentifierWrapper mId;
        @SerializedName("Names")
        @Expose
        private List<TreePersonName> mNames;
        @SerializedName("Genders")
        @Expose
        private List<TreePersonGender> mGenders;
        @SerializedName("Events")
        @Expose
        private List<TreeEvent> mEvents;
        @SerializedName("Family")
        @Expose
        private List<TreeRelationship> mRelationships = new ArrayList<>();
        @SerializedName("l")
        @Expose
        private boolean mIsLiving = true;

        /**
         * The field initializers still run here, giving an empty relationship list and a living
         * flag of true. Every other list stays null until a setter fills it.
         */
        public TreePerson() {  }

        /**
         * Builds a placeholder for an AhnentafelNumber slot. GidFactory makes the gid from the
         * number and tree id, the single gender comes from the number, and both name parts are
         * "?". Events and identifiers are left null.
         */
        public TreePerson(AhnentafelNumber number, String treeId) {
            mId = new IdentifierWrapper(GidFactory.getGid(number, treeId));
            TreePersonGender gender = new TreePersonGender(number.genderType());
            mGenders = new ArrayList<>();
            mGenders.add(gender);
            mNames = new ArrayList<>();
            mNames.add(new TreePersonName("?", "?"));
        }

        /**
         * Copies a local Node into one name, one gender and both a birth and a death event, even
         * when the node is living. Each event has a null id and carries whatever date and place
         * the node holds.
         */
        public TreePerson(Node node) {
            mNames = new ArrayList<>();
            mNames.add(new TreePersonName(node.getFirstName(), node.getLastName()));
            mGenders = new ArrayList<>();
            mGenders.add(new TreePersonGender(node.getGenderType()));
            mEvents = new ArrayList<>();
            mEvents.add(new TreeEvent(null, EventType.BIRTH, node.getBirthDate(), node.getBirthPlace()));
            mEvents.add(new TreeEvent(null, EventType.DEATH, node.getDeathDate(), node.getDeathPlace()));
            mId = new IdentifierWrapper(node.getId());
            mIsLiving = node.isLiving();
        }

        public IdentifierWrapper getId() {
            return mId;
        }

        public void setId(IdentifierWrapper id) {
            mId = id;
        }

        public List<TreePersonName> getNames() {
            return mNames;
        }

        public void setNames(List<TreePersonName> names) {
            mNames = names;
        }

        public List<TreePersonGender> getGenders() {
            return mGenders;
        }

        public void setGenders(List<TreePersonGender> genders) {
            mGenders = genders;
        }

        public List<TreePersonIdentifier> getIdentifiers() {
            return mIdentifiers;
        }

        public void setIdentifiers(List<TreePersonIdentifier> identifiers) {
            mIdentifiers = identifiers;
        }

        public List<TreeEvent> getEvents() {
            return mEvents;
        }

        public void setEvents(List<TreeEvent> events) {
            mEvents = events;
        }

        public List<TreeRelationship> getRelationships() {
            return mRelationships;
        }

        public void setRelationships(List<TreeRelationship> relationships) {
            mRelationships = relationships;
        }

        public boolean isLiving() {
            return mIsLiving;
        }

        public void setIsLiving(boolean isLiving) {
            mIsLiving = isLiving;
        }

        @Override
        public String toString() {
            // Serializes the whole object with a plain Gson instance and wraps that JSON in
            // TreePerson{...}, so the text shows doubled braces. A new Gson is built on every
            // call.
            StringBuilder sb = new StringBuilder();
            sb.append("TreePerson{");
            Gson gson = new GsonBuilder().create();
            sb.append(gson.toJson(this));
            sb.append('}');
            return sb.toString();
        }

        /**
         * Appends a biological CHILD link to this person only; the child gets no matching parent
         * link. child.getId() must be non-null, because its gid text becomes the relationship id.
         */
        public void addChildRelationship(TreePerson child) {
            TreeRelationship relationship = new TreeRelationship();
            relationship.setTarget(child);
            relationship.setId(child.getId().getId());
            relationship.setType(RelationshipType.CHILD);
            relationship.setModifier(RelationshipModifier.PARENT_CHILD_BIOLOGICAL);
            mRelationships.add(relationship);
        }

        /**
         * Appends the mother link first and then the father link, both biological, so the mother
         * always comes first in the list. Neither parent is changed, and both must already have a
         * gid.
         */
        public void addParentRelationships(TreePerson mother, TreePerson father) {
            TreeRelationship motherRelationship = new TreeRelationship();
            TreeRelationship fatherRelationship = new TreeRelationship();
            motherRelationship.setTarget(mother);
            motherRelationship.setId(mother.getId().getId());
            motherRelationship.setType(RelationshipType.MOTHER);
            motherRelationship.setModifier(RelationshipModifier.PARENT_CHILD_BIOLOGICAL);
            fatherRelationship.setTarget(father);
            fatherRelationship.setId(father.getId().getId());
            fatherRelationship.setType(RelationshipType.FATHER);
            fatherRelationship.setModifier(RelationshipModifier.PARENT_CHILD_BIOLOGICAL);
            mRelationships.add(motherRelationship);
            mRelationships.add(fatherRelationship);
        }

        public void addSpouseRelationship(TreePerson spouse) {
            TreeRelationship spouseRelationship = new TreeRelationship();
            spouseRelationship.setTarget(spouse);
            spouseRelationship.setId(spouse.getId().getId());
            spouseRelationship.setModifier(RelationshipModifier.SPOUSE_SPOUSE);
            // The type comes from the spouse's first gender entry: MALE gives HUSBAND, and any
            // other value gives WIFE.
            List<TreePersonGender> spouseGenders = spouse.getGenders();

            // With a null or empty gender list the relationship is built but never added, so the
            // call leaves this person unchanged.
            if (spouseGenders != null && !spouseGenders.isEmpty()) {
                GenderType genderType = spouse.getGenders().get(0).getGender();
                RelationshipType relationshipType = genderType == GenderType.MALE ? RelationshipType.HUSBAND : RelationshipType.WIFE;
                spouseRelationship.setType(relationshipType);
                mRelationships.add(spouseRelationship);
            }
        }
    }
}
