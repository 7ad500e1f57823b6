/*
 * Static helpers read the account held by NotablesApplication and return its social and genealogy
 * ids and tokens, each null while the matching login result is absent. The account is saved to
 * preferences as Gson JSON and read back, and the time the feed was last left is kept both in
 * preferences and in the user's server blob through DataManager. The other helpers show dialogs
 * and snackbars, open the store and the app settings, build image and domain strings, encrypt with
 * AES, download the avatar on a background thread, and end the session in performLogout.
 */
package com.mirodex.notables.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Media;
import com.mirodex.notables.Models.Networking.AncestryLoginResult;
import com.mirodex.notables.Models.Networking.SocialInfoResults;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.NetworkInterceptors;

/**
 * The session's ids and tokens, the saved account, and the small helpers the screens share.
 */
public final class Utilities {
    private static final String logTag = Utilities.class.getSimpleName();

    private static final String PREFS_ACCOUNT_INFO = "prefs_account_info";
    private static final String PREFS_LAST_ACTIVITY_STOP_TIME = "prefs_last_activity_stop_time";
    private static final String BLOB_LAST_FEED_VIEW = "lastFeedView";
    /**
     * One Gson instance both writes and reads the saved account, so the JSON has the same shape in
     * both directions.
     */
    private static final Gson gson = new Gson();

    private Utilities() {
    }

    /**
     * The getters below read the account on every call instead of keeping a copy, so they follow
     * the current session.
     */
    private static AccountInfo getAccountInfo() {
        return NotablesApplication.getInstance().getAccountInfo();
    }

    public static String getSocialId() {
        SocialInfoResults socialInfoResults = getAccountInfo().getSocialInfoResults();
        // Null until the social login result has been set on the account.
        return socialInfoResults == null ? null : socialInfoResults.SocialId;
    }

    public static String getSocialToken() {
        SocialInfoResults socialInfoResults = getAccountInfo().getSocialInfoResults();
        return socialInfoResults == null ? null : socialInfoResults.SocialToken;
    }

    public static String getUcdmId() {
        AncestryLoginResult ancestryLoginResult = getAccountInfo().getAncestryLoginResult();
        // Null until the genealogy login result has been set on the account.
        return ancestryLoginResult == null ? null : ancestryLoginResult.UCDMID;
    }

