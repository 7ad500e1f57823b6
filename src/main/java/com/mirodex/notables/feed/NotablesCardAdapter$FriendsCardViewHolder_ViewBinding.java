/*
 * Binds a friends-card holder: its action button, its description text and an ordered list of six
 * avatar image views are looked up by id in the card view. unbind drops all three fields so the
 * holder no longer refers to those views.
 */
package com.mirodex.notables.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class NotablesCardAdapter$FriendsCardViewHolder_ViewBinding implements Unbinder {
  private NotablesCardAdapter.FriendsCardViewHolder target;

  @UiThread
  public NotablesCardAdapter$FriendsCardViewHolder_ViewBinding(
      NotablesCardAdapter.FriendsCardViewHolder target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.friends_card_button, "field 'mButton'", Button.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.friends_card_textView, "field 'mTextView'", TextView.class);
    // The list follows the ids avatar 1 to 6 in order, so index i in mImageViews is
    // friend_avatar_(i+1). The friends-card binding in NotablesCardAdapter fills avatars by that
    // index. Each lookup throws if its id is absent.
    target.mImageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.friend_avatar_1, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.friend_avatar_2, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.friend_avatar_3, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.friend_avatar_4, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.friend_avatar_5, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.friend_avatar_6, "field 'mImageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NotablesCardAdapter.FriendsCardViewHolder target = this.target;
    // Unbinding twice fails here, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mTextView = null;
    target.mImageViews = null;
  }
}
