/*
 * Binds the toolbar, list, progress container and invite button of a RelativeFragment by view id.
 * It routes invite-button clicks to onInviteButtonClick, and unbind undoes all of this exactly
 * once.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class RelativeFragment_ViewBinding implements Unbinder {
  private RelativeFragment target;

  /**
   * Second reference to the invite button, kept so unbind can still remove its listener after
   * mInviteButton is nulled.
   */
  private View inviteButtonView;

  @UiThread
  public RelativeFragment_ViewBinding(final RelativeFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notables_relations_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressCircularContainer = Utils.findRequiredViewAsType(source, R.id.progress_circular_container, "field 'mProgressCircularContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'mInviteButton' and method 'onInviteButtonClick'");
    target.mInviteButton = Utils.castView(view, R.id.btn_invite, "field 'mInviteButton'", Button.class);
    inviteButtonView = view;
    // Debounced, so a quick double tap triggers onInviteButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInviteButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativeFragment target = this.target;
    // A second unbind throws here, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mProgressCircularContainer = null;
    target.mInviteButton = null;

    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
  }
}
