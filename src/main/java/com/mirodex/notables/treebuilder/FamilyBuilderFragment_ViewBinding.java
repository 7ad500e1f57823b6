/*
 * ButterKnife view binding for FamilyBuilderFragment. The constructor, run on the UI thread, finds
 * seven required views in the source view and stores them in the fragment's fields; no click
 * listeners are attached. unbind sets those fields back to null and throws if called a second
 * time.
 */
package com.mirodex.notables.treebuilder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.mirodex.notables.Views.ShortInfoView;
import com.mirodex.notables.Views.TreeView.FamilyTreeView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class FamilyBuilderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeat call.
   */
  private FamilyBuilderFragment target;

  @UiThread
  public FamilyBuilderFragment_ViewBinding(FamilyBuilderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if familyTree is absent from source or is not a
    // FamilyTreeView, so a layout lacking any of these seven ids fails here.
    target.mFamilyTreeView = Utils.findRequiredViewAsType(source, R.id.familyTree, "field 'mFamilyTreeView'", FamilyTreeView.class);
    target.mGuidanceView = Utils.findRequiredViewAsType(source, R.id.v_guidance, "field 'mGuidanceView'", ShortInfoView.class);
    target.mPublicTreeInfoView = Utils.findRequiredViewAsType(source, R.id.v_publicTreeInfoView, "field 'mPublicTreeInfoView'", ShortInfoView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", CircleProgressBar.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mLinearLayoutParent = Utils.findRequiredViewAsType(source, R.id.linearLayout_parent, "field 'mLinearLayoutParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyBuilderFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the detached views be garbage-collected while the
    // fragment object itself lives on.
    target.mFamilyTreeView = null;
    target.mGuidanceView = null;
    target.mPublicTreeInfoView = null;
    target.mProgressBar = null;
    target.mCoordinatorLayout = null;
    target.mRelativeLayout = null;
    target.mLinearLayoutParent = null;
  }
}
