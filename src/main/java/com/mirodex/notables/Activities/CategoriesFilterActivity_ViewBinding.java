/*
 * Connects CategoriesFilterActivity's toolbar field to the layout view with id toolbar and clears
 * it again on unbind. The one-argument constructor searches the activity's window decor view.
 */
package com.mirodex.notables.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class CategoriesFilterActivity_ViewBinding implements Unbinder {
  private CategoriesFilterActivity target;

  @UiThread
  public CategoriesFilterActivity_ViewBinding(CategoriesFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoriesFilterActivity_ViewBinding(CategoriesFilterActivity target, View source) {
    this.target = target;

    // Throws, with a message naming the field, if the layout lacks this id or the view is not a
    // Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesFilterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
