// Stand-in for the Facebook SDK's com.facebook.login.widget.ProfilePictureView. A plain image view
// that keeps the profile id and preset size it is given; it loads no picture (no network here).
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProfilePictureView extends ImageView {

    public static final int SMALL = -2;

    private String profileId;
    private int presetSize = SMALL;

    public ProfilePictureView(Context context) {
        super(context);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresetSize(int sizeType) {
        presetSize = sizeType;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
