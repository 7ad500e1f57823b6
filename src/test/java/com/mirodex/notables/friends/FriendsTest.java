/*
 * Opens the friend screens under Robolectric against a fresh StandInServer, after users sign in on
 * that server in turn. Each screen is opened through open, which records its controller in opened,
 * so tearDown can pause, stop and destroy it before the server stops. Most waits use the local
 * waitFor, which also advances the main looper's clock so delayed polls run. Rows are found by
 * name in the laid-out list through row and waitForRow.
 */
package com.mirodex.notables.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.invite.InviteActivity;
import com.mirodex.notables.utilities.DataManager;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The friends who use the app on FriendActivity, a friend's profile with the friend's notables
 * (or the private state the friend chose with FriendActivity's privacy switch), and the
 * relationship with the friend calculated and polled from the profile. Two users: Ada Lane signs
 * in first, then Sam Pryce, whose session the app then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private static final String ADA = "fb:2000002:Ada Lane";
    private static final String SAM = "fb:1000001:Sam Pryce";

    private StandInServer server;
    /**
     * Controllers in the order their screens were opened; tests that close a screen early take it
     * from the end of this list, and tearDown closes every one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.start();
        // Each test starts with no user data left over from an earlier one.
        NotablesApplication.clearUserRelatedData();
        // Resets the privacy-dialog flag; the private-state test sets it itself before it opens
        // FriendActivity.
        Prefs.putBoolean("hasSeenOptInScreenForPrivateFeed", false);
        // Declares the telephony feature on the package manager, for screen code that checks for
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            try {
                // A screen that a test already destroyed throws here; the catch lets the remaining
                // controllers still be closed.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already stopped
            }
        }
        server.stop();
    }

    @Test
    public void theHomesMenuListsTheFriendsWhoUseTheAppAndInvitesPhoneContacts() {
        StandIn.signIn(ADA);
        StandIn.signIn(SAM);
        // The home screen is opened with the intent StandIn.findRelatives returns, after the SAM
        // user's relatives have been found.
        TabActivityBase home = open(TabActivityBase.class, StandIn.findRelatives(StandIn.SAM, "Pryce Family Tree", "Sam Pryce"));
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_friends));
        // The menu item only records the started intent, so FriendActivity is opened from that
        // intent here.
        FriendActivity activity = open(FriendActivity.class, shadowOf(home).getNextStartedActivity());

        FriendsFragment friends = friendsOf(activity);
        FriendsListView ada = waitForRow(friends, "Ada Lane");

        // Not calculated yet: unknown, with the calculate button.
        assertEquals("Unknown", ada.mRelationship.getText().toString());
        assertEquals(View.VISIBLE, ada.mCalculate.getVisibility());
        assertEquals(View.GONE, ada.mReCalculate.getVisibility());
        // The signed-in user is not listed among their own friends.
        assertNull(row(friends, "Sam Pryce"));
        assertEquals(View.GONE, friends.mProgressBar.getVisibility());

        ((FriendHeaderView) friends.mRecyclerView.getChildAt(0)).mSelectedFriendsPhone.performClick();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        // A missing extra would read as the default 0, so this checks that the header sets channel
        // 1.
        assertEquals(1, invite.getIntExtra(InviteActivity.SHARE_CHANNEL, 0));
    }

    @Test
    public void aFriendsProfileShowsTheFriendsNotables() {
        StandIn.signIn(ADA);
        StandIn.findRelatives(StandIn.NELL, "Park Family Tree", "Nell Park");
        StandIn.signIn(SAM);

        ProfileActivity profile = openProfileFromList("Ada Lane");
        RecyclerView grid = profile.mRecyclerView;
        // The profile fills its grid asynchronously, so the titles are read only once at least one
        // item is there.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);

        // Ada's notables: those of the home person she chose in the genealogy account she linked.
        Set<String> titles = new HashSet<>();
        for (FeedItem item : itemsOf(grid)) {
            titles.add(item.getDescriptor().getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Rebecca Hartwell"));
        assertEquals("Ada's Notable Relatives", profile.mRelativeLabel.getText().toString());
        // No padlock and no loading indicator: the friend's notables are public and have finished
        // loading.
        assertEquals(View.GONE, profile.mPadlock.getVisibility());
        assertEquals(View.INVISIBLE, profile.mFeedProgress.getVisibility());
        assertEquals("Unknown relationship", profile.mRelationship.getText().toString());
        assertEquals(View.VISIBLE, profile.mCalculate.getVisibility());
    }

    @Test
    public void aFriendWhoKeepsTheirNotablesPrivateShowsThePrivateState() {
        // Ada answers FriendActivity's privacy dialog with "Skip", which keeps her notables private.
        StandIn.signIn(ADA);
        // With this flag true, opening FriendActivity is expected to show the privacy dialog,
        // which the next lines assert and answer.
        Prefs.putBoolean("hasSeenOptInScreenForPrivateFeed", true);
        open(FriendActivity.class, null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // The default of true means the loop ends only once the dialog's answer has stored false
        // under the key.
        waitFor(() -> !Prefs.getBoolean("hasSeenOptInScreenForPrivateFeed", true));

        StandIn.signIn(SAM);
        ProfileActivity profile = openProfileFromList("Ada Lane");
        // The padlock appears once the profile has learned the notables are private, so the checks
        // below see the settled state.
        waitFor(() -> profile.mPadlock.getVisibility() == View.VISIBLE);

        // The screen's text is passed as the message, so a failure shows what was actually
        // displayed.
        assertTrue(profile.mEmpty.getText().toString(), profile.mEmpty.getText().toString().endsWith("relatives are private."));
        assertEquals(View.VISIBLE, profile.mEmpty.getVisibility());
        assertEquals(View.INVISIBLE, profile.mFeedProgress.getVisibility());
        assertEquals(0, profile.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theRelationshipWithAFriendIsCalculated() {
        bothHaveFoundTheirRelatives();

        ProfileActivity profile = openProfileFromList("Ada Lane");
        profile.mCalculate.performClick();
        // The progress indicator shows at once on the tap, before any poll has been answered.
        assertEquals(View.VISIBLE, profile.mCalcProgress.getVisibility());

        // The stand-in answers the first poll with "still calculating", the next with the result.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent path = shadowOf(profile).getNextStartedActivity();
        assertEquals(RelationshipPathActivity.class.getName(), path.getComponent().getClassName());
        FeedItem target = path.getParcelableExtra("feed_item_extra_target");
        assertNotNull(target);
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(path.getBooleanExtra("isExpandable", true));

        // What the screen says is the relationship the server now reports for Ada.
        String relationship = null;
        // Reads the friend strip from the server rather than from the screen, so the label can be
        // compared with what the server now reports.
        for (DiscoverableUser user : StandIn.first(DataManager.getFriendStrip(false))) {
            if (user.getFullName().equals("Ada Lane")) {
                assertTrue(user.getRelationshipCalculated());
                relationship = user.getItem().getSafeRelationship();
            }
        }
        assertFalse(relationship.isEmpty());
        assertEquals(relationship, profile.mRelationship.getText().toString());
        assertEquals(View.VISIBLE, profile.mRelatedButtons.getVisibility());
        assertEquals(View.GONE, profile.mCalculate.getVisibility());
        assertEquals(View.GONE, profile.mCalcProgress.getVisibility());
    }

    @Test
    public void leavingTheProfileOrTheListBeforeTheRelationshipIsFoundStopsThere() {
        bothHaveFoundTheirRelatives();

        // The friends list is left right after a row's calculate button, then the profile right
        // after its own.
        FriendActivity friends = open(FriendActivity.class, null);
        waitForRow(friendsOf(friends), "Ada Lane").mCalculate.performClick();
        // The last controller in opened is the FriendActivity just opened; it is destroyed while
        // its row's calculation is still pending.
        opened.get(opened.size() - 1).pause().stop().destroy();
        ProfileActivity profile = openProfileFromList("Ada Lane");
        profile.mCalculate.performClick();
        // The profile is now the last controller, because openProfileFromList opens the list first
        // and the profile after it.
        opened.get(opened.size() - 1).pause().stop().destroy();

        // Longer than the polls take: neither screen opens anything or shows an error.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> {
            // Each round adds one second of looper time on top of waitFor's own 100 ms, so within
            // three real seconds far more clock time passes than the polls need.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return System.currentTimeMillis() > end;
        });
        // No screen started by either destroyed screen and no dialog shown means the pending polls
        // ended along with their screens.
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertNull(shadowOf(friends).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Ada, then Sam, whose session the app then holds, each with the relatives of their home person found. */
    private static void bothHaveFoundTheirRelatives() {
        StandIn.signIn(ADA);
        StandIn.findRelatives(StandIn.NELL, "Park Family Tree", "Nell Park");
        StandIn.signIn(SAM);
        StandIn.findRelatives(StandIn.SAM, "Pryce Family Tree", "Sam Pryce");
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume and makes the activity visible; the controller is
        // kept so tearDown can close the screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** FriendActivity as the signed-in user, then a tap on the friend's row, which opens the profile. */
    private ProfileActivity openProfileFromList(String name) {
        FriendActivity activity = open(FriendActivity.class, null);
        FriendsListView row = waitForRow(friendsOf(activity), name);
        row.performClick();
        // Under Robolectric the row's click only records the intent, so the profile is opened from
        // it explicitly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        return open(ProfileActivity.class, intent);
    }

    @SuppressWarnings("unchecked")
    private static List<FeedItem> itemsOf(RecyclerView grid) {
        try {
            java.lang.reflect.Field items = ProfileFeedAdapter.class.getDeclaredField("items");
            items.setAccessible(true);
            return (List<FeedItem>) items.get(grid.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static FriendsFragment friendsOf(FriendActivity activity) {
        // FriendActivity holds the friends list as the fragment with this tag.
        return (FriendsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_nearby");
    }

    private static FriendsListView waitForRow(FriendsFragment friends, String name) {
        // row is called again after the wait, so the view returned comes from the latest layout.
        waitFor(() -> row(friends, name) != null);
        return row(friends, name);
    }

    private static FriendsListView row(FriendsFragment friends, String name) {
        RecyclerView list = friends.mRecyclerView;
        // Robolectric does not lay out views by itself; without this the list would have no
        // children to search.
        StandIn.layOut(list);
        // Only rows currently attached as children are searched, so a row outside the laid-out
        // area is not found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof FriendsListView && name.equals(((FriendsListView) child).mName.getText().toString())) {
                return (FriendsListView) child;
            }
        }
        return null;
    }

    /** Like StandIn.waitFor, letting the main looper's clock run for the presenters' delayed polls. */
    private static void waitFor(BooleanSupplier condition) {
        // Fifteen seconds of wall time. Each round advances the looper's clock by 100 ms and
        // sleeps 10 ms of real time so background threads can make progress.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the last check left due at the current clock time, so callers
        // see settled views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
