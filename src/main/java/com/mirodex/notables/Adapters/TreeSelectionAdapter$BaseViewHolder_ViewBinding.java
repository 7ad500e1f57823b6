/*
 * Connects a tree-list row holder to the six optional views of its row layout, and later detaches
 * them. The constructor fills each holder field with findOptionalViewAsType, so a row layout
 * without one of the ids leaves that field null instead of failing. The adapter's holders check
 * these fields for null before using them. unbind clears the fields and may run only once per
 * binding.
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

public class TreeSelectionAdapter$BaseViewHolder_ViewBinding implements Unbinder {
    private TreeSelectionAdapter.BaseViewHolder target;

    @UiThread
    public TreeSelectionAdapter$BaseViewHolder_ViewBinding(TreeSelectionAdapter.BaseViewHolder target, View source) {
        this.target = target;

        // Lookups run once, when the holder is created; the quoted label only names the field in
        // the error raised for a wrongly typed view.
        target.mTreeTitleTextView = Utils.findOptionalViewAsType(source, R.id.tv_treeTitle, "field \'mTreeTitleTextView\'", TextView.class);
        target.mTreePeopleCountTextView = Utils.findOptionalViewAsType(source, R.id.tv_treePeopleCount, "field \'mTreePeopleCountTextView\'", TextView.class);
        target.mSelectedPersonImageView = Utils.findOptionalViewAsType(source, R.id.iv_selected_person, "field \'mSelectedPersonImageView\'", ImageView.class);
        target.mSelectedPersonTextView = Utils.findOptionalViewAsType(source, R.id.tv_selected_person, "field \'mSelectedPersonTextView\'", TextView.class);
        target.mTextViewOnOff = Utils.findOptionalViewAsType(source, R.id.textView_onoff, "field \'mTextViewOnOff\'", TextView.class);
        target.mImageViewOnOffChevron = Utils.findOptionalViewAsType(source, R.id.imageView_onoff_chevron, "field \'mImageViewOnOffChevron\'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TreeSelectionAdapter.BaseViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The holder reference is dropped before its fields are cleared, so this binding no longer
        // keeps the holder reachable.
        this.target = null;

        target.mTreeTitleTextView = null;
        target.mTreePeopleCountTextView = null;
        target.mSelectedPersonImageView = null;
        target.mSelectedPersonTextView = null;
        target.mTextViewOnOff = null;
        target.mImageViewOnOffChevron = null;
    }
}
