package com.mirodex.notables.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.AccessToken;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.feed.FeedFragment;
import com.mirodex.notables.feed.FeedPresenter;
import com.mirodex.notables.feed.NotablesCardAdapter;
import com.mirodex.notables.login.MainActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;
import standin.State;

/**
 * J17 from the feed's friends-locked card: the invite sent from it unlocks the friends on the
 * server and the card leaves the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockCardInviteTest {

    private StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.start();
        NotablesApplication.clearUserRelatedData();
        FeedPresenter.sChangedTrees = false;
        StandIn.signIn("fb:1000002:Ann Example");
        StandIn.signIn("fb:1000001:Sam Pryce");
        Prefs.putBoolean("prefs_is_logged_in", true);
        Prefs.putInt("lastVersionThatTheUserLoggedInOn", 86);
        Prefs.putBoolean("finishedSignUp", true);
        AccessToken.setCurrentAccessToken(new AccessToken("fb:1000001:Sam Pryce", "1000001",
                Collections.singletonList("user_friends")));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop();
            } catch (RuntimeException e) {
                // already stopped
            }
        }
        AccessToken.setCurrentAccessToken(null);
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void theUnlockCardsInviteUnlocksTheFriendsAndRemovesTheCard() {
        MainActivity launcher = open(MainActivity.class, null);
        StandIn.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        TabActivityBase home = open(TabActivityBase.class, shadowOf(launcher).getNextStartedActivity());
        FeedFragment feed = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedFragment) {
                feed = (FeedFragment) f;
            }
        }
        RecyclerView list = feed.getView().findViewById(R.id.notables_recycler_view);
        NotablesCardAdapter adapter = (NotablesCardAdapter) list.getAdapter();
        StandIn.waitFor(() -> adapter.getFeedItemsCount() > 0);
        FeedItem unlock = null;
        for (FeedItem item : adapter.getItems()) {
            if (item.getType() == NotableType.FRIENDUNLOCK) {
                unlock = item;
            }
        }
        String unlockId = unlock.getId().getId();
        int position = adapter.toAdapterPosition(adapter.getItemIdByIdW(unlockId));
        list.scrollToPosition(position);
        InviteTest.layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.friends_card_button).performClick();

        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(InviteActivity.class.getName(), started.intent.getComponent().getClassName());
        // The invite screen's bubbles animate without end: from here frames run only when the
        // clock moves, or idling the main looper would never finish.
        ShadowChoreographer.setPaused(true);
        InviteActivity invite = open(InviteActivity.class, started.intent);
        RecyclerView friends = invite.findViewById(R.id.rv_friends_list);
        InviteTest.waitWithFrames(() -> friends.getAdapter().getItemCount() == 1);
        assertEquals(1, friends.getAdapter().getItemCount());
        invite.findViewById(R.id.btn_next).performClick();
        InviteTest.waitWithFrames(invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());

        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(invite).getResultIntent());
        State.User sam = server.state().userByFacebookId("1000001");
        InviteTest.waitWithFrames(() -> Boolean.TRUE.equals(sam.friendsUnlocked)
                && adapter.getItemIdByIdW(unlockId) == -1);
        assertTrue(adapter.getFeedItemsCount() > 0);
    }
}
