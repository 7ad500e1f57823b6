/*
 * Connects SwitchUserFragment's login form to its layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields, and wires the submit button to
 * onLoginButtonClick and the forgot-username text to forgotPassword through debounced click
 * listeners. It keeps its own references to both clickable views so unbind can detach their
 * listeners after it clears the fields.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.mirodex.notables.Views.LoadingButton;

public class SwitchUserFragment_ViewBinding implements Unbinder {
  private SwitchUserFragment target;

  /**
   * Kept only so unbind can remove the submit button's listener.
   */
  private View submitLoginView;

  private View forgotUsernameView;

  @UiThread
  public SwitchUserFragment_ViewBinding(final SwitchUserFragment target, View source) {
    this.target = target;

    View view;
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUsernameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEditText'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The view is found once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.btn_submitLogin, "field 'mSubmitLoginButton' and method 'onLoginButtonClick'");
    target.mSubmitLoginButton = Utils.castView(view, R.id.btn_submitLogin, "field 'mSubmitLoginButton'", LoadingButton.class);
    submitLoginView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // does not submit the login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is cast back to LoadingButton so the handler receives the typed button.
        target.onLoginButtonClick(Utils.<LoadingButton>castParam(clickedView, "doClick", 0, "onLoginButtonClick", 0, LoadingButton.class));
      }
    });
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_ancestry_login, "field 'mRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_username, "method 'forgotPassword'");
    forgotUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchUserFragment target = this.target;
    // Binding is single-use: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mToolbar = null;
    target.mSubmitLoginButton = null;
    target.mRelativeLayout = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    submitLoginView.setOnClickListener(null);
    submitLoginView = null;
    forgotUsernameView.setOnClickListener(null);
    forgotUsernameView = null;
  }
}
