/*
 * Connects a NotificationsSettingsAdapter.ViewHolder to one inflated row by finding the title text
 * and the enabled switch by id in the source view. unbind clears both fields and may run only
 * once.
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

public class NotificationsSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsSettingsAdapter.ViewHolder target;

  @UiThread
  public NotificationsSettingsAdapter$ViewHolder_ViewBinding(
      NotificationsSettingsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    // Each lookup throws, naming the field, if the id is absent or the view is not of the expected
    // class.
    target.mEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.sw_enabled, "field 'mEnabledSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsSettingsAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mEnabledSwitch = null;
  }
}
