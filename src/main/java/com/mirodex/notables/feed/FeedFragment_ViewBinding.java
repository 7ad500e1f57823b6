/*
 * Looks up FeedFragment's recycler view, swipe-refresh layout, centre text and feedback bar in the
 * given root view and assigns them to the fragment's fields. findRequiredViewAsType fails the
 * binding if any of these views is missing or has the wrong type. unbind nulls the same four
 * fields and the target, so it may run only once; a second call throws IllegalStateException.
 */
package com.mirodex.notables.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FeedFragment_ViewBinding implements Unbinder {
  private FeedFragment target;

  @UiThread
  public FeedFragment_ViewBinding(FeedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notables_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mFeedCenter = Utils.findRequiredViewAsType(source, R.id.tv_feed_center, "field 'mFeedCenter'", TextView.class);
    // Here the feedback bar is required, unlike in FeedActivity, where the same id is bound as
    // optional.
    target.mFeedbackBar = Utils.findRequiredViewAsType(source, R.id.feedback_bar, "field 'mFeedbackBar'", FeedbackBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mFeedCenter = null;
    target.mFeedbackBar = null;
  }
}
