/*
 * Wires DebugSettingsActivity's fields and click handlers to its layout: a live-endpoints
 * checkbox, a Facebook id text field, a login button, and buttons for clearing the token, using an
 * expired social token and opening the login screen. Each clickable view is also kept in a field
 * of this binding so unbind can remove its listener. Unbind nulls the activity's view fields as
 * well, and it can run only once.
 */
package com.mirodex.notables.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class DebugSettingsActivity_ViewBinding implements Unbinder {
  private DebugSettingsActivity target;

  /**
   * Clickable views are held here so unbind can detach every listener it set, including on views
   * for which the activity has no field.
   */
  private View liveEndpointsView;

  private View loginButtonView;

  private View clearTokenView;

  private View expiredTokenView;

  private View loginScreenView;

  @UiThread
  public DebugSettingsActivity_ViewBinding(DebugSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugSettingsActivity_ViewBinding(final DebugSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. castView then checks the view is a CheckBox
    // before it is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'mCheckBoxLiveEndpoints' and method 'onClickUseLiveEndpoints'");
    target.mCheckBoxLiveEndpoints = Utils.castView(view, R.id.checkBox, "field 'mCheckBoxLiveEndpoints'", CheckBox.class);
    liveEndpointsView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUseLiveEndpoints();
      }
    });
    target.mFacebookId = Utils.findRequiredViewAsType(source, R.id.et_facebookId, "field 'mFacebookId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_debugLogin, "field 'mLoginButton' and method 'onClickLogin'");
    target.mLoginButton = Utils.castView(view, R.id.btn_debugLogin, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLogin();
      }
    });
    // The three buttons from here on only get click handlers. The activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_clearToken, "method 'onClickClear'");
    clearTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_useExpiredSocialToken, "method 'onClickExpired'");
    expiredTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickExpired();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginScreen, "method 'onLoginScreen'");
    loginScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugSettingsActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBoxLiveEndpoints = null;
    target.mFacebookId = null;
    target.mLoginButton = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    liveEndpointsView.setOnClickListener(null);
    liveEndpointsView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    clearTokenView.setOnClickListener(null);
    clearTokenView = null;
    expiredTokenView.setOnClickListener(null);
    expiredTokenView = null;
    loginScreenView.setOnClickListener(null);
    loginScreenView = null;
  }
}
