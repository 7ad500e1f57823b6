/*
 * A family tree node drawn and sized exactly like its parent class, since its width and height
 * overrides return the inherited constants; it also adds two fixed vertical offsets.
 */
package com.mirodex.notables.Views.TreeView;

import android.content.Context;

public class FamilyTreeRootNode extends FamilyTreeNode {

    @Override
    protected int getHeight() {
        return HEIGHT;
    }

    @Override
    protected int getWidth() {
        return WIDTH;
    }

    protected int getLine2VertOffset() {
        return 365;
    }

    protected int getLine3VertOffset() {
        return 430;
    }


    public FamilyTreeRootNode(Context context) {
        super(context);
    }

    public FamilyTreeRootNode(Context context, TreeView treeView) {
        super(context, treeView);
    }
}
