package com.mirodex.notables.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.feed.FeedActivity;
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

import standin.State;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StandInServer server;
    private State.User user;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.signIn("fb:1000001:Sam Pryce");
        user = server.state().users.get(Utilities.getSocialId());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPushInTheBackgroundPostsTheNotificationWhoseTapOpensTheHome() throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "0").putExtra("message", "You have 2 new relatives");
        Robolectric.buildService(PushListenerService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("You have 2 new relatives", shadowOf(notification).getContentText().toString());

        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabActivityBase.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void registrationPutsTheTokenOnTheServer() {
        Robolectric.buildActivity(FeedActivity.class).setup();

        Robolectric.buildIntentService(RegistrationIntentService.class).handleIntent();

        String token = Prefs.getString("prefs_gcm_token", null);
        StandIn.waitFor(() -> user.pushTokens.contains(token));
    }

    @Test
    public void theLastFeedViewIsKeptOnTheServerAndReadBack() {
        ActivityController<FeedActivity> feed = Robolectric.buildActivity(FeedActivity.class).setup();
        feed.pause().stop();
        StandIn.waitFor(() -> user.appData.containsKey("lastFeedView"));
        long stored = Long.parseLong(user.appData.get("lastFeedView"));

        Prefs.remove("prefs_last_activity_stop_time");
        feed.start();
        StandIn.waitFor(() -> Utilities.readLocalLastActivityStopTime() == stored);
        assertTrue(stored > 0);
    }
}
