/*
 * Fills the icon, title and row fields of a FriendNearbyView from its own layout and clears them
 * on unbind; unbinding a second time throws.
 */
package com.mirodex.notables.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FriendNearbyView_ViewBinding
        implements Unbinder
{
    private FriendNearbyView target;

    @UiThread
    public FriendNearbyView_ViewBinding(FriendNearbyView target) {
        // The view acts as both target and search root because its layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public FriendNearbyView_ViewBinding(FriendNearbyView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, rather than
        // leaving the field null.
        target.mNearbyIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mNearbyIcon'", ImageView.class);
        target.mNearbyTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mNearbyTitle'", TextView.class);
        target.mNearbyRow = Utils.findRequiredViewAsType(source, R.id.friends_nearby_row, "field 'mNearbyRow'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendNearbyView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNearbyIcon = null;
        target.mNearbyTitle = null;
        target.mNearbyRow = null;
    }
}
