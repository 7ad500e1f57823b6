/*
 * Checks that the invite started from the feed's friends-unlock card reaches the server and
 * removes the card. setUp starts a StandInServer and signs another user in on it. It then signs
 * the app in and sets a Facebook access token with the user_friends permission. The test opens the
 * invite screen from the card, sends the invite to the single listed friend and hands the result
 * back to the home screen. It then waits for the server's flag and the adapter to change.
 */
package com.mirodex.notables.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.facebook.AccessToken;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.invite.InviteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;

import standin.StandInServer;
import standin.State;

/**
 * The invite from the feed's friends-locked card: the invite sent from it unlocks the friends on the
 * server and the card leaves the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockCardInviteTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Facebook's invitable friends of Sam are the other users the server knows.
        StandIn.signIn("fb:1000002:Ann Example");
        FeedScreens.signIn();
        // The token's user id is the Facebook id by which the test later reads the server's record
        // for this user.
        AccessToken.setCurrentAccessToken(new AccessToken("fb:1000001:Sam Pryce", "1000001",
                Collections.singletonList("user_friends")));
    }

    @After
    public void tearDown() {
        FeedScreens.closeAll();
        // The current access token is held statically, so it is cleared to keep it out of later
        // tests.
        AccessToken.setCurrentAccessToken(null);
        server.stop();
    }

    @Test
    public void theUnlockCardsInviteUnlocksTheFriendsAndRemovesTheCard() {
        TabActivityBase home = FeedScreens.openHome();
        FeedFragment feed = FeedScreens.loadedFeed(home);
        NotablesCardAdapter adapter = FeedScreens.adapter(feed);
        FeedItem unlock = FeedScreens.ofType(feed, NotableType.FRIENDUNLOCK);
        // Kept as a plain id string because the card is looked for by id after the feed has
        // changed.
        String unlockId = unlock.getId().getId();
        FeedScreens.card(feed, unlock).findViewById(R.id.friends_card_button).performClick();

        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(InviteActivity.class.getName(), started.intent.getComponent().getClassName());
        // The invite screen's bubbles animate without end: from here frames run only when the
        // clock moves, or idling the main looper would never finish.
        ShadowChoreographer.setPaused(true);
        InviteActivity invite = FeedScreens.open(InviteActivity.class, started.intent);
        RecyclerView friends = invite.findViewById(R.id.rv_friends_list);
        // The one other user the server knows is the only invitable friend, so exactly one row is
        // expected.
        StandIn.waitWithFrames(() -> friends.getAdapter().getItemCount() == 1);
        assertEquals(1, friends.getAdapter().getItemCount());
        invite.findViewById(R.id.btn_next).performClick();
        StandIn.waitWithFrames(invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());

        // Robolectric does not route activity results by itself; receiveResult hands the invite's
        // result intent to the home screen as if the invite screen had returned to it.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(invite).getResultIntent());
        State.User sam = server.state().userByFacebookId("1000001");
        // Boolean.TRUE.equals treats a still-null flag as not unlocked; a position of -1 means the
        // card is no longer in the adapter.
        StandIn.waitWithFrames(() -> Boolean.TRUE.equals(sam.friendsUnlocked)
                && adapter.getItemPositionById(unlockId) == -1);
        // Only the card goes: the rest of the feed must still be there.
        assertTrue(adapter.getFeedItemsCount() > 0);
    }
}
