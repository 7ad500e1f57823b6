/*
 * Wires a friend-strip person row to its views. The constructor looks up the image view and the
 * two name text views by id in the inflated row and stores them on the holder. unbind clears them
 * again, after which this binding cannot be used a second time.
 */
package com.mirodex.notables.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FriendStripAdapter$FriendStripPersonViewHolder_ViewBinding implements Unbinder {
  private FriendStripAdapter.FriendStripPersonViewHolder target;

  @UiThread
  public FriendStripAdapter$FriendStripPersonViewHolder_ViewBinding(
      FriendStripAdapter.FriendStripPersonViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view there has another class; the
    // quoted field name goes into that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.strip_image, "field 'mImageView'", ImageView.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.strip_first_name, "field 'mFirstName'", TextView.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.strip_last_name, "field 'mLastName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendStripAdapter.FriendStripPersonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mFirstName = null;
    target.mLastName = null;
  }
}
