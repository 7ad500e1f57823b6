/*
 * Finds the progress line under the source view and stores it in the bar's mProgressLine field.
 * unbind clears that field once and throws on a second call.
 */
package com.mirodex.notables.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class VerticalHeightAdjustableProgressBar_ViewBinding implements Unbinder {
  private VerticalHeightAdjustableProgressBar target;

  @UiThread
  public VerticalHeightAdjustableProgressBar_ViewBinding(VerticalHeightAdjustableProgressBar target) {
    // Searches the bar's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public VerticalHeightAdjustableProgressBar_ViewBinding(VerticalHeightAdjustableProgressBar target, View source) {
    this.target = target;

    // Throws if R.id.progressLine is not found under source.
    target.mProgressLine = Utils.findRequiredView(source, R.id.progressLine, "field 'mProgressLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalHeightAdjustableProgressBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLine = null;
  }
}
