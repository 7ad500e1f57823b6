package com.mirodex.notables;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A LinearLayoutManager that survives RecyclerView's "Inconsistency detected" crash. That
 * IndexOutOfBoundsException comes when an adapter's data changes without the matching notify
 * call; here it is logged and the layout pass is dropped, and the next notify lays the list out
 * again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = WrapContentLinearLayoutManager.class.getSimpleName();

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "RecyclerView inconsistency caught in onLayoutChildren", e);
        }
    }
}
