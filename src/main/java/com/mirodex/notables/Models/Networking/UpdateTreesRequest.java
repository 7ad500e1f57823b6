/*
 * Request body that sends a list of trees, each given by a gid string, an enabled flag and a
 * selected person. The outer class has no getters or setters, so its list is fixed at
 * construction.
 */
package com.mirodex.notables.Models.Networking;

import com.mirodex.notables.Models.Tree.TreeSelectedPerson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UpdateTreesRequest {
    @SerializedName("Trees")
    @Expose
    private List<ParamTree> mTrees;

    public UpdateTreesRequest(List<ParamTree> trees) {
        mTrees = trees;
    }

    public static class ParamTree {
        @SerializedName("IsEnabled")
        @Expose
        private boolean mIsEnabled;
        @SerializedName("Gid")
        @Expose
        private String mId;
        @SerializedName("SelectedPerson")
        @Expose
        private TreeSelectedPerson mSelectedPerson;

        public ParamTree(String id, boolean isEnabled, TreeSelectedPerson person) {
            mId = id;
            mIsEnabled = isEnabled;
            mSelectedPerson = person;
        }

        @Override
        public String toString() {
            // Leaves the selected person out of the text, so two ParamTree values that differ only
            // in selected person print the same.
            return "ParamTree{" +
                    "id='" + mId + '\'' +
                    ", isEnabled=" + mIsEnabled +
                    '}';
        }
    }
}
