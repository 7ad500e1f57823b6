/*
 * Assigns the profile panel's icon, name and description fields from views found by id, and nulls
 * them on unbind. Each lookup is required, so ButterKnife fails with the quoted field name if an
 * id is missing or has another type.
 */
package com.mirodex.notables.Views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public final class AncestryProfileDetectedView_ViewBinding implements Unbinder {
  private AncestryProfileDetectedView target;

  @UiThread
  public AncestryProfileDetectedView_ViewBinding(AncestryProfileDetectedView target) {
    // The panel inflates its layout into itself, so it is both the target and the root searched
    // for child views.
    this(target, target);
  }

  @UiThread
  public AncestryProfileDetectedView_ViewBinding(AncestryProfileDetectedView target, View source) {
    this.target = target;

    target.mProfileIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_profileIcon, "field 'mProfileIconImageView'", ImageView.class);
    target.mProfileNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_profileName, "field 'mProfileNameTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AncestryProfileDetectedView target = this.target;
    // A second unbind throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileIconImageView = null;
    target.mProfileNameTextView = null;
    target.mDescriptionTextView = null;
  }
}
