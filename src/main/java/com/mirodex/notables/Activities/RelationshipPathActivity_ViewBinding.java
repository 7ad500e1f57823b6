/*
 * Ties RelationshipPathActivity's toolbar field to the view with id notables_toolbar, and clears
 * it again on unbind. The one-argument constructor searches the activity window's whole decor
 * view, so the layout must already be set.
 */
package com.mirodex.notables.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class RelationshipPathActivity_ViewBinding implements Unbinder {
  private RelationshipPathActivity target;

  @UiThread
  public RelationshipPathActivity_ViewBinding(RelationshipPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationshipPathActivity_ViewBinding(RelationshipPathActivity target, View source) {
    this.target = target;

    // The toolbar is required; a missing id or wrong type throws while binding.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.notables_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationshipPathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the field is cleared, so a second unbind finds it null and
    // throws above.
    this.target = null;

    target.mToolbar = null;
  }
}
