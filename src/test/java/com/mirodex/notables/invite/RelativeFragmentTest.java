/*
 * Drives the connections screen inside the tab home. setUp starts the server, signs a user in,
 * takes the intent StandIn.findRelatives returns, and clears the app's cached connections before
 * building the home from that intent, so the list must come from the server. The one test opens
 * the screen from the menu, checks the first row against the first cached connection, toggles its
 * invite choice twice, sends the invite as a share intent, and closes the screen with the
 * toolbar's back arrow. tearDown takes the home through to destroy before the server stops.
 */
package com.mirodex.notables.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Models.Connection;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.StandInServer;

/**
 * The connections screen, opened from the home's menu, lists the user's connections from the
 * server, a row tap chooses that person for the invite, and the back arrow returns to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class RelativeFragmentTest {

    private StandInServer server;
    /**
     * Kept as a controller so tearDown can pause, stop and destroy it.
     */
    private ActivityController<TabActivityBase> home;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.signIn("fb:1000001:Sam Pryce");
        Intent intent = StandIn.findRelatives(StandIn.SAM, "Pryce Family Tree", "Sam Pryce");
        // Cleared so the connections the test sees are the ones this server returned, not ones
        // left by an earlier test in the same process.
        NotablesApplication.getConnections().clear();
        home = Robolectric.buildActivity(TabActivityBase.class, intent).setup();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void theHomesMenuListsTheConnectionsChoosesOneForTheInviteAndGoesBack() {
        TabActivityBase host = home.get();
        assertTrue(shadowOf(host).clickMenuItem(R.id.action_relatives));
        // Running the looper commits the transaction the menu tap began, so the fragment can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        View root = host.getSupportFragmentManager().findFragmentByTag("fragment_relative").getView();
        RecyclerView list = root.findViewById(R.id.notables_relations_recycler_view);
        // The list fills once the server answers; by then the progress container is gone.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, root.findViewById(R.id.progress_circular_container).getVisibility());
        // The app's static list is the one the rows are checked against, so row 0 matches
        // connections.get(0).
        List<Connection> connections = NotablesApplication.getConnections();
        // Everyone comes chosen; a row tap takes its person off the invite.
        View invite = root.findViewById(R.id.btn_invite);
        assertTrue(invite.isEnabled());

        StandIn.layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        Connection first = connections.get(0);
        assertEquals(first.getFirstName() + " " + first.getLastName(),
                ((TextView) row.findViewById(R.id.tv_relativeName)).getText().toString());
        CheckBox checkBox = row.findViewById(R.id.checkbox);
        assertTrue(checkBox.isChecked());

        // Each tap flips the connection's invite flag and the row's check box together; two taps
        // bring both back to chosen.
        row.performClick();
        assertFalse(first.isInvite());
        assertFalse(checkBox.isChecked());
        row.performClick();
        assertTrue(first.isInvite());
        assertTrue(checkBox.isChecked());

        invite.performClick();
        // The invite goes out as a SEND intent, for the platform's share chooser.
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // The back arrow is an ImageButton child without an id of its own, so it is found by type;
        // every ImageButton the toolbar holds gets clicked.
        ViewGroup toolbar = root.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Runs the pop the back arrow posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment has left the manager and its view the hierarchy, and the tab bar shows
        // again with its three tabs.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("fragment_relative"));
        assertNull(root.getParent());
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        assertTrue(tabs.isShown());
        assertEquals(3, tabs.getTabCount());
    }
}
