/*
 * Links YesNoPromptFragment's layout, icon and title fields to views in the given layout and
 * routes the yes and no buttons to its positive and negative handlers. unbind nulls the fields,
 * removes both listeners and blocks a second call by throwing.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class YesNoPromptFragment_ViewBinding implements Unbinder {
    private YesNoPromptFragment target;

    /**
     * Both button views are kept only so unbind can remove their listeners. Neither is stored on
     * the fragment.
     */
    private View viewBottomButtonYes;
    private View viewBottomButtonNo;

    @UiThread
    public YesNoPromptFragment_ViewBinding(final YesNoPromptFragment target, View source) {
        this.target = target;

        View view;
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_yes_no_prompt, "field 'mRelativeLayout'", RelativeLayout.class);
        target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        // The button must exist in the layout, otherwise binding fails at once. The view itself is
        // passed to no handler.
        view = Utils.findRequiredView(source, R.id.bottom_button_yes, "method 'onPositiveButtonClick'");
        viewBottomButtonYes = view;
        // The debouncing listener drops repeat taps that arrive before the first is handled, so
        // one answer is not sent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPositiveButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_button_no, "method 'onNegativeButtonClick'");
        viewBottomButtonNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNegativeButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YesNoPromptFragment target = this.target;
        // target is cleared before the fields, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRelativeLayout = null;
        target.mIconImageView = null;
        target.mTitleTextView = null;

        // Removing the listeners stops a stray tap from reaching a fragment whose views are gone.
        viewBottomButtonYes.setOnClickListener(null);
        viewBottomButtonYes = null;
        viewBottomButtonNo.setOnClickListener(null);
        viewBottomButtonNo = null;
    }
}
