package com.mirodex.notables.Views;

import android.content.Context;

/**
 * The support library's divider under the name the lists use: the theme's list divider
 * (android:listDivider) after every item, below each row of a vertical list
 * (LinearLayoutManager.VERTICAL, 1).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
