/*
 * Receives GCM pushes and, only when new-relatives notifications are enabled, either posts a
 * system notification or refreshes the feed. onMessageReceived reads the "message" extra and asks
 * isAppBackgrounded, which checks this process's importance. A background push goes to
 * showNotification, which first records an analytics event through logFeedPushLaunch and then
 * builds a notification that opens TabActivityBase. A foreground push starts a feed fetch instead,
 * and a successful fetch posts a FeedEvent on PushNotificationsRxBus for whatever screen is
 * listening.
 */
package com.mirodex.notables.gcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Events.FeedEvent;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.PushNotificationsRxBus;
import com.mirodex.notables.utilities.Utilities;
import com.google.android.gms.gcm.GcmListenerService;

/**
 * Handles pushes by showing a system notification only when the app is not in the foreground,
 * and otherwise refreshing the feed in place.
 */
public class PushListenerService extends GcmListenerService {

    private static final String TAG = PushListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The value is null when the push has no "message" key, and it is passed unchanged to the
        // notification text and the analytics event.
        String message = data.getString("message");

        Log.d(TAG, "Data: " + data);
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);


        // When this setting is off the push is dropped: no notification is shown and no feed
        // refresh happens.
        if(Utilities.isNewRelativesNotificationsEnabled()) {
            if (isAppBackgrounded()) {
                Log.d(TAG, "onMessageReceived: appIsBackgrounded. Building notification...");
                showNotification(message);
            } else {
                // The fetched response itself is ignored; only a successful fetch posts FeedEvent,
                // and a failure is just logged, so listeners get no event in that case.
                DataManager.getInstance().getFeedObservable().subscribe(response -> {
                    PushNotificationsRxBus.getInstance().post(new FeedEvent());
                }, error -> {
                    Log.d(TAG, "onMessageReceived: error fetch feed");
                });
                Log.d(TAG, "Notables Metered. Fetching feed...");
            }

        }
    }

    /**
     * True unless the app's process is in the foreground, showing an activity to the user.
     */
    private boolean isAppBackgrounded() {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills processInfo for this process, so any importance other than
        // IMPORTANCE_FOREGROUND, such as a visible or service level, counts as backgrounded.
        ActivityManager.getMyMemoryState(processInfo);

        return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    private void showNotification(String message) {
        Intent intent = new Intent(this, TabActivityBase.class);

        // The analytics event is logged when the notification is built, not when the user taps it.
        logFeedPushLaunch(message);

        // With CLEAR_TOP, if TabActivityBase is already in the task, the activities above it are
        // closed instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int intentRequestCode = 103;

        // FLAG_ONE_SHOT lets this PendingIntent fire only once, and request code 103 is the same
        // for every push.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, intentRequestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new push replace the previous notification rather than add
        // another one.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void logFeedPushLaunch(String message){
        // The push text is attached to the "Feed Push Launch" event, so a null message is logged
        // as null text.
        MixPanelEvent event = new MixPanelEvent();
        event.setText(message);
        LoggerUtil.logEvent("Feed Push Launch", event);
    }
}
