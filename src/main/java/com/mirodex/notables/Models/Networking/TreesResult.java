/*
 * Maps a reply listing trees under "Trees", with the error fields inherited from
 * BaseResponseModel. getTrees returns the stored list itself, or null when the key was absent.
 */
package com.mirodex.notables.Models.Networking;

import com.mirodex.notables.Models.Tree.Tree;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TreesResult extends BaseResponseModel {

    @Expose
    @SerializedName("Trees")
    private ArrayList<Tree> mTrees;

    public ArrayList<Tree> getTrees() {
        return mTrees;
    }

    public void setTrees(ArrayList<Tree> mTrees) {
        this.mTrees = mTrees;
    }
}
