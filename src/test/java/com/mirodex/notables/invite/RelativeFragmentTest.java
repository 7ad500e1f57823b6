package com.mirodex.notables.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirodex.notables.Fragments.RelativeFragment;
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

import java.util.List;

import standin.StandInServer;

/**
 * J20: the connections screen lists the user's connections from the server, and a row tap
 * chooses that person for the invite.
 */
@RunWith(RobolectricTestRunner.class)
public class RelativeFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.signIn("fb:1000001:Sam Pryce");
        StandIn.findRelatives(StandIn.SAM, "Pryce Family Tree", "Sam Pryce");
        NotablesApplication.getConnections().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theConnectionsAreListedAndOneIsChosenForTheInvite() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeFragment fragment = RelativeFragment.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.notables_relations_recycler_view);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, root.findViewById(R.id.progress_circular_container).getVisibility());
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

        row.performClick();
        assertFalse(first.isInvite());
        assertFalse(checkBox.isChecked());
        row.performClick();
        assertTrue(first.isInvite());
        assertTrue(checkBox.isChecked());

        invite.performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }
}
