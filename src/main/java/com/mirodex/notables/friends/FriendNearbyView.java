/*
 * A row view offering a search for relatives nearby. It inflates its layout into itself, binds the
 * row, icon and title, then sets the purple nearby icon, the title text and a grey text colour.
 * The row field is public so the owner can attach its own behaviour.
 */
package com.mirodex.notables.friends;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.R;

public class FriendNearbyView extends LinearLayout {
    @BindView(R.id.friends_nearby_row)
    public LinearLayout mNearbyRow;

    @BindView(R.id.iv_icon)
    ImageView mNearbyIcon;

    @BindView(R.id.tv_title)
    TextView mNearbyTitle;

    public FriendNearbyView(Context context) {
        this(context, null);
    }

    public FriendNearbyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendNearbyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.friend_nearby_view, this);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Must run after binding in init, because it dereferences the bound icon and title fields.
     */
    private void setupViews() {
        mNearbyIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.nearby_purple));
        mNearbyTitle.setText(R.string.findRelativesNearby);
        mNearbyTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        // The padding is in raw pixels, 10 on the left only, so the visible gap changes with
        // screen density.
        mNearbyTitle.setPadding(10, 0, 0, 0);
    }
}
