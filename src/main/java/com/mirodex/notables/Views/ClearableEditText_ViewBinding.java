/*
 * Fills the two view fields of a ClearableEditText by looking up their ids in a source view, and
 * clears them again on unbind.
 */
package com.mirodex.notables.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class ClearableEditText_ViewBinding implements Unbinder {
  private ClearableEditText target;

  @UiThread
  public ClearableEditText_ViewBinding(ClearableEditText target) {
    this(target, target);
  }

  @UiThread
  public ClearableEditText_ViewBinding(ClearableEditText target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of the wrong type makes the constructor
    // throw instead of leaving the field null.
    target.mEditField = Utils.findRequiredViewAsType(source, R.id.edit_text_field, "field 'mEditField'", EditText.class);
    target.mClearButton = Utils.findRequiredViewAsType(source, R.id.edit_text_clear, "field 'mClearButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearableEditText target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditField = null;
    target.mClearButton = null;
  }
}
