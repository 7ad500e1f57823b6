package com.mirodex.notables.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Path.PathPerson;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.utilities.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;

/**
 * The feed from the launcher: a saved session opens the home tabs, whose feed page shows the notables
 * the server found in the user's own tree 20 to a page and loads the next page at the end of the
 * list; the still-calculating note before they are found and the empty state without a chosen
 * person.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        FeedScreens.closeAll();
        server.stop();
    }

    @Test
    public void theFeedShowsTheNotablesAndLoadsTheNextPageAtTheEnd() {
        FeedScreens.signIn();
        FeedFragment feed = FeedScreens.loadedFeed(FeedScreens.openHome());
        NotablesCardAdapter adapter = FeedScreens.adapter(feed);

        assertEquals(20, adapter.getItems().size());
        assertEquals(View.GONE, feed.mFeedCenter.getVisibility());

        // The end of the list asks for page 2, whose items follow the first page's.
        RecyclerView list = feed.mRecyclerView;
        list.scrollToPosition(adapter.getItemCount() - 1);
        StandIn.layOut(list);
        StandIn.waitFor(() -> adapter.getFeedItemsCount() > 20);
        StandIn.waitFor(() -> !feed.mSwipeRefreshLayout.isRefreshing());

        Set<String> ids = new HashSet<>();
        int notables = 0;
        for (FeedItem item : adapter.getItems()) {
            assertTrue(ids.add(item.getId().getId()));
            notables += item.getType() == NotableType.NOTABLE ? 1 : 0;
        }
        // All the data file's notables whose paths start at Sam's father or mother.
        assertEquals(20, notables);
        assertNotEquals(View.VISIBLE, feed.mFeedCenter.getVisibility());
    }

    @Test
    public void eachUserHasTheNotablesOfTheirOwnHomePersonWithThePathFromThere() {
        FeedScreens.signIn();
        Map<String, String> sams = kinships();
        // Sam's father, with the account and the tree of his father's lines.
        StandIn.signIn("fb:1000002:Daniel Pryce");
        StandIn.findRelatives(StandIn.SAM, "Hartwell and Voss Lines", "Daniel Pryce");
        Map<String, String> daniels = kinships();

        assertEquals("2nd great-grand-aunt", sams.get("Eliza Hartwell"));
        assertEquals("great-grand-aunt", daniels.get("Eliza Hartwell"));
        assertTrue(sams.containsKey("Josiah Marlow"));
        assertFalse(daniels.containsKey("Josiah Marlow"));
        List<PathPerson> path = StandIn.first(DataManager.getInstance()
                .getRelationshipPath("ntb-hartwell-eliza-1872", null)).body().getPath();
        assertEquals("Daniel Pryce", path.get(0).getFullName());
        assertEquals("Margaret Hale", path.get(1).getFullName());
        assertEquals("mother", path.get(1).getRelationship());
    }

    @Test
    public void beforeTheRelativesAreFoundTheFeedSaysItIsStillLooking() {
        FeedScreens.session();
        StandIn.chooseHomePerson(StandIn.SAM, "Pryce Family Tree", "Sam Pryce");
        FeedFragment feed = FeedScreens.feed(FeedScreens.openHome());

        StandIn.waitFor(() -> feed.mFeedCenter.getVisibility() == View.VISIBLE);
        assertEquals(feed.getString(R.string.feed_still_calculating), feed.mFeedCenter.getText().toString());
        assertEquals(0, FeedScreens.adapter(feed).getFeedItemsCount());
    }

    @Test
    public void aUserWithNoChosenPersonSeesTheEmptyStateCard() {
        FeedScreens.session();
        FeedFragment feed = FeedScreens.loadedFeed(FeedScreens.openHome());

        FeedItem empty = FeedScreens.ofType(feed, NotableType.EMPTY);
        View card = FeedScreens.card(feed, empty);
        assertEquals(empty.getDescriptor().getDescription(),
                ((TextView) card.findViewById(R.id.empty_state_card_textView)).getText().toString());
        assertTrue(kinships().isEmpty());
    }

    /** The notables of the signed-in user's first feed page (as the feed reads it), with their kinship. */
    private static Map<String, String> kinships() {
        Map<String, String> kinships = new HashMap<>();
        for (FeedItem item : StandIn.first(DataManager.getInstance().getFeedObservable()).body().getFeedItems()) {
            if (item.getType() == NotableType.NOTABLE) {
                kinships.put(item.getDescriptor().getTitle(), item.getProperties().getKinship());
            }
        }
        return kinships;
    }
}
