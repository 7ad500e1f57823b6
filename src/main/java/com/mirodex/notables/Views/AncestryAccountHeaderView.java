/*
 * Header view that inflates its account layout into itself and, while being constructed, shows the
 * signed-in user's name from the application's account info. The two shorter constructors pass a
 * null attribute set and a zero style, so all three paths run the same inflate, bind and name
 * steps. Only the user name is written; the icon and account type keep what the layout gives them.
 */
package com.mirodex.notables.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Models.Networking.AncestryUserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;

public final class AncestryAccountHeaderView extends FrameLayout {

    @BindView(R.id.ivAncestryIcon)
    ImageView mAncestryIconImageView;
    @BindView(R.id.tvUserName)
    TextView  mUserNameTextView;
    @BindView(R.id.tvAccountType)
    TextView  mAccountTypeTextView;

    public AncestryAccountHeaderView(Context context) {
        this(context, null, 0);
    }

    public AncestryAccountHeaderView(Context context,
                                     AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AncestryAccountHeaderView(Context context,
                                     AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout becomes a child of this FrameLayout and the returned
        // view is this layout itself, so binding against it finds the children.
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.view_ancestry_account, this, true);
        ButterKnife.bind(this, view);
        // This must follow the bind call, because it writes mUserNameTextView, which is still null
        // before then.
        updateUserName();
    }

    private void updateUserName() {
        // The account info is read only at construction, so a name that changes later shows only
        // in a newly built header.
        AncestryUserResult ancestryUserResult = NotablesApplication.getInstance().getAccountInfo().getAncestryUserResult();
        // Without an Ancestry user result, the name view keeps the layout's text.
        if (ancestryUserResult != null){
            mUserNameTextView.setText(ancestryUserResult.UserName);
        }
    }
}
