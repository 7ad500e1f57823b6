/*
 * Sets TabActivityBase's three view fields from a view tree and sets them back to null on unbind.
 * The one-argument constructor searches the activity's decor view, so it has to run after the
 * layout is set, or the required toolbar lookup throws.
 */
package com.mirodex.notables.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.mirodex.notables.Views.NonSwipeViewPager;

/**
 * Binds the home screen's toolbar, tabs and pager. The toolbar is required; the tabs and pager are
 * optional, so the subclasses' layouts (feed_activity, tab_activity) need only the toolbar.
 */
public class TabActivityBase_ViewBinding implements Unbinder {
  private TabActivityBase target;

  @UiThread
  public TabActivityBase_ViewBinding(TabActivityBase target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabActivityBase_ViewBinding(TabActivityBase target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.notables_toolbar, "field 'mToolbar'", Toolbar.class);
    // An absent tab layout or pager leaves its field null instead of throwing, which is why
    // onPostCreate checks both before building the pages.
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.tab_view_pager, "field 'mViewPager'", NonSwipeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabActivityBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind throw instead of clearing the fields
    // twice.
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
