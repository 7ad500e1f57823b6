/*
 * Gives every RecyclerView item the same fixed offsets, whatever its position.
 */
package com.mirodex.notables.Views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration  extends RecyclerView.ItemDecoration {

    private Rect itemOffsets;

    /**
     * The horizontal value goes to left and right, and vertical to top and bottom. So (8, 4) puts
     * 16 between side-by-side items and 8 between stacked ones.
     */
    public SpacesItemDecoration(int horizontal, int vertical) {
        itemOffsets = new Rect(horizontal, vertical, horizontal, vertical);
    }

    public SpacesItemDecoration(Rect itemOffsets) {
        // Keeps the given Rect itself, so later changes to it alter the offsets.
        this.itemOffsets = itemOffsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = itemOffsets.left;
        outRect.right = itemOffsets.right;
        outRect.bottom = itemOffsets.bottom;
        outRect.top = itemOffsets.top;
    }
}
