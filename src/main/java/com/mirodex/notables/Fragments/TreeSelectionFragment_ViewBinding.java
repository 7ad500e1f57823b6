/*
 * Links TreeSelectionFragment's annotated fields to views found in the inflated layout and routes
 * clicks on the continue text to onContinueClick. unbind reverses this: it nulls every field and
 * removes the click listener, so the fragment and this object stop referencing the views.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class TreeSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call throws.
     */
    private TreeSelectionFragment target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View viewFindRelatives;

    @UiThread
    public TreeSelectionFragment_ViewBinding(final TreeSelectionFragment target, View source) {
        this.target = target;

        View view;
        // Fails at once if the id is missing. The description names the field and method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_find_relatives, "field 'mContinueTextView' and method 'onContinueClick'");
        target.mContinueTextView = Utils.castView(view, R.id.tv_find_relatives, "field 'mContinueTextView'", TextView.class);
        viewFindRelatives = view;
        // The debouncing listener drops repeat clicks that arrive before the first is handled, so
        // continue cannot start the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onContinueClick(clicked);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", CircleProgressBar.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_tree_selection, "field 'mRelativeLayout'", RelativeLayout.class);
        target.mFrameLayoutContent = Utils.findRequiredViewAsType(source, R.id.fl_main_tree_selection, "field 'mFrameLayoutContent'", FrameLayout.class);
        target.mRelativeLayoutNotificationPrompt = Utils.findRequiredViewAsType(source, R.id.rl_notification_prompt, "field 'mRelativeLayoutNotificationPrompt'", RelativeLayout.class);
        target.mContinueView = Utils.findRequiredViewAsType(source, R.id.abar_continue, "field 'mContinueView'", AppBarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.notables_action_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.notables_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.notanles_ll, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TreeSelectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContinueTextView = null;
        target.mProgressBar = null;
        target.mRelativeLayout = null;
        target.mFrameLayoutContent = null;
        target.mRelativeLayoutNotificationPrompt = null;
        target.mContinueView = null;
        target.mAppBarLayout = null;
        target.mToolbar = null;
        target.mLinearLayout = null;

        // Removing the listener drops its reference to the fragment held through target.
        viewFindRelatives.setOnClickListener(null);
        viewFindRelatives = null;
    }
}
