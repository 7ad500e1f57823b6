/*
 * Binds the one RelativeLayout of a FindingRelativesFragment layout to mRelativeLayout, throwing
 * if the id is missing or the view has another type, and clears the field in unbind.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FindingRelativesFragment_ViewBinding implements Unbinder {
  private FindingRelativesFragment target;

  @UiThread
  public FindingRelativesFragment_ViewBinding(FindingRelativesFragment target, View source) {
    this.target = target;

    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_find_relatives, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindingRelativesFragment target = this.target;
    // Any unbind after the first throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayout = null;
  }
}
