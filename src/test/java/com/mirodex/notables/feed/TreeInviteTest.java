/*
 * Drives the feed's tree-invite card against a StandInServer started for each test. setUp signs in
 * and saves the account's tree locally. The first test waits for the server to record a help link
 * for that tree, then follows the card's button through the note dialog to the share chooser. The
 * second test stops the server to check that FamilyHelpUrl reports an error. tearDown closes the
 * screens while the server is still up.
 */
package com.mirodex.notables.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FamilyHelpUrl;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import standin.State;
import standin.StandInServer;

/**
 * Asking family to help, from the feed's "ask your family" card: after the one-off note on editor
 * permission, the share sheet carries the link the server made for the user's chosen tree.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeInviteTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        FeedScreens.signIn();
        // As sign-in stores it: the local tree with the user as its root.
        NotablesApplication.getInstance().getAccountInfo().getUserResult().saveTree();
    }

    @After
    public void tearDown() {
        FeedScreens.closeAll();
        server.stop();
    }

    @Test
    public void theTreeInviteCardSharesTheHelpLinkMadeForTheChosenTree() {
        TabActivityBase home = FeedScreens.openHome();
        FeedFragment feed = FeedScreens.loadedFeed(home);
        // The server-side record for the signed-in user, looked up by the social id the app holds;
        // its helpLinks list fills as the app asks for links, so the wait below polls it.
        State.User user = server.state().users.get(Utilities.getSocialId());
        StandIn.waitFor(() -> !user.helpLinks.isEmpty());
        JsonObject link = user.helpLinks.get(0);
        // The first tree that the app's trees request returns; the link the server made must name
        // this tree's gid.
        String treeGid = StandIn.first(DataManager.getTreesObservable()).body().getTrees().get(0).getTreeGid();
        assertEquals(treeGid, link.get("treeGid").getAsString());
        // The answer on its way to the feed's cards.
        long until = System.currentTimeMillis() + 500;
        // The condition depends only on the wall clock, so this returns once half a second has
        // passed.
        StandIn.waitFor(() -> System.currentTimeMillis() > until);

        FeedItem invite = FeedScreens.ofType(feed, NotableType.TREEINVITE);
        FeedScreens.card(feed, invite).findViewById(R.id.empty_state_card_button).performClick();
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only after the positive button closes the one-off note is the share chooser started, so
        // the wait below watches for it.
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Any text may come before the link, but the share text must end with a space followed by
        // the server's URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + link.get("url").getAsString()));
    }

    @Test
    public void theHelpLinkEndsInAnErrorWhenTheServerCannotBeReached() {
        server.stop();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The success callback ignores any URL; only onError fills the reference.
        new FamilyHelpUrl().getHelpUrl().subscribe(url -> { }, error::set);
        // The server was stopped first, so the request cannot connect; the test ends once the
        // error callback has stored its throwable.
        StandIn.waitFor(() -> error.get() != null);
    }
}
