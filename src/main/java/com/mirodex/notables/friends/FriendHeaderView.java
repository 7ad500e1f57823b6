/*
 * A compound header for the friends list that inflates its own layout and exposes two
 * friend-selection buttons plus title and subtitle text as public fields, for other code to fill
 * in and wire up.
 */
package com.mirodex.notables.friends;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.R;

public class FriendHeaderView
        extends LinearLayout
{
    @BindView(R.id.btn_selectFriendsFacebook) public Button mSelectFriendsFacebook;
    @BindView(R.id.btn_selectFriendsPhone) public Button mSelectedFriendsPhone;
    @BindView(R.id.tv_title) public TextView mTitle;
    @BindView(R.id.tv_subtitle) public TextView mSubtitle;

    public FriendHeaderView(Context context) {
        this(context, null);
    }

    public FriendHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here, so inflation and binding run once whichever way the
     * view is created.
     */
    public FriendHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.friend_header_view, this);
        ButterKnife.bind(this);
    }
}
