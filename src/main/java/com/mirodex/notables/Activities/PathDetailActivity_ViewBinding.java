/*
 * Assigns PathDetailActivity's toolbar and path RecyclerView from its layout, with no listeners,
 * and clears both fields on unbind. Unbind may run only once.
 */
package com.mirodex.notables.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class PathDetailActivity_ViewBinding implements Unbinder {
  private PathDetailActivity target;

  @UiThread
  public PathDetailActivity_ViewBinding(PathDetailActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PathDetailActivity_ViewBinding(PathDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.notables_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSpikeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvSpike, "field 'mSpikeRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathDetailActivity target = this.target;
    // Throws on a second unbind, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSpikeRecyclerView = null;
  }
}
