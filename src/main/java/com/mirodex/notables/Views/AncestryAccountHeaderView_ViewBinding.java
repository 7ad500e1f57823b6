/*
 * Assigns the header view's icon, name and account-type fields from views found by id, and nulls
 * them again on unbind. Each lookup is required, so ButterKnife fails with the quoted field name
 * if an id is missing or has another type.
 */
package com.mirodex.notables.Views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public final class AncestryAccountHeaderView_ViewBinding implements Unbinder {
  private AncestryAccountHeaderView target;

  @UiThread
  public AncestryAccountHeaderView_ViewBinding(AncestryAccountHeaderView target) {
    // The header inflates its layout into itself, so the view serves as both the target and the
    // root searched for children.
    this(target, target);
  }

  @UiThread
  public AncestryAccountHeaderView_ViewBinding(AncestryAccountHeaderView target, View source) {
    this.target = target;

    target.mAncestryIconImageView = Utils.findRequiredViewAsType(source, R.id.ivAncestryIcon, "field 'mAncestryIconImageView'", ImageView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mUserNameTextView'", TextView.class);
    target.mAccountTypeTextView = Utils.findRequiredViewAsType(source, R.id.tvAccountType, "field 'mAccountTypeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AncestryAccountHeaderView target = this.target;
    // Guards against a second unbind, which would otherwise act on a binding already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAncestryIconImageView = null;
    target.mUserNameTextView = null;
    target.mAccountTypeTextView = null;
  }
}