    public static String getUserToken() {
        AncestryLoginResult ancestryLoginResult = getAccountInfo().getAncestryLoginResult();
        return ancestryLoginResult == null ? null : ancestryLoginResult.UserToken;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The site of the user's country, e.g. "familytree.example.co.uk" for the United Kingdom; a
     * null locale means the device's.
     */
    public static String getTopLevelDomainForLocale(Locale locale) {
        // Only the country part of the locale counts: Locale.UK gives "GB" and so the .co.uk site,
        // while any other country, or none, falls to the default.
        String country = (locale == null ? Locale.getDefault() : locale).getCountry();
        switch (country) {
            case "GB":
                return "familytree.example.co.uk";
            case "CA":
                return "familytree.example.ca";
            case "AU":
                return "familytree.example.com.au";
            default:
                return "familytree.example";
        }
    }

    public static int convertdpUnitsToPixels(Context context, int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    /**
     * Encrypts the genealogy password with the data key the server handed out (Base64, AES), and
     * returns the cipher text in Base64.
     */
    public static String encryptAes(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string is Base64-decoded to the raw AES key bytes; their length (16, 24 or
            // 32) picks the key size, and any other length fails in init.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"));
            // The plain text is encoded as UTF-8 before encryption, and the cipher text comes back
            // as Base64 without line breaks.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure (key, algorithm, encoding) surfaces as an unchecked exception that
            // wraps the cause, so callers need no try block.
            throw new IllegalStateException("Could not encrypt", e);
        }
    }

    public static void writeAccountDataToSharedPref() {
        // The whole current account is stored as JSON under a single key, which
        // readAccountDataFromSharedPref parses back.
        Prefs.putString(PREFS_ACCOUNT_INFO, gson.toJson(getAccountInfo()));
    }

    /**
     * The account saved by writeAccountDataToSharedPref, or an empty one.
     */
    public static AccountInfo readAccountDataFromSharedPref() {
        // With nothing saved, Prefs returns null and Gson.fromJson returns null for it, which
        // turns into a fresh AccountInfo.
        AccountInfo accountInfo = gson.fromJson(Prefs.getString(PREFS_ACCOUNT_INFO, null), AccountInfo.class);
        return accountInfo == null ? new AccountInfo() : accountInfo;
    }

    public static long readLocalLastActivityStopTime() {
        // 0 when the time has never been stored.
        return Prefs.getLong(PREFS_LAST_ACTIVITY_STOP_TIME, 0);
    }

    /**
     * Brings the last feed view kept in the user's app data on the server to this device.
     */
    public static void fetchLastFeedViewFromBlob() {
        // Asynchronous: the preference changes later, once the blob arrives, and errors only go to
        // LoggerUtil.
        DataManager.fetchBlob().subscribe(response -> {
            // A missing body or key leaves the stored time as it is.
            String lastFeedView = response.body() == null ? null : response.body().get(BLOB_LAST_FEED_VIEW);
            if (lastFeedView != null) {
                // Long.parseLong expects the millisecond string that storeLastFeedViewToBlob
                // writes.
                Prefs.putLong(PREFS_LAST_ACTIVITY_STOP_TIME, Long.parseLong(lastFeedView));
            }
        }, LoggerUtil::logException);
    }

    /**
     * Keeps the time the feed was last left, on this device and in the user's app data on the
     * server, where fetchLastFeedViewFromBlob reads it back.
     */
    public static void storeLastFeedViewToBlob() {
        long now = System.currentTimeMillis();
        // The local preference is written first, so this device has the time at once even if the
        // server merge fails.
        Prefs.putLong(PREFS_LAST_ACTIVITY_STOP_TIME, now);
        DataManager.mergeBlob(Collections.singletonMap(BLOB_LAST_FEED_VIEW, String.valueOf(now)))
                .subscribe(response -> Log.d(logTag, "storeLastFeedViewToBlob: " + response.code()), LoggerUtil::logException);
    }

    public static void downloadPersonalAvatar(Context context) {
        UserResult userResult = getAccountInfo().getUserResult();
        // No user result yet means there is no picture to fetch.
        if (userResult != null) {
            downloadPersonalAvatar(context, userResult.getMedia());
        }
    }

    /**
     * Saves the user's picture to ShareUtil.getSelfOutputMediaFile, where the share images and the
     * nearby screen read it. The media host is reached as the API hosts are, through the host
     * setting.
     */
    public static void downloadPersonalAvatar(Context context, Media media) {
        // Asks the media for its 200-pixel image URL; no media or no URL ends the call quietly.
        String url = media == null ? null : media.getImageUrl(200);
        if (url == null) {
            return;
        }
        // OkHttp's execute blocks, so the download runs on a new thread; nothing reports back to
        // the caller, and failures are only logged.
        new Thread(() -> {
            // A new client per call, carrying the host-rewrite interceptor, so the request goes
            // where the API hosts go.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(NetworkInterceptors.hostRewriteInterceptor)
                    .build();
            // try-with-resources closes the response, and so frees the connection, on every path.
            try (okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx answer becomes an IOException so that it reaches the same log line
                    // as network errors.
                    throw new IOException("HTTP " + response.code());
                }
                try (OutputStream out = new FileOutputStream(ShareUtil.getSelfOutputMediaFile(context))) {
                    // The whole body is read into memory and written over the file in one go.
                    out.write(response.body().bytes());
                }
            } catch (Exception e) {
                Log.e(logTag, "downloadPersonalAvatar: " + e);
            }
        }).start();
    }

    public static String createMountainTimeStamp(long millis) {
        // Formats in the America/Denver zone with no offset in the text; for example, 0 millis
        // gives 1969-12-31T17:00:00.
        return new DateTime(millis, DateTimeZone.forID("America/Denver")).toString("yyyy-MM-dd'T'HH:mm:ss");
    }

    public static String getTreeImageUrl(String imageUrl, int size) {
        // "a.jpg" with 300 gives "a.jpg?MaxWidth=300", and "a.jpg?x=1" gives
        // "a.jpg?x=1&MaxWidth=300"; a null URL throws.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "MaxWidth=" + size;
    }

    /**
     * Reads the genealogy dates in any of the forms of StringUtils.S_DATE_TIME_PARSERS.
     */
    public static DateTimeFormatter getTimeFormatter() {
        // The null printer makes this formatter parse-only, and each parser in the array is tried
        // against the input.
        return new DateTimeFormatterBuilder().append(null, StringUtils.S_DATE_TIME_PARSERS).toFormatter();
    }

    public static void showNetworkErrorDialog(Context context, @StringRes int message) {
        showNetworkErrorDialog(context, context.getString(message));
    }

    public static void showNetworkErrorDialog(Context context, String message) {
        // Fixed title and a single OK button with no listener, so the tap only dismisses the
        // dialog.
        showDialog(context, context.getString(R.string.whoops), message, context.getString(R.string.ok), null);
    }

    public static void showDialog(Context context, String title, String message, String positive,
                                  DialogInterface.OnClickListener listener) {
        // The dialog is built and shown at once, so the context has to be an activity context.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .show();
    }

    public static void showConnectionErrorSnackbar(View view) {
        Snackbar.make(view, R.string.connection_error, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Ends the session: the server forgets this device's push token, the Facebook and support
     * sessions end, the user's data and preferences are cleared and the launcher shows again.
     */
    public static void performLogout(Activity activity) {
        // The server call is enqueued and never awaited, and its result is only logged, so the
        // local sign-out below goes ahead whether or not the server answers.
        DataManager.logout().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(logTag, "logout: " + response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d(logTag, "logout: " + t);
            }
        });
        LoginManager.getInstance().logOut();
        IntercomManger.reset();
        // Clears every preference in the default store, including the saved account and the feed
        // time.
        Prefs.clear();
        NotablesApplication.clearUserRelatedData();

        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK with CLEAR_TASK replaces the whole back stack, so no screen of the old session
        // stays reachable; finish also ends the calling activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openPlayMarket(Context context) {
        String packageName = context.getPackageName();
        try {
            // The market: scheme needs a store app; NEW_TASK lets a context that is not an
            // activity start it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // When no activity handles market:, the same details page opens over https instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void launchAppSettings(Activity activity) {
        // Opens the system's details page for this package, where the user can change permissions.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static boolean isNewRelativesNotificationsEnabled() {
        // Counts as enabled when the user has never set it.
        return Prefs.getBoolean("prefs_notification_new_relatives", true);
    }
}
