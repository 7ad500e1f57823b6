/*
 * Binds the views of one invite row to the fields of FacebookInviteAdapter.ViewHolder by id, and
 * clears them again on unbind. The constructor throws if any of the five required views is missing
 * from the inflated layout. unbind clears its target reference before nulling the fields, so a
 * second call throws IllegalStateException instead of running twice.
 */
package com.mirodex.notables.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FacebookInviteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FacebookInviteAdapter.ViewHolder target;

  @UiThread
  public FacebookInviteAdapter$ViewHolder_ViewBinding(FacebookInviteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.fb_invite_avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.fb_invite_name, "field 'mName'", TextView.class);
    // The check mark is bound as a plain View with no type check, because the adapter only changes
    // its visibility.
    target.mCheck = Utils.findRequiredView(source, R.id.fb_invite_check, "field 'mCheck'");
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_phone, "field 'mPhone'", TextView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.sms_invite_send, "field 'mSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookInviteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mCheck = null;
    target.mPhone = null;
    target.mSend = null;
  }
}
