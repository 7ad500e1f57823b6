/*
 * Binds the views of an AccountDetectionFragment layout to the fragment's fields and connects two
 * click handlers, then undoes all of it in unbind. The constructor looks up each view by id in the
 * source view, and the lookup fails if an id is missing or the view has the wrong type. The two
 * clickable views are also kept in this object so that unbind can detach their listeners.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class AccountDetectionFragment_ViewBinding implements Unbinder {
  private AccountDetectionFragment target;

  /**
   * Kept only so that unbind can clear the click listener it carries.
   */
  private View continueView;

  private View switchAccountView;

  @UiThread
  public AccountDetectionFragment_ViewBinding(final AccountDetectionFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    // One lookup serves both the field and the click source, so the view is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_continue_as, "field 'mContinueTextView' and method 'onContinueClick'");
    target.mContinueTextView = Utils.castView(view, R.id.tv_continue_as, "field 'mContinueTextView'", TextView.class);
    continueView = view;
    // Butter Knife's debouncing listener collapses taps that arrive in quick succession, so a
    // double tap does not call onContinueClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switchAccount, "field 'mSwitchAccountButton' and method 'onSwitchAccountClick'");
    target.mSwitchAccountButton = Utils.castView(view, R.id.btn_switchAccount, "field 'mSwitchAccountButton'", Button.class);
    switchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchAccountClick();
      }
    });
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetectionFragment target = this.target;
    // The first unbind nulls target, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mContinueTextView = null;
    target.mSwitchAccountButton = null;
    target.mRelativeLayout = null;

    // Clearing the listeners removes the last path from these views back to the fragment, because
    // each anonymous listener captures target.
    continueView.setOnClickListener(null);
    continueView = null;
    switchAccountView.setOnClickListener(null);
    switchAccountView = null;
  }
}
