/*
 * Checks the Facebook login state, sizes profile image URLs to the screen and runs the invite
 * flow. launchCustomInvite stores the feed item in a static field and starts InviteActivity for
 * request code 104; onActivityResult, which the calling activity must forward, shows a success
 * dialog and reports the unlock using that stored item. Invite more relaunches with a null item,
 * so the stored item is cleared for the following result.
 */
package com.mirodex.notables.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.R;
import com.mirodex.notables.invite.InviteActivity;
import com.mirodex.notables.login.MainActivityPresenter;
import com.facebook.AccessToken;

/**
 * A catch all utility that contains methods that deal with Facebook.
 */
public class FacebookUtilities {

    /**
     * Feed item from the latest launchCustomInvite call, read by onActivityResult when reporting
     * the unlock.
     */
    private static FeedItem feedItem;

    /**
     * Check whether a Facebook user is logged in.
     *
     * @return true if the user is already logged in.
     */
    public static boolean isLoggedIn() {
        // Logged in means the SDK holds a current access token; its expiry is not checked here.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    public static String getProfileImageUrl(Context context, String imageUrl) {
        //TODO: pass this in and only do it once.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int imageSizeHeight = metrics.heightPixels;
        int imageSizeWidth = metrics.widthPixels;

        // A 1080 by 1920 pixel screen appends ?height=1920&width=1080.
        imageUrl += "?height=" + imageSizeHeight + "&width=" + imageSizeWidth;
        return imageUrl;
    }

    public static void launchCustomInvite(Activity activity, @Nullable FeedItem feedItem) {
        // Zero prior invites makes the event record invite more as false.
        launchCustomInvite(activity, feedItem, 0);
    }

    public static void launchCustomInvite(Activity activity, @Nullable FeedItem feedItem, int previousInviteCount) {
        FacebookUtilities.feedItem = feedItem;

        MixPanelEvent analyticsEvent = new MixPanelEvent();
        // True only for a relaunch from the success dialog, which passes the returned count.
        analyticsEvent.setInviteMoreClicked(previousInviteCount > 0);
        LoggerUtil.logEvent("Custom FB App Invite Launch", analyticsEvent);

        Intent inviteIntent = new Intent(activity, InviteActivity.class);
        inviteIntent.putExtra("inviteCount", previousInviteCount);
        // The count travels in the intent and comes back in the result data; 104 must match the
        // check in onActivityResult.
        activity.startActivityForResult(inviteIntent, 104);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, boolean isFBUserFriendsUnlocked, @Nullable MainActivityPresenter mainPresenter) {
        // 104 is the request code used by launchCustomInvite
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            // Defaults to 0 when the result holds no count; the value is passed on to an invite
            // more relaunch.
            int oldCount = data.getIntExtra("inviteCount", 0);
            android.app.AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.fb_invite_success_title)
                    .setMessage(R.string.fb_invite_success_message)
                    .setPositiveButton(R.string.done, (doneDialog, which) -> {
                        // With a presenter, Done goes on to create the social user and log in;
                        // without one it only closes the dialog.
                        if (mainPresenter != null) {
                            mainPresenter.createSocialUserAndPerformFirstLogin();
                        } else {
                            doneDialog.dismiss();
                        }
                    })
                    .setNeutralButton(R.string.invite_more, (inviteMoreDialog, which) -> launchCustomInvite(activity, null, oldCount))
                    .setCancelable(false)
                    .create();
            dialog.show();

            // The unlock is reported only when it is not already recorded.
            if (!isFBUserFriendsUnlocked) {
                DataManager.patchFacebookFriendsUnlocked(Utilities.getSocialId(), feedItem);
            }
        }
    }

}
