/*
 * Binds NotificationsSettingsActivity's toolbar and two switches to its layout, and forwards each
 * switch's checked changes to the activity's matching handler. The switch views are also held here
 * so unbind can clear their listeners after nulling the activity's fields. A second unbind throws.
 */
package com.mirodex.notables.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class NotificationsSettingsActivity_ViewBinding implements Unbinder {
  private NotificationsSettingsActivity target;

  /**
   * Each switch is also kept here because unbind nulls the activity's fields first and still needs
   * the views to remove their listeners.
   */
  private View addsAsRelativeView;

  private View newRelativesView;

  @UiThread
  public NotificationsSettingsActivity_ViewBinding(NotificationsSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsSettingsActivity_ViewBinding(final NotificationsSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.notables_toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the bound field and the listener. The later cast to CompoundButton
    // holds because castView has just confirmed a SwitchCompat, which extends CompoundButton.
    view = Utils.findRequiredView(source, R.id.sAddsYouAsRelative, "field 'mAddsAsRelativeSwitchCompat' and method 'addsAsRelativeCheckedChanged'");
    target.mAddsAsRelativeSwitchCompat = Utils.castView(view, R.id.sAddsYouAsRelative, "field 'mAddsAsRelativeSwitchCompat'", SwitchCompat.class);
    addsAsRelativeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // There is no debouncing here, unlike the click bindings. Every checked change, including
      // those made by setChecked, reaches the handler.
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.addsAsRelativeCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sYouHaveNewRelatives, "field 'mNewRelativesSwitchCompat' and method 'newRelativesCheckedChanged'");
    target.mNewRelativesSwitchCompat = Utils.castView(view, R.id.sYouHaveNewRelatives, "field 'mNewRelativesSwitchCompat'", SwitchCompat.class);
    newRelativesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.newRelativesCheckedChanged(isChecked);
      }
    });
  }

  /**
   * Fields are nulled and listeners cleared in one pass, leaving no callback that could reach the
   * released activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    NotificationsSettingsActivity target = this.target;
    // Only the first call proceeds, because it sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAddsAsRelativeSwitchCompat = null;
    target.mNewRelativesSwitchCompat = null;

    ((CompoundButton) addsAsRelativeView).setOnCheckedChangeListener(null);
    addsAsRelativeView = null;
    ((CompoundButton) newRelativesView).setOnCheckedChangeListener(null);
    newRelativesView = null;
  }
}
