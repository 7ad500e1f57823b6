/*
 * Connects the five public fields of a FriendsListView to views in its inflated item layout and
 * releases them on unbind. The one-argument constructor searches the view itself, while the
 * two-argument one accepts another root.
 */
package com.mirodex.notables.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FriendsListView_ViewBinding
        implements Unbinder
{
    private FriendsListView target;

    @UiThread
    public FriendsListView_ViewBinding(FriendsListView target) {
        this(target, target);
    }

    @UiThread
    public FriendsListView_ViewBinding(FriendsListView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the named type; the quoted
        // string only labels the field in that error message.
        target.mFriendImage = Utils.findRequiredViewAsType(source, R.id.iv_friendImage, "field 'mFriendImage'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationshipSummary, "field 'mRelationship'", TextView.class);
        target.mCalculate = Utils.findRequiredViewAsType(source, R.id.btn_calculate, "field 'mCalculate'", Button.class);
        target.mReCalculate = Utils.findRequiredViewAsType(source, R.id.btn_re_calculate, "field 'mReCalculate'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields means any later unbind call throws
        // IllegalStateException rather than repeating the work.
        this.target = null;

        target.mFriendImage = null;
        target.mName = null;
        target.mRelationship = null;
        target.mCalculate = null;
        target.mReCalculate = null;
    }
}
