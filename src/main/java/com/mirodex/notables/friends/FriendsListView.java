/*
 * An item view for one friend in the list. It holds the friend's image, name, relationship summary
 * and the calculate and re-calculate buttons as public fields for an adapter to fill.
 */
package com.mirodex.notables.friends;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.R;

public class FriendsListView
    extends LinearLayout
{
    @BindView(R.id.iv_friendImage) public ImageView mFriendImage;
    @BindView(R.id.tv_name) public TextView mName;
    @BindView(R.id.tv_relationshipSummary) public TextView mRelationship;
    @BindView(R.id.btn_calculate) public Button mCalculate;
    @BindView(R.id.btn_re_calculate) public Button mReCalculate;

    public FriendsListView(Context context) {
        this(context, null);
    }

    public FriendsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into itself before binding, so the bound fields are ready as soon as any
        // constructor returns.
        inflate(getContext(), R.layout.friend_item_view, this);
        ButterKnife.bind(this);
    }
}
