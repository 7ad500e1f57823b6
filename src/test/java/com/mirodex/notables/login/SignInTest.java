/*
 * Drives MainActivity through three sign-in paths against a StandIn server. The first is a new
 * sign-in from the getting-started button, expected to lead to AccountDetectionActivity. The
 * second is a stored, finished sign-up, expected to lead straight to TabActivityBase. The third is
 * a click with the server stopped, expected to show an error dialog. setUp starts the server,
 * clears the current social token and profile, and seeds the local-user preferences. The
 * nextStartedActivity helper waits for the launcher's next intent and takes it, and the assertions
 * read both the app's preferences and account info and the server's recorded state.
 */
package com.mirodex.notables.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.internal.LocalUsers;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.ShareUtil;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;
import standin.State;

/**
 * Signing in from the launcher: the first sign-in through the Facebook stand-in, a saved session, and the
 * sign-in with the server unreachable.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Clearing the current token and profile means each test starts with no social session
        // held in process memory.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        // Seeds id 1000001, the same id the tests pass to StandIn.signIn and later match against
        // facebookId in the server state; commit writes synchronously, so the values are there
        // before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(LocalUsers.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("id", "1000001").putString("first_name", "Sam").putString("last_name", "Pryce").commit();
    }

    @After
    public void tearDown() {
        // The server-down test has already stopped the server and set this field to null, so it is
        // not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void gettingStartedSignsInTheSocialUserAndOpensAccountDetection() throws IOException {
        // Sam linked his genealogy account on another device; this one starts with no session or picture.
        StandIn.signIn("fb:1000001:Sam Pryce");
        // Links the genealogy account through the same DataManager call the app uses; the steps
        // that follow undo the device-side state while the server keeps the link.
        StandIn.first(DataManager.ancestryLogin(StandIn.SAM[0], StandIn.SAM[1]));
        File picture = ShareUtil.getSelfOutputMediaFile(RuntimeEnvironment.getApplication());
        // Linking also writes the user's picture to disk; waiting until it has bytes keeps the
        // delete below from racing that write.
        StandIn.waitFor(() -> picture.length() > 0);
        assertTrue(picture.delete());
        // Clears the account held in the application and writes account preferences again before
        // the launcher is built.
        NotablesApplication.clearUserRelatedData();
        Utilities.writeAccountDataToSharedPref();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.getting_started_button).performClick();

        Intent next = nextStartedActivity(activity);
        assertEquals(AccountDetectionActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing confirms the launcher called finish after starting the next screen.
        assertTrue(activity.isFinishing());
        State.User user = null;
        // Scans the server's users for the seeded facebookId; if several matched, the last one
        // would be kept.
        for (State.User u : server.state().users.values()) {
            if ("1000001".equals(u.facebookId)) {
                user = u;
            }
        }
        assertNotNull(user);
        // The socialId the server holds for this user must be the one the app stored locally.
        assertEquals(user.socialId, Utilities.getSocialId());
        assertTrue(Prefs.getBoolean("prefs_is_logged_in", false));
        // The linked genealogy account's token and user were fetched on the way.
        AccountInfo account = NotablesApplication.getInstance().getAccountInfo();
        assertEquals(user.ancestryUserId, account.getUserResult().getAncestryUserId());
        assertNotNull(account.getAncestryLoginResult());
        assertNotNull(account.getAncestryUserResult());
        // The user's picture, the genealogy account's, is saved where the share images read it.
        StandIn.waitFor(() -> picture.length() > 0);
        // Bytes 1 to 3 of any PNG file are the ASCII letters PNG, so this checks the saved
        // picture's format without decoding it.
        assertEquals("PNG", new String(Files.readAllBytes(picture.toPath()), 1, 3, StandardCharsets.US_ASCII));
    }

    @Test
    public void aSavedSessionOfAFinishedSignUpOpensTheHomeTabs() {
        StandIn.signIn("fb:1000001:Sam Pryce");
        StandIn.first(DataManager.ancestryLogin(StandIn.SAM[0], StandIn.SAM[1]));
        Prefs.putBoolean("prefs_is_logged_in", true);
        // Together these stored values mark a finished sign-up, so MainActivity is expected to
        // skip sign-in and open the tabs.
        Prefs.putInt("lastVersionThatTheUserLoggedInOn", 86);
        Prefs.putBoolean("finishedSignUp", true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = nextStartedActivity(activity);
        assertEquals(TabActivityBase.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Opening the home records a check-in on the server; the wait passes only once this user's
        // count is exactly one.
        StandIn.waitFor(() -> server.state().users.get(Utilities.getSocialId()).checkIns == 1);
    }

    @Test
    public void withTheServerDownTheErrorShowsAndTheButtonComesBack() {
        // With the server stopped the sign-in request fails, and the null field tells tearDown
        // there is nothing left to stop.
        server.stop();
        server = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.getting_started_button).performClick();

        // The error dialog appears asynchronously, so the test waits for Robolectric's latest
        // dialog before reading its message.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.errorLoggingIn),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After the failure the button is shown again, the progress bar is hidden and no next
        // screen was started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.getting_started_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_progress_bar).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * peekNextStartedActivity leaves the intent queued while waiting; getNextStartedActivity then
     * removes and returns it, so the caller gets the first intent the activity started.
     */
    private static Intent nextStartedActivity(Activity activity) {
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
