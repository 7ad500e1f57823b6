/*
 * Binds the swipe-refresh layout, the empty-state text view and the recycler view of a
 * FavoritesFragment layout to the fragment's fields, and nulls them again in unbind. No listeners
 * are attached in this class. Every lookup throws if its id is missing or the view has another
 * type.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  @UiThread
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    // The three lookups are independent, and the first one that fails stops the constructor,
    // leaving the fields after it unset.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fav_swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTextViewEmpty = Utils.findRequiredViewAsType(source, R.id.fav_textView_empty, "field 'mTextViewEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fav_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    // Throws on a repeated unbind, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mTextViewEmpty = null;
    target.mRecyclerView = null;
  }
}
