/*
 * Binds the toolbar, the two input fields, their container and the save button of an
 * AccountSettingsFragment layout to the fragment's fields. Clicks on the save button are routed to
 * onSaveButtonClick. Each lookup throws if its id is absent or the view has another type. unbind
 * nulls every field and detaches the click listener, and it throws if it is called a second time.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class AccountSettingsFragment_ViewBinding implements Unbinder {
  private AccountSettingsFragment target;

  /**
   * Held only so that unbind can remove the click listener from the save button.
   */
  private View saveView;

  @UiThread
  public AccountSettingsFragment_ViewBinding(final AccountSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInputEditTextFirst = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mInputEditTextFirst'", EditText.class);
    target.mInputEditTextSecond = Utils.findRequiredViewAsType(source, R.id.et_input_second, "field 'mInputEditTextSecond'", EditText.class);
    target.mInputTextContainer = Utils.findRequiredViewAsType(source, R.id.input_text_container, "field 'mInputTextContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mSaveButton' and method 'onSaveButtonClick'");
    target.mSaveButton = Utils.castView(view, R.id.btn_save, "field 'mSaveButton'", Button.class);
    saveView = view;
    // The listener captures the final target, so the button keeps the fragment reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingsFragment target = this.target;
    // Guards against a repeated unbind, because this.target is nulled on the line after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mInputEditTextFirst = null;
    target.mInputEditTextSecond = null;
    target.mInputTextContainer = null;
    target.mSaveButton = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
