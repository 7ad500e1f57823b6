/*
 * Connects an InviteFriendsAdapter.ViewHolder to one inflated row by finding its icon image and
 * title text by id in the source view. unbind releases both fields and may run only once.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class InviteFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteFriendsAdapter.ViewHolder target;

  @UiThread
  public InviteFriendsAdapter$ViewHolder_ViewBinding(InviteFriendsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws, naming the field in the message.
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconImageView = null;
    target.mTitleTextView = null;
  }
}
