/*
 * Describes one family link from a tree person: a relationship type and modifier, the target's id
 * kept in an IdentifierWrapper under key tgid, and an optional in-memory reference to the target
 * person. Callers exchange the id as a plain string through getId and setId, which unwrap and wrap
 * it.
 */
package com.mirodex.notables.Models.Tree;

import com.mirodex.notables.Models.Enums.RelationshipModifier;
import com.mirodex.notables.Models.Enums.RelationshipType;
import com.mirodex.notables.Models.IdentifierWrapper;
import com.mirodex.notables.Models.Networking.UpdateContainerRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class TreeRelationship {

    @SerializedName("tgid")
    @Expose
    private IdentifierWrapper mId;

    @SerializedName("t")
    @Expose
    private RelationshipType mType;

    @SerializedName("mod")
    @Expose
    private RelationshipModifier mModifier;

    private UpdateContainerRequest.TreePerson mTarget;

    public TreeRelationship() {
    }

    public TreeRelationship(RelationshipType type, RelationshipModifier modifier, IdentifierWrapper id, UpdateContainerRequest.TreePerson target) {
        mType = type;
        mModifier = modifier;
        mId = id;
        mTarget = target;
    }

    public RelationshipType getType() {
        return mType;
    }

    public void setType(RelationshipType type) {
        mType = type;
    }

    public RelationshipModifier getModifier() {
        return mModifier;
    }

    public void setModifier(RelationshipModifier modifier) {
        mModifier = modifier;
    }

    public String getId() {
        // Returns null when no wrapper is held, as after the no-arg constructor.
        return mId != null ? mId.getId() : null;
    }

    public void setId(String id) {
        // Always makes a new wrapper, even for a null id, so mId is non-null afterwards.
        mId = new IdentifierWrapper(id);
    }

    public UpdateContainerRequest.TreePerson getTarget() {
        return mTarget;
    }

    public void setTarget(UpdateContainerRequest.TreePerson target) {
        mTarget = target;
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TreeRelationship{");
        Gson gson = new GsonBuilder().create();
        sb.append(GsonInstrumentation.toJson(gson,this));
        sb.append('}');
        return sb.toString();
    }

}
