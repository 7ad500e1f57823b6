/*
 * Binds the four public views of a FriendHeaderView to views in its inflated layout and clears
 * them again on unbind. An instance holds the target until unbind, which can succeed only once.
 */
package com.mirodex.notables.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FriendHeaderView_ViewBinding
        implements Unbinder
{
    private FriendHeaderView target;

    @UiThread
    public FriendHeaderView_ViewBinding(FriendHeaderView target) {
        // Uses the view itself as the search root, since the header inflates its layout into
        // itself.
        this(target, target);
    }

    @UiThread
    public FriendHeaderView_ViewBinding(FriendHeaderView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout mismatch shows up at bind time rather than as a null field.
        target.mSelectFriendsFacebook = Utils.findRequiredViewAsType(source, R.id.btn_selectFriendsFacebook, "field 'mSelectFriendsFacebook'", Button.class);
        target.mSelectedFriendsPhone = Utils.findRequiredViewAsType(source, R.id.btn_selectFriendsPhone, "field 'mSelectedFriendsPhone'", Button.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendHeaderView target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectFriendsFacebook = null;
        target.mSelectedFriendsPhone = null;
        target.mTitle = null;
        target.mSubtitle = null;
    }
}
