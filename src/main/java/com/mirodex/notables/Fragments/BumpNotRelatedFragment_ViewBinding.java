/*
 * Binds two image views, two name text views and a container of a BumpNotRelatedFragment layout to
 * the fragment's fields, and attaches no listeners. Every lookup is required, so the constructor
 * throws if the layout lacks any of the five ids or holds a view of another type there. unbind
 * nulls the five fields and throws if the bindings were already cleared.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class BumpNotRelatedFragment_ViewBinding implements Unbinder {
  private BumpNotRelatedFragment target;

  @UiThread
  public BumpNotRelatedFragment_ViewBinding(BumpNotRelatedFragment target, View source) {
    this.target = target;

    // Each call checks both that the id is present and that the view is of the given class.
    target.mTargetImageView = Utils.findRequiredViewAsType(source, R.id.fragment_unrelated_target_image, "field 'mTargetImageView'", ImageView.class);
    target.mSelfImageView = Utils.findRequiredViewAsType(source, R.id.fragment_unrelated_my_image, "field 'mSelfImageView'", ImageView.class);
    target.mTargetNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_unrelated_target_name, "field 'mTargetNameTv'", TextView.class);
    target.mSelfNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_unrelated_my_name, "field 'mSelfNameTv'", TextView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.fragment_bump_unrelated_rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BumpNotRelatedFragment target = this.target;
    // Because target is nulled right after this check, a second unbind fails fast rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTargetImageView = null;
    target.mSelfImageView = null;
    target.mTargetNameTv = null;
    target.mSelfNameTv = null;
    target.mRlContainer = null;
  }
}
