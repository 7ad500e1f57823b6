/*
 * Panel that inflates its layout into itself and fills in the detected user's profile picture and
 * full name from the application's account info. Construction inflates and binds the three fields
 * first, then runs bindProfile, except in the layout editor preview. The picture and the name both
 * depend on a user result being present. The name also needs an Ancestry user result. The
 * description view is bound but not written here.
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

import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Media;
import com.mirodex.notables.Models.Networking.AncestryUserResult;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.BitmapUtils;
import com.mirodex.notables.utilities.PathUtilities;
import com.bumptech.glide.Glide;

public final class AncestryProfileDetectedView extends FrameLayout {

    private static final String TAG = AncestryProfileDetectedView.class.getName();

    @BindView(R.id.iv_profileIcon)
    ImageView mProfileIconImageView;
    @BindView(R.id.tv_profileName)
    TextView  mProfileNameTextView;
    @BindView(R.id.tv_description)
    TextView  mDescriptionTextView;

    public AncestryProfileDetectedView(Context context) {
        this(context, null, 0);
    }

    public AncestryProfileDetectedView(Context context,
                                       AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AncestryProfileDetectedView(Context context,
                                       AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.view_detected_ancestry_user, this, true);
        ButterKnife.bind(this, view);

        // In the editor preview, isInEditMode is true and the application state is skipped, so the
        // layout renders from its own defaults.
        if (!isInEditMode()) bindProfile();
    }

    private void bindProfile() {
        AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
        UserResult userResult = accountInfo.getUserResult();

        // With no user result, neither the icon nor the name is changed from what the layout
        // shows.
        if (userResult != null) {
            Media media = userResult.getMedia();
            if (media != null) {
                // Glide loads the image URL as a bitmap, shows the gender-based circular
                // placeholder until it arrives, then crops it to a circle in the icon view.
                Glide.with(getContext())
                     .load(media.getImageUrl())
                     .asBitmap()
                     .placeholder(BitmapUtils.getSafePlaceholder(getContext(),
                             PathUtilities.getCircularPlaceholderResourceForGender(userResult.getGender())))
                     .transform(new CircleCropTransformation(getContext()))
                     .into(mProfileIconImageView);
            } else {
                // A user result with no media keeps the gender's placeholder.
                mProfileIconImageView.setImageDrawable(BitmapUtils.getSafePlaceholder(getContext(),
                        PathUtilities.getCircularPlaceholderResourceForGender(userResult.getGender())));
            }

            // This is checked apart from the media, so a user without an Ancestry result still
            // gets a picture but no name.
            AncestryUserResult ancestryUserResult = accountInfo.getAncestryUserResult();
            if (ancestryUserResult != null) {
                // A null first or last name becomes an empty string. For example, first name "A"
                // with a null last name gives "A " with a trailing space, and both null give a
                // single space.
                mProfileNameTextView.setText(String.format("%s %s", ancestryUserResult.FirstName != null ? ancestryUserResult.FirstName : "",
                                                           ancestryUserResult.LastName != null ? ancestryUserResult.LastName : ""));
            }
        }
    }
}
