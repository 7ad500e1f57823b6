/*
 * Fills the holder's image and info ImageView fields from its item view, and unbind sets them back
 * to null. A missing id or a view that is not an ImageView throws during construction.
 */
package com.mirodex.notables.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class ProfileFeedAdapter$SimpleNotableViewHolder_ViewBinding implements Unbinder {
  private ProfileFeedAdapter.SimpleNotableViewHolder target;

  @UiThread
  public ProfileFeedAdapter$SimpleNotableViewHolder_ViewBinding(ProfileFeedAdapter.SimpleNotableViewHolder target,
      View source) {
    this.target = target;

    target.mNotableImage = Utils.findRequiredViewAsType(source, R.id.notable_image, "field 'mNotableImage'", ImageView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.notable_info, "field 'mInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFeedAdapter.SimpleNotableViewHolder target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotableImage = null;
    target.mInfo = null;
  }
}
