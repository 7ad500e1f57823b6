/*
 * Pairs an IdentifierType under key t with an identifier string under key v; there is no explicit
 * constructor, so instances start with both fields null until the setters or Gson fill them.
 */
package com.mirodex.notables.Models.Tree;

import com.mirodex.notables.Models.Enums.IdentifierType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class TreePersonIdentifier {

    @SerializedName("t")
    @Expose
    private IdentifierType mType;

    @SerializedName("v")
    @Expose
    private String mIdentifier;

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public IdentifierType getType() {
        return mType;
    }

    public void setType(IdentifierType type) {
        mType = type;
    }

    @Override
    public String toString() {
        // Same pattern as the other tree models: a new default Gson on each call, with the output
        // wrapped as TreePersonIdentifier{...}; null fields are left out of the JSON.
        final StringBuilder sb = new StringBuilder("TreePersonIdentifier{");
        Gson gson = new GsonBuilder().create();
        sb.append(GsonInstrumentation.toJson(gson,this));
        sb.append('}');
        return sb.toString();
    }

}
