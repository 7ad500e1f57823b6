/*
 * Fills an ItemViewHolder's name, relationship, lifespan, image and two divider fields from a list
 * item row, with each view looked up by id and required to be present. unbind clears all six
 * fields and throws if it is called a second time.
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

public class PathDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PathDetailAdapter.ItemViewHolder target;

  @UiThread
  public PathDetailAdapter$ItemViewHolder_ViewBinding(PathDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mNameTextView'", TextView.class);
    target.mRelationshipTextView = Utils.findRequiredViewAsType(source, R.id.tvRelationship, "field 'mRelationshipTextView'", TextView.class);
    target.mLifespanTextView = Utils.findRequiredViewAsType(source, R.id.tvLifespan, "field 'mLifespanTextView'", TextView.class);
    // The dividers are fetched without a class check because the holder declares them only as
    // View, so the layout may use any view type for them.
    target.mTopDividerView = Utils.findRequiredView(source, R.id.topDivider, "field 'mTopDividerView'");
    target.mBottomDividerView = Utils.findRequiredView(source, R.id.bottomDivider, "field 'mBottomDividerView'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathDetailAdapter.ItemViewHolder target = this.target;
    // A null target shows that this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mRelationshipTextView = null;
    target.mLifespanTextView = null;
    target.mTopDividerView = null;
    target.mBottomDividerView = null;
    target.mImageView = null;
  }
}
