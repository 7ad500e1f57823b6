/*
 * Wraps a single GenderType under JSON key g, set by the constructor or the setter, and prints
 * itself as its own Gson JSON.
 */
package com.mirodex.notables.Models.Tree;

import com.mirodex.notables.Models.Enums.GenderType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class TreePersonGender {

    @SerializedName("g")
    @Expose
    private GenderType mGender;

    public TreePersonGender(GenderType gender) {
        mGender = gender;
    }

    public GenderType getGender() {
        return mGender;
    }

    public void setGender(GenderType gender) {
        mGender = gender;
    }

    @Override
    public String toString() {
        // A fresh default Gson is built on each call and its JSON is wrapped in the class name and
        // braces; with a null gender, default Gson drops the field, giving TreePersonGender{{}}.
        final StringBuilder sb = new StringBuilder("TreePersonGender{");
        Gson gson = new GsonBuilder().create();
        sb.append(GsonInstrumentation.toJson(gson,this));
        sb.append('}');
        return sb.toString();
    }

}
