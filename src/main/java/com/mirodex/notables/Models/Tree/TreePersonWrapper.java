/*
 * Stores a tree person's gid, names, genders, events, identifiers, family links and living flag in
 * its own Gson-mapped fields, overriding the accessors of UpdateContainerRequest.TreePerson so
 * those calls read and write the fields here. addParentRelationships builds the family list from
 * two other wrappers, linking them through TreeRelationship targets. toString dumps the whole
 * object as Gson JSON.
 */
package com.mirodex.notables.Models.Tree;

import com.mirodex.notables.Models.Enums.AhnentafelNumber;
import com.mirodex.notables.Models.Enums.RelationshipModifier;
import com.mirodex.notables.Models.Enums.RelationshipType;
import com.mirodex.notables.Models.IdentifierWrapper;
import com.mirodex.notables.Models.Networking.UpdateContainerRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class TreePersonWrapper extends UpdateContainerRequest.TreePerson {

    /**
     * Stored as an IdentifierWrapper under key gid, not as a plain string.
     */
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

    @SerializedName("Identifiers")
    @Expose
    private List<TreePersonIdentifier> mIdentifiers;

    @SerializedName("Family")
    @Expose
    private List<TreeRelationship> mRelationships;

    /**
     * A primitive, so it starts false and serializes as false when never set.
     */
    @SerializedName("l")
    @Expose
    private boolean mIsLiving;

    public TreePersonWrapper() {
        super();
    }

    /**
     * Passes the number and id to the parent constructor; the fields declared here stay null or
     * false unless that constructor reaches them through the overridden setters.
     */
    public TreePersonWrapper(AhnentafelNumber number, String id) {
        super(number,id);
    }

    @Override
    public IdentifierWrapper getId() {
        return mId;
    }

    @Override
    public void setId(IdentifierWrapper id) {
        mId = id;
    }

    @Override
    public List<TreePersonName> getNames() {
        return mNames;
    }

    @Override
    public void setNames(List<TreePersonName> names) {
        mNames = names;
    }

    @Override
    public List<TreePersonGender> getGenders() {
        return mGenders;
    }

    @Override
    public void setGenders(List<TreePersonGender> genders) {
        mGenders = genders;
    }

    @Override
    public List<TreePersonIdentifier> getIdentifiers() {
        return mIdentifiers;
    }

    @Override
    public void setIdentifiers(List<TreePersonIdentifier> identifiers) {
        mIdentifiers = identifiers;
    }

    @Override
    public List<TreeEvent> getEvents() {
        return mEvents;
    }

    @Override
    public void setEvents(List<TreeEvent> events) {
        mEvents = events;
    }

    @Override
    public List<TreeRelationship> getRelationships() {
        return mRelationships;
    }

    @Override
    public void setRelationships(List<TreeRelationship> relationships) {
        mRelationships = relationships;
    }

    @Override
    public boolean isLiving() {return mIsLiving;}

    @Override
    public void setIsLiving(boolean living) {mIsLiving = living;}

    @Override
    public String toString() {
        // Serializes with a default Gson that ignores @Expose, so it walks every non-transient
        // field, including nested relationships and their targets.
        final StringBuilder sb = new StringBuilder("TreePersonWrapper{");
        Gson gson = new GsonBuilder().create();
        sb.append(GsonInstrumentation.toJson(gson,this));
        sb.append('}');
        return sb.toString();
    }

    /**
     * Replaces any existing family list with a new one holding exactly two entries, mother first
     * then father, both typed as biological parent-child; only the targets are set, so each
     * entry's getId returns null, and a null argument still yields an entry with a null target.
     */
    public void addParentRelationships(TreePersonWrapper mother, TreePersonWrapper father) {
        TreeRelationship motherRelation = new TreeRelationship();
        TreeRelationship fatherRelation = new TreeRelationship();
        motherRelation.setTarget(mother);
        motherRelation.setType(RelationshipType.MOTHER);
        motherRelation.setModifier(RelationshipModifier.PARENT_CHILD_BIOLOGICAL);
        fatherRelation.setTarget(father);
        fatherRelation.setType(RelationshipType.FATHER);
        fatherRelation.setModifier(RelationshipModifier.PARENT_CHILD_BIOLOGICAL);
        mRelationships = new ArrayList<>();
        mRelationships.add(motherRelation);
        mRelationships.add(fatherRelation);
    }

}
