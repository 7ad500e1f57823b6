/*
 * Connects an empty-state card holder to its image, description text, image caption text and
 * action button by looking each one up by id in the card view. unbind nulls those fields and
 * refuses a second call, because the target reference is cleared first.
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

public class NotablesCardAdapter$EmptyStateCardViewHolder_ViewBinding implements Unbinder {
  private NotablesCardAdapter.EmptyStateCardViewHolder target;

  @UiThread
  public NotablesCardAdapter$EmptyStateCardViewHolder_ViewBinding(
      NotablesCardAdapter.EmptyStateCardViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, with the quoted field name
    // in the message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.empty_state_card_imageView, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.empty_state_card_textView, "field 'mTextView'", TextView.class);
    target.mImageTextView = Utils.findRequiredViewAsType(source, R.id.empty_state_card_imageTextView, "field 'mImageTextView'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.empty_state_card_button, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotablesCardAdapter.EmptyStateCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the check above instead of
    // running again.
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.mImageTextView = null;
    target.mButton = null;
  }
}
