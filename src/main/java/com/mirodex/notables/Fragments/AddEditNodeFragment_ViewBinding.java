/*
 * Binds the avatar, name, place, living-switch, death and year views of an AddEditNodeFragment
 * layout to the fragment's fields and hooks up two listeners. A text watcher forwards changes to
 * the place text, and a checked-change listener forwards the state of the living switch. The
 * watcher object and both listened-to views are kept in fields, because removing a text watcher
 * needs the same instance that was added. unbind nulls the fragment's fields, removes the watcher,
 * clears the switch listener, and throws if it is run twice.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class AddEditNodeFragment_ViewBinding implements Unbinder {
  private AddEditNodeFragment target;

  private View placeView;

  /**
   * Stored so that removeTextChangedListener in unbind receives the exact instance that was added
   * here.
   */
  private TextWatcher placeTextWatcher;

  private View livingSwitchView;

  @UiThread
  public AddEditNodeFragment_ViewBinding(final AddEditNodeFragment target, View source) {
    this.target = target;

    View view;
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatarImageView'", ImageView.class);
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'mFirstNameEditText'", AutoCompleteTextView.class);
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'mLastNameEditText'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.actvPlace, "field 'mPlaceAutoCompleteTextView' and method 'onPlaceTextChanged'");
    target.mPlaceAutoCompleteTextView = Utils.castView(view, R.id.actvPlace, "field 'mPlaceAutoCompleteTextView'", AutoCompleteTextView.class);
    placeView = view;
    // Only onTextChanged forwards anything, and it passes the text as it stands after each edit.
    // For example, typing "Pa" and then "r" calls onPlaceTextChanged with "Pa" and then with
    // "Par". The other two callbacks stay empty.
    placeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPlaceTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(placeTextWatcher);
    // The switch listener passes only the new checked state to the fragment, not the button
    // itself.
    view = Utils.findRequiredView(source, R.id.sThisPersonIsLiving, "field 'mPersonIsLivingSwitchCompat' and method 'onIsLivingCheckedChanged'");
    target.mPersonIsLivingSwitchCompat = Utils.castView(view, R.id.sThisPersonIsLiving, "field 'mPersonIsLivingSwitchCompat'", SwitchCompat.class);
    livingSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onIsLivingCheckedChanged(isChecked);
      }
    });
    // The remaining views need no listeners, so each is looked up and typed in a single step.
    target.mDeathLinearLayout = Utils.findRequiredViewAsType(source, R.id.llDeath, "field 'mDeathLinearLayout'", LinearLayout.class);
    target.mDeathPlaceACTextView = Utils.findRequiredViewAsType(source, R.id.actvDeathPlace, "field 'mDeathPlaceACTextView'", AutoCompleteTextView.class);
    target.mBirthYear = Utils.findRequiredViewAsType(source, R.id.tv_birth_year, "field 'mBirthYear'", EditText.class);
    target.mDeathYear = Utils.findRequiredViewAsType(source, R.id.tv_death_year, "field 'mDeathYear'", EditText.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.cl_addEditContainer, "field 'mContainer'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEditNodeFragment target = this.target;
    // The first unbind leaves target null, so any later call throws here instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageView = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mPlaceAutoCompleteTextView = null;
    target.mPersonIsLivingSwitchCompat = null;
    target.mDeathLinearLayout = null;
    target.mDeathPlaceACTextView = null;
    target.mBirthYear = null;
    target.mDeathYear = null;
    target.mContainer = null;

    ((TextView) placeView).removeTextChangedListener(placeTextWatcher);
    // Nulled only after the watcher has been removed, because removal needs this exact instance.
    placeTextWatcher = null;
    placeView = null;
    ((CompoundButton) livingSwitchView).setOnCheckedChangeListener(null);
    // The switch listener has already been cleared, so the switch no longer holds a reference to
    // the fragment.
    livingSwitchView = null;
  }
}
