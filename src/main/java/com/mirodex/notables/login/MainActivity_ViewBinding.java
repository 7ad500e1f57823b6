/*
 * Binds MainActivity's start button, progress bar and privacy text to its fields, and routes
 * clicks on the start, privacy and terms views to their handlers. Each clickable view is kept in a
 * field so unbind can remove its listener. unbind also nulls the three activity fields, and it
 * throws if called twice.
 */
package com.mirodex.notables.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View gettingStartedView;
  private View privacyView;
  private View termsView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.getting_started_button, "field 'mGettingStartedButton' and method 'onGettingStartedButtonClick'");
    target.mGettingStartedButton = Utils.castView(view, R.id.getting_started_button, "field 'mGettingStartedButton'", Button.class);
    gettingStartedView = view;
    // ButterKnife's DebouncingOnClickListener filters repeated taps that arrive together, so one
    // burst of taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGettingStartedButtonClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'mProgressBar'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'mPrivacyButton' and method 'onPrivacyButtonClick'");
    target.mPrivacyButton = Utils.castView(view, R.id.btn_privacy, "field 'mPrivacyButton'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrivacyButtonClick();
      }
    });
    // The activity has no field for the terms view; it is looked up only to attach
    // onTermsButtonClick.
    view = Utils.findRequiredView(source, R.id.btn_terms, "method 'onTermsButtonClick'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTermsButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGettingStartedButton = null;
    target.mProgressBar = null;
    target.mPrivacyButton = null;

    // The listeners are removed so these views no longer hold the activity through their
    // callbacks.
    gettingStartedView.setOnClickListener(null);
    gettingStartedView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
