/*
 * Binds the autocomplete row holder's icon and title fields to the row's views when constructed,
 * and nulls them again on unbind so the holder stops referencing those views.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.facebook.login.widget.ProfilePictureView;

public class TreeMemberAutocompleteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TreeMemberAutocompleteAdapter.ViewHolder target;

    @UiThread
    public TreeMemberAutocompleteAdapter$ViewHolder_ViewBinding(TreeMemberAutocompleteAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if no view with that id exists or if it is not of the given type; the
        // quoted text names the field in that failure.
        target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconImageView'", ProfilePictureView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mNameTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TreeMemberAutocompleteAdapter.ViewHolder target = this.target;
        // Unbinding twice throws instead of passing silently: the first call clears target, so
        // each binding can be released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mIconImageView = null;
            target.mNameTextView = null;
        }
    }
}
