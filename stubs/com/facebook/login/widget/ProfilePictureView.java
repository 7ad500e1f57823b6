// Stand-in for the Facebook SDK's com.facebook.login.widget.ProfilePictureView. A plain image view,
// inflated from layouts; it loads no picture (no network here), so the profile id and preset size
// it is given go unused.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProfilePictureView extends ImageView {

    public static final int SMALL = -2;

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresetSize(int sizeType) {
    }

    public void setProfileId(String profileId) {
    }
}
