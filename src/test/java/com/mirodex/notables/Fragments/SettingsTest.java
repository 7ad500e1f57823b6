package com.mirodex.notables.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.mirodex.notables.Activities.DebugSettingsActivity;
import com.mirodex.notables.Activities.SettingsActivity;
import com.mirodex.notables.Events.UpdateSocialAccountEvent;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import standin.State;
import standin.StandInServer;

/** The rows of Settings, opened from the home screen after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Stands for the token GCM currently hands out; tests write it to Prefs and then look for it
     * in the user's pushTokens on the server.
     */
    private static final String PUSH_TOKEN = "gcm-settings-test";

    private StandInServer server;
    private String socialId;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.signIn("fb:1000001:Sam Pryce");
        // Read right after signIn, so user() finds the record of this account; the debug test's
        // later sign-in as another person does not change this field.
        socialId = Utilities.getSocialId();
    }

    @After
    public void tearDown() {
        // Clears the Facebook token that the sign-out test installs, so the next test does not
        // start with it.
        AccessToken.setCurrentAccessToken(null);
        server.stop();
    }

    /**
     * Called anew inside each waited condition instead of being held in a variable.
     */
    private State.User user() {
        return server.state().users.get(socialId);
    }

    /**
     * setup() runs the activity through create, start and resume, so its first fragment is
     * committed.
     */
    private static SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** The fragment shown on top in the settings screen. */
    private static Fragment top(SettingsActivity settings) {
        // Idling runs the main looper's queued work, so a fragment change committed by the
        // previous click is applied before the container is read; without it, the old fragment
        // could still be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return settings.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The clickable row titled so in the list of the screen on top, after laying the list out. */
    public static View row(SettingsActivity settings, String title) {
        RecyclerView list = top(settings).getView().findViewById(R.id.recycler_view);
        // At 20000 pixels tall, the list lays out a child for every row, not only those that fit a
        // screen; rows left out of the layout would not be children and could not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.tv_title);
            // A child matches only when it is clickable and its tv_title text equals title
            // exactly; contentEquals compares the CharSequence without converting it first.
            if (child.isClickable() && text != null && title.contentEquals(text.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void notificationsSwitchPutsAndDeletesThePushToken() {
        // The home registered the push token; the user turns notifications off, and GCM hands out a new token.
        Prefs.putString("prefs_gcm_token", "gcm-before");
        // Registers gcm-before on the server, so the first switch-off has a token to delete.
        DataManager.putGcmToken().subscribe();
        StandIn.waitFor(() -> user().pushTokens.contains("gcm-before"));
        SettingsActivity settings = openSettings();
        row(settings, "Notifications").performClick();
        assertTrue(top(settings) instanceof NotificationsSettingsFragment);
        View newRelatives = row(settings, "New Relatives");
        Switch enabled = newRelatives.findViewById(R.id.sw_enabled);
        newRelatives.performClick();
        StandIn.waitFor(() -> user().pushTokens.isEmpty() && !Prefs.contains("prefs_gcm_token"));
        // Simulates GCM issuing a fresh token after the old key was removed, so switching back on
        // must register PUSH_TOKEN and not gcm-before.
        Prefs.putString("prefs_gcm_token", PUSH_TOKEN);
        assertFalse(enabled.isChecked());

        newRelatives.performClick();
        StandIn.waitFor(() -> user().pushTokens.contains(PUSH_TOKEN));
        assertTrue(enabled.isChecked());
        assertTrue(Prefs.getBoolean("prefs_notification_new_relatives", false));

        newRelatives.performClick();
        StandIn.waitFor(() -> user().pushTokens.isEmpty() && !Prefs.contains("prefs_gcm_token"));
        assertFalse(enabled.isChecked());
        assertFalse(Prefs.getBoolean("prefs_notification_new_relatives", true));
    }

    @Test
    public void notificationsSwitchGoesBackOnWhenTheServerRefusesTheDelete() {
        // A token the server never registered: the delete answers 404.
        Prefs.putString("prefs_gcm_token", PUSH_TOKEN);
        SettingsActivity settings = openSettings();
        row(settings, "Notifications").performClick();
        View newRelatives = row(settings, "New Relatives");
        Switch enabled = newRelatives.findViewById(R.id.sw_enabled);
        // The switch starts checked even though this test wrote no preference for it.
        assertTrue(enabled.isChecked());

        newRelatives.performClick();

        // The preference reads true with a default of false, so the refused delete has put it back
        // on, and the stored token is kept.
        StandIn.waitFor(() -> Prefs.getBoolean("prefs_notification_new_relatives", false));
        assertTrue(enabled.isChecked());
        assertEquals(PUSH_TOKEN, Prefs.getString("prefs_gcm_token", null));
    }

    @Test
    public void theLocationSwitchStaysOnWhenItsRowScrollsAwayAndBack() {
        SettingsActivity settings = openSettings();
        ((Switch) row(settings, "Location").findViewById(R.id.settings_switch)).performClick();
        // The switch widget itself is clicked, not the row, and the preference is written at once.
        assertTrue(Prefs.getBoolean("prefs_allow_location", false));

        // On a short screen the list scrolls to its end and back to its start.
        RecyclerView list = top(settings).getView().findViewById(R.id.recycler_view);
        // At 400 pixels only part of the list is laid out, so scrolling 20000 pixels each way
        // makes the list drop and rebind the Location row's view; row() then rebinds it, and the
        // switch must show the stored preference.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 20000);
        list.scrollBy(0, -20000);

        assertTrue(((Switch) row(settings, "Location").findViewById(R.id.settings_switch)).isChecked());
        assertTrue(Prefs.getBoolean("prefs_allow_location", false));
    }

    @Test
    public void showRelativesSwitchStoresThePrivacyFlag() {
        SettingsActivity settings = openSettings();
        row(settings, "Show Relatives").performClick();
        assertTrue(top(settings) instanceof RelativesSettingsFragment);

        View showToFriends = row(settings, "Show my relatives to friends");
        Switch shown = showToFriends.findViewById(R.id.sw_enabled);
        // The switch shows the opposite of the server flag: checked means privateFeed is not true,
        // and unchecking it makes privateFeed true and lockMyRelatives false.
        assertTrue(shown.isChecked());

        showToFriends.performClick();
        StandIn.waitFor(() -> Boolean.TRUE.equals(user().privateFeed));
        assertFalse(shown.isChecked());
        assertFalse(Prefs.getBoolean("lockMyRelatives", true));

        row(settings, "Show my relatives to friends").performClick();
        StandIn.waitFor(() -> Boolean.FALSE.equals(user().privateFeed));

        row(settings, "Learn More").performClick();
        assertTrue(top(settings) instanceof SettingsLearnMoreFragment);
        ArrayList<View> text = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the phrase, ignoring case;
        // exactly one such view must be on the Learn More screen.
        top(settings).getView().findViewsWithText(text, "they see a padlock", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, text.size());
    }

    @Test
    public void accountScreenSavesNameAndGenderAndShowsThemAgain() {
        SettingsActivity settings = openSettings();
        row(settings, "Sam Pryce").performClick();
        AccountSettingsFragment account = (AccountSettingsFragment) top(settings);
        assertEquals("Sam", account.mInputEditTextFirst.getText().toString());

        // The gender is saved at once; its answer reaches the screen before the names are saved.
        AtomicInteger answers = new AtomicInteger();
        // An anonymous Otto subscriber counts UpdateSocialAccountEvent posts, so the test can wait
        // for exactly one gender answer.
        Object answerCounter = new Object() {
            @Subscribe
            public void onUpdate(UpdateSocialAccountEvent event) {
                answers.incrementAndGet();
            }
        };
        BusProvider.getBus().register(answerCounter);
        row(settings, "Female").performClick();
        StandIn.waitFor(() -> answers.get() == 1);
        // Unregistered at once, so this subscriber does not stay on the shared bus or count later
        // events.
        BusProvider.getBus().unregister(answerCounter);
        assertEquals("f", user().gender);

        account.mInputEditTextFirst.setText("Samantha");
        account.mInputEditTextSecond.setText("Pryce-Hart");
        account.mSaveButton.performClick();
        // A successful save returns to SettingsFragment, and the account row's title then shows
        // the new full name.
        StandIn.waitFor(() -> top(settings) instanceof SettingsFragment);
        assertEquals("Samantha", user().firstName);
        assertEquals("Pryce-Hart", user().lastName);

        row(settings, "Samantha Pryce-Hart").performClick();
        AccountSettingsFragment again = (AccountSettingsFragment) top(settings);
        assertEquals("Pryce-Hart", again.mInputEditTextSecond.getText().toString());
        // Reopening the account screen must show the saved gender as the checked Female box.
        CheckBox female = row(settings, "Female").findViewById(R.id.checkbox);
        assertTrue(female.isChecked());
    }

    @Test
    public void aRefusedNameKeepsTheAccountScreenOpen() {
        SettingsActivity settings = openSettings();
        row(settings, "Sam Pryce").performClick();
        AccountSettingsFragment account = (AccountSettingsFragment) top(settings);

        // A blank first name, which the save must refuse.
        account.mInputEditTextFirst.setText(" ");
        account.mSaveButton.performClick();
        // The wait ends once the save button is enabled again, after the refused request has been
        // handled.
        StandIn.waitFor(() -> account.mSaveButton.isEnabled());

        // The same fragment instance stays on top, the server keeps the old name, and the local
        // account info still holds Sam Pryce.
        assertSame(account, top(settings));
        assertEquals("Sam", user().firstName);
        assertEquals("Sam Pryce", NotablesApplication.getInstance().getAccountInfo().getUserResult().getFullName());
    }

    @Test
    public void feedbackRowOpensTheSupportConversation() {
        // Sam links his genealogy account, which the session keeps.
        StandIn.first(DataManager.ancestryLogin(StandIn.SAM[0], StandIn.SAM[1]));
        SettingsActivity settings = openSettings();

        row(settings, "Send Feedback").performClick();

        // The condition checks has("name") before get, because not every recorded event has a
        // name.
        StandIn.waitFor(() -> server.state().events.stream()
                .anyMatch(e -> e.has("name") && "Send Feedback Launch".equals(e.get("name").getAsString())));
    }

    @Test
    public void signOutEndsTheSessionAndShowsTheLauncher() {
        // Sets up a signed-in session and a registered push token, so the sign-out has both to
        // clear.
        Prefs.putBoolean("prefs_is_logged_in", true);
        Prefs.putString("prefs_gcm_token", PUSH_TOKEN);
        // The home screen registered the push token.
        DataManager.putGcmToken().subscribe();
        StandIn.waitFor(() -> user().pushTokens.contains(PUSH_TOKEN));
        AccessToken.setCurrentAccessToken(new AccessToken("fb:1000001:Sam Pryce", "1000001", Collections.emptyList()));
        SettingsActivity settings = openSettings();

        row(settings, "Sign Out").performClick();

        Intent launcher = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.mirodex.notables.login.MainActivity", launcher.getComponent().getClassName());
        // Compares the whole flag set, so the launcher intent must carry these two flags and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launcher.getFlags());
        assertTrue(settings.isFinishing());
        assertNull(Utilities.getSocialId());
        assertNull(Utilities.readAccountDataFromSharedPref().getSocialInfoResults());
        assertFalse(Prefs.getBoolean("prefs_is_logged_in", false));
        assertNull(AccessToken.getCurrentAccessToken());
        // Exactly one logout reaches the server, and the user's push token is deleted with it.
        StandIn.waitFor(() -> user().logouts.size() == 1);
        assertTrue(user().pushTokens.isEmpty());
    }

    /** Settings of a debuggable build, with its debug row. */
    private static DebugSettingsActivity openDebugSettings() {
        // Sets the debuggable flag before Settings opens, so the list is built with the Debug
        // Settings row.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SettingsActivity settings = openSettings();
        row(settings, "Debug Settings").performClick();
        Intent debug = shadowOf(settings).getNextStartedActivity();
        assertEquals(DebugSettingsActivity.class.getName(), debug.getComponent().getClassName());
        // Robolectric only records the started intent, so the debug activity is built from that
        // same intent.
        return Robolectric.buildActivity(DebugSettingsActivity.class, debug).setup().get();
    }

    @Test
    public void debugSettingsSwitchToStagingAndSignInByFacebookId() {
        DebugSettingsActivity debug = openDebugSettings();
        CheckBox live = debug.findViewById(R.id.checkBox);
        // The live box starts checked, and the live API instance is kept to compare after the
        // switch.
        assertTrue(live.isChecked());
        Object liveApi = DataManager.getWereRelatedApi();

        live.performClick();

        // Unchecking live replaces both API objects, so the staging clients differ from the live
        // ones.
        assertNotSame(liveApi, DataManager.getWereRelatedApi());
        assertNotSame(DataManager.getAncestryApiMethods(true), DataManager.getAncestryApiMethods());

        // Butter Knife takes the next click once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) debug.findViewById(R.id.et_facebookId)).setText("1000002");
        debug.findViewById(R.id.btn_debugLogin).performClick();
        StandIn.waitFor(debug::isFinishing);

        Intent launcher = shadowOf(debug).getNextStartedActivity();
        assertEquals("com.mirodex.notables.login.MainActivity", launcher.getComponent().getClassName());
        // The typed id went as the Facebook token.
        State.User signedIn = server.state().userByFacebookId("1000002");
        assertEquals("1000002", signedIn.facebookAuthToken);
        assertEquals(signedIn.socialId, Utilities.getSocialId());
        assertEquals(signedIn.socialId, Utilities.readAccountDataFromSharedPref().getSocialInfoResults().SocialId);
        // The new session has no user result loaded yet; useLive, read with a default of true,
        // must now be stored as false.
        assertNull(NotablesApplication.getInstance().getAccountInfo().getUserResult());
        assertTrue(Prefs.getBoolean("prefs_is_logged_in", false));
        assertFalse(Prefs.getBoolean("useLive", true));
    }
}
