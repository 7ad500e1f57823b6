/*
 * Binds the views of an InviteActivity layout to its fields and wires the next button to
 * onNextClick, then undoes all of it in unbind. Each lookup is required, so a missing id or a view
 * of the wrong type fails at bind time instead of leaving a null field.
 */
package com.mirodex.notables.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.mirodex.notables.Views.ClearableEditText;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View nextButtonView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the window's decor view as the root, so views are found only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_activity_invite, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_friends_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_invite, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNext' and method 'onNextClick'");
    target.mNext = Utils.castView(view, R.id.btn_next, "field 'mNext'", TextView.class);
    // Kept so unbind can remove the click listener after the target's field has been cleared.
    nextButtonView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap opens a single game request dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ClearableEditText.class);
    target.mFacebookProgressBar = Utils.findRequiredViewAsType(source, R.id.facebook_progress_bar, "field 'mFacebookProgressBar'", CircleProgressBar.class);
    target.mContactsLoadingBar = Utils.findRequiredViewAsType(source, R.id.contact_loading_bar, "field 'mContactsLoadingBar'", ProgressBar.class);
    target.mListHeader = Utils.findRequiredViewAsType(source, R.id.tv_suggested_people, "field 'mListHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mRecyclerView = null;
    target.mRelativeLayout = null;
    target.mToolbar = null;
    target.mNext = null;
    target.mSearch = null;
    target.mFacebookProgressBar = null;
    target.mContactsLoadingBar = null;
    target.mListHeader = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
