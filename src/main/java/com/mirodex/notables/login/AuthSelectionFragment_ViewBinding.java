/*
 * Connects AuthSelectionFragment's view fields to the views in its layout and clears them again.
 * The constructor looks up each id in the given root view and assigns it to the matching field.
 * unbind nulls the same fields, so the fragment holds no views once its layout is gone. An
 * instance binds one target once, and unbind can run only once.
 */
package com.mirodex.notables.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class AuthSelectionFragment_ViewBinding implements Unbinder {
  private AuthSelectionFragment target;

  @UiThread
  public AuthSelectionFragment_ViewBinding(AuthSelectionFragment target, View source) {
    this.target = target;

    // The Facebook auth button id goes into the field named mSelectFriends. Each lookup fails with
    // an exception naming the quoted field if the id is missing from source or has another type.
    target.mSelectFriends = Utils.findRequiredViewAsType(source, R.id.btn_auth_facebook, "field 'mSelectFriends'", Button.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ConstraintLayout.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.friends_animated_container, "field 'mImageContainer'", LinearLayout.class);
    target.mLine1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'mLine1'", ImageView.class);
    target.mLine2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'mLine2'", ImageView.class);
    target.mLine3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'mLine3'", ImageView.class);
    target.mFriendAvatar1 = Utils.findRequiredViewAsType(source, R.id.friend_avatar_1, "field 'mFriendAvatar1'", ImageView.class);
    target.mFriendCheckmark1 = Utils.findRequiredViewAsType(source, R.id.friend_checkmark_1, "field 'mFriendCheckmark1'", ImageView.class);
    target.mFriendAvatar2 = Utils.findRequiredViewAsType(source, R.id.friend_avatar_2, "field 'mFriendAvatar2'", ImageView.class);
    target.mFriendCheckmark2 = Utils.findRequiredViewAsType(source, R.id.friend_checkmark_2, "field 'mFriendCheckmark2'", ImageView.class);
    target.mFriendAvatar3 = Utils.findRequiredViewAsType(source, R.id.friend_avatar_3, "field 'mFriendAvatar3'", ImageView.class);
    target.mFriendCheckmark3 = Utils.findRequiredViewAsType(source, R.id.friend_checkmark_3, "field 'mFriendCheckmark3'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthSelectionFragment target = this.target;
    // Reading target and then clearing it means a second call throws here instead of running the
    // field resets again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a field added to one list must also be
    // added to the other.
    target.mSelectFriends = null;
    target.mContainer = null;
    target.mImageContainer = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mFriendAvatar1 = null;
    target.mFriendCheckmark1 = null;
    target.mFriendAvatar2 = null;
    target.mFriendCheckmark2 = null;
    target.mFriendAvatar3 = null;
    target.mFriendCheckmark3 = null;
    target.mText = null;
  }
}
