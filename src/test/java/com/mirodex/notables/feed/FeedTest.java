package com.mirodex.notables.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.login.MainActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/**
 * J10 from the launcher: a saved session opens the home tabs, whose feed page shows the stand-in's
 * notables 20 to a page and loads the next page at the end of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        NotablesApplication.clearUserRelatedData();
        FeedPresenter.sChangedTrees = false;
        StandIn.signIn("fb:1000001:Sam Pryce");
        Prefs.putBoolean("prefs_is_logged_in", true);
        Prefs.putInt("lastVersionThatTheUserLoggedInOn", 86);
        Prefs.putBoolean("finishedSignUp", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFeedShowsTheNotablesAndLoadsTheNextPageAtTheEnd() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent home = shadowOf(launcher).getNextStartedActivity();
        TabActivityBase activity = Robolectric.buildActivity(TabActivityBase.class, home).setup().get();

        StandIn.waitFor(() -> feedFragment(activity) != null && feedFragment(activity).mRecyclerView != null);
        FeedFragment feed = feedFragment(activity);
        NotablesCardAdapter adapter = (NotablesCardAdapter) feed.mRecyclerView.getAdapter();
        StandIn.waitFor(() -> adapter.getFeedItemsCount() > 0);

        List<FeedItem> items = adapter.getItems();
        assertEquals(20, items.size());
        assertTrue(titles(items).contains("Eliza Hartwell"));
        assertEquals(View.GONE, feed.mFeedCenter.getVisibility());

        // The end of the list asks for page 2, whose items follow the first page's.
        RecyclerView list = feed.mRecyclerView;
        list.scrollToPosition(adapter.getItemCount() - 1);
        StandIn.layOut(list);
        StandIn.waitFor(() -> adapter.getFeedItemsCount() > 20);
        StandIn.waitFor(() -> !feed.mSwipeRefreshLayout.isRefreshing());

        items = adapter.getItems();
        assertTrue(items.size() > 20);
        Set<String> ids = new HashSet<>();
        int notables = 0;
        for (FeedItem item : items) {
            assertTrue(ids.add(item.getId().getId()));
            if (item.getType() == NotableType.NOTABLE) {
                notables++;
            }
        }
        // Sam Pryce has no notables of his own in the data file: he sees the shared ones.
        int shared = 0;
        for (JsonElement n : server.state().array("notables")) {
            if (!n.getAsJsonObject().has("facebookIds")) {
                shared++;
            }
        }
        assertEquals(shared, notables);
        assertNotEquals(View.VISIBLE, feed.mFeedCenter.getVisibility());
    }

    private static FeedFragment feedFragment(TabActivityBase activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedFragment) {
                return (FeedFragment) f;
            }
        }
        return null;
    }

    private static Set<String> titles(List<FeedItem> items) {
        Set<String> titles = new HashSet<>();
        for (FeedItem item : items) {
            if (item.getDescriptor() != null) {
                titles.add(item.getDescriptor().getTitle());
            }
        }
        return titles;
    }
}
