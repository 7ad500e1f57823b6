/*
 * Looks up five views of the friends screen in a root view and stores them on a FriendsFragment:
 * the list, loader, retry container, retry button and pull-to-refresh layout. It nulls them again
 * on unbind. There is only the two-argument constructor, since a fragment is not a view and the
 * caller must pass the inflated root.
 */
package com.mirodex.notables.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FriendsFragment_ViewBinding
        implements Unbinder
{
    private FriendsFragment target;

    @UiThread
    public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
        this.target = target;

        // A missing id or wrong view type throws here, so binding either completes or fails loudly
        // instead of leaving a null field for later code to trip on.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_friends_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'mProgressBar'", MaterialProgressBar.class);
        target.mTryAgainContainer = Utils.findRequiredViewAsType(source, R.id.rl_tryAgainContainer, "field 'mTryAgainContainer'", LinearLayout.class);
        target.mTryAgain = Utils.findRequiredViewAsType(source, R.id.btn_tryAgain, "field 'mTryAgain'", Button.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat call throw. After unbind the fragment's view fields
        // are null and must not be used.
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mTryAgainContainer = null;
        target.mTryAgain = null;
        target.mSwipeRefresh = null;
    }
}
