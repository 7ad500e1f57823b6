/*
 * Binds a RelativesSettingsAdapter.ViewHolder's title text and enabled switch to views found by id
 * in a row. unbind nulls both fields. A binding object may be unbound once; a second call throws
 * because target is already cleared.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class RelativesSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelativesSettingsAdapter.ViewHolder target;

  @UiThread
  public RelativesSettingsAdapter$ViewHolder_ViewBinding(RelativesSettingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks tv_title or sw_enabled, or either has a different view
    // class.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.sw_enabled, "field 'mEnabledSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativesSettingsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mEnabledSwitch = null;
  }
}
