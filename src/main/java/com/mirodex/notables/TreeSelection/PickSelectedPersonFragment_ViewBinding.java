/*
 * Connects a PickSelectedPersonFragment's view fields to the views found by id under a given root,
 * and clears those fields again on unbind. The constructor fills six single-view fields and then
 * the mViews list. The quoted field name is passed so ButterKnife's error can name the field when
 * an id is missing or the view has the wrong type. The label and suggested-people text views are
 * looked up twice, so each one sits both in its own field and in the list. unbind may run only
 * once per binding.
 */
package com.mirodex.notables.TreeSelection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class PickSelectedPersonFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null marks a binding that is already cleared.
     */
    private PickSelectedPersonFragment target;

    @UiThread
    public PickSelectedPersonFragment_ViewBinding(PickSelectedPersonFragment target, View source) {
        this.target = target;

        target.mSelectedPersonTextView = Utils.findRequiredViewAsType(source, R.id.tv_selected_person_label, "field 'mSelectedPersonTextView'", TextView.class);
        target.mSuggestedPeopleTextView = Utils.findRequiredViewAsType(source, R.id.tv_suggested_people, "field 'mSuggestedPeopleTextView'", TextView.class);
        target.mPersonList = Utils.findRequiredViewAsType(source, R.id.rv_pick_tree_selected_person, "field 'mPersonList'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.notables_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mCircleProgress'", CircleProgressBar.class);
        target.mUseTreeSwitch = Utils.findRequiredViewAsType(source, R.id.sw_use_tree, "field 'mUseTreeSwitch'", SwitchCompat.class);
        
        // Four views are grouped so they can be handled as one list; the first two are the same
        // objects held in mSelectedPersonTextView and mSuggestedPeopleTextView.
        target.mViews = Utils.listOf(
            Utils.findRequiredView(source, R.id.tv_selected_person_label, "field 'mViews'"), 
            Utils.findRequiredView(source, R.id.tv_suggested_people, "field 'mViews'"), 
            Utils.findRequiredView(source, R.id.notables_progress_container, "field 'mViews'"), 
            Utils.findRequiredView(source, R.id.iv_suggestion_star, "field 'mViews'")
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        PickSelectedPersonFragment target = this.target;
        // A second unbind call fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the fragment once unbind returns.
        this.target = null;

        target.mSelectedPersonTextView = null;
        target.mSuggestedPeopleTextView = null;
        target.mPersonList = null;
        target.mToolbar = null;
        target.mCircleProgress = null;
        target.mUseTreeSwitch = null;
        target.mViews = null;
    }
}
