package com.mirodex.notables.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.mirodex.notables.Activities.SettingsActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Fragments.SettingsTest;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.login.MainActivity;
import com.mirodex.notables.utilities.PushNotificationsRxBus;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.State;
import standin.StandInServer;

/** The push token, pushes and the last feed view, from the home the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Started fresh for each test and stopped in tearDown; the tests read its state to see what
     * the app sent.
     */
    private StandInServer server;
    /**
     * The server's record of the signed-in user; tests poll its push tokens and its app data.
     */
    private State.User user;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.signIn("fb:1000001:Sam Pryce");
        // These prefs mark the session as signed in and through sign-up, which openHome relies on
        // for the launcher to move on to the home.
        Prefs.putBoolean("prefs_is_logged_in", true);
        Prefs.putInt("lastVersionThatTheUserLoggedInOn", 86);
        Prefs.putBoolean("finishedSignUp", true);
        // Looked up after signIn, so the social id belongs to the user just signed in.
        user = server.state().users.get(Utilities.getSocialId());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home that the launcher opens for the saved session. */
    private static ActivityController<TabActivityBase> openHome() {
        // setup takes the launcher through create, start and resume; it starts the next screen
        // later, so the wait polls until an activity intent is queued.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // peek left the intent queued; get takes it, and the home is built from that very intent,
        // so it sees the extras the launcher sent.
        return Robolectric.buildActivity(TabActivityBase.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    /** Delivers a push as GCM does and waits until the service has handled it. */
    private static void push(String message) {
        // The message extra carries the text the background test later expects as the
        // notification's content.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "0").putExtra("message", message);
        // startCommand passes no flags and start id 1; the service stopping itself is the sign,
        // waited on below, that it has handled the push.
        ServiceController<PushListenerService> service =
                Robolectric.buildService(PushListenerService.class, push).create().startCommand(0, 1);
        StandIn.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushInTheBackgroundPostsTheNotificationWhoseTapOpensTheHome() throws Exception {
        // The app's task behind another app's: the platform lists it (only the app's own tasks are
        // listed), and the app's process is no longer in the foreground.
        openHome().pause().stop();
        // The shadow's task and process lists are filled by hand, because nothing fills them under
        // the test runner.
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), TabActivityBase.class);
        shadowOf(am).setTasks(Collections.singletonList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED is below foreground, so the process counts as not visible even though
        // its task is still listed.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        push("You have 2 new relatives");

        // Exactly one notification, so the push produced a single post.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("You have 2 new relatives", shadowOf(notification).getContentText().toString());

        // Fires the content intent as a tap would; the started activity is recorded on the
        // application's shadow, not on an activity's.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabActivityBase.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aPushWhileTheHomeShowsRefreshesTheFeedWithoutANotification() {
        openHome();
        // An AtomicBoolean because the lambda cannot assign a local variable.
        AtomicBoolean refreshed = new AtomicBoolean();
        // Subscribed after the home has opened, so events from opening it don't set the flag.
        PushNotificationsRxBus.getInstance().getEvents().subscribe(event -> refreshed.set(true));

        push("You have 1 new relative");
        StandIn.waitFor(refreshed::get);
        // Checked after the refresh, so the service has finished and any notification it posted
        // would already be listed.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void theHomePutsThePushTokenOnTheServerAndTheSettingsSwitchTurnsPushesOff() {
        TabActivityBase home = openHome().get();
        // Opening the home queues the registration service but doesn't run it, so the test runs
        // that intent by hand.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).handleIntent();
        // The handled intent leaves the token in prefs; the wait then polls until the server's
        // record lists that same token.
        String token = Prefs.getString("prefs_gcm_token", null);
        StandIn.waitFor(() -> user.pushTokens.contains(token));

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_settings));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The Notifications row opens the group that holds the New Relatives switch; tapping that
        // switch turns pushes off and empties the server's token list.
        SettingsTest.row(settings, "Notifications").performClick();
        View newRelatives = SettingsTest.row(settings, "New Relatives");
        newRelatives.performClick();
        StandIn.waitFor(user.pushTokens::isEmpty);
        assertFalse(Utilities.isNewRelativesNotificationsEnabled());

        // With the switch off, a push must post nothing.
        push("You have 1 new relative");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void theLastFeedViewIsKeptOnTheServerAndReadBack() {
        ActivityController<TabActivityBase> home = openHome();
        // Stopping the home is what sends the last feed view time to the server.
        home.pause().stop();
        StandIn.waitFor(() -> user.appData.containsKey("lastFeedView"));
        // The server keeps the time as text, parsed back to a long here.
        long stored = Long.parseLong(user.appData.get("lastFeedView"));

        // With the local copy removed, the value seen after the restart can only have come from
        // the server.
        Prefs.remove("prefs_last_activity_stop_time");
        home.start();
        // start without a new create reads the value back; the wait ends once the locally read
        // stop time equals the stored one.
        StandIn.waitFor(() -> Utilities.readLocalLastActivityStopTime() == stored);
        // Rules out both sides being zero, which would make the match prove nothing.
        assertTrue(stored > 0);
    }
}
