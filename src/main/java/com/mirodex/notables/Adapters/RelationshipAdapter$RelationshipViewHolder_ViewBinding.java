/*
 * Binds a RelationshipViewHolder's four view fields to the child views of an inflated row, then
 * clears them again on unbind. The constructor looks up each field by id in the given source view.
 * unbind nulls the same four fields and may run only once per binding object.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class RelationshipAdapter$RelationshipViewHolder_ViewBinding implements Unbinder {
  private RelationshipAdapter.RelationshipViewHolder target;

  @UiThread
  public RelationshipAdapter$RelationshipViewHolder_ViewBinding(
      RelationshipAdapter.RelationshipViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has the wrong class; the
    // quoted field name only labels that error.
    target.mRelationPhotoImageView = Utils.findRequiredViewAsType(source, R.id.iv_relationPhoto, "field 'mRelationPhotoImageView'", ImageView.class);
    target.mRelativeNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_relativeName, "field 'mRelativeNameTextView'", TextView.class);
    target.mRelativeTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_relativeType, "field 'mRelativeTypeTextView'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationshipAdapter.RelationshipViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding object must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.mRelationPhotoImageView = null;
    target.mRelativeNameTextView = null;
    target.mRelativeTypeTextView = null;
    target.mCheckbox = null;
  }
}
