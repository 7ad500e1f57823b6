/*
 * Robolectric tests that attach FavoritesFragment to a bare FragmentActivity and compare its list
 * with the favourites set the server keeps for the signed-in user. favourite(n) marks the first n
 * notables of feed page 1 through DataManager and waits for the server to hold n of them. Each
 * test therefore starts from a known server state before the fragment loads.
 */
package com.mirodex.notables.feed;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirodex.notables.Fragments.FavoritesFragment;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/**
 * The favourites list (FavoritesFragment; nothing in the app opens it, so it is shown on a
 * bare screen here): it lists the user's favourites, un-favouriting a card removes it, and coming
 * back to it loads the list anew.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesListTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        FeedScreens.signIn();
    }

    @After
    public void tearDown() {
        FeedScreens.closeAll();
        server.stop();
    }

    @Test
    public void unfavouritingACardRemovesItFromTheList() {
        List<String> favourites = favourite(2);
        Set<String> stored = server.state().users.get(Utilities.getSocialId()).favorites;

        FragmentActivity screen = FeedScreens.open(FragmentActivity.class, null);
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FavoritesFragment.newInstance()).commitNow();
        RecyclerView list = screen.findViewById(R.id.fav_recycler_view);
        // The list fills asynchronously, so the test waits for both favourites before laying out
        // rows.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandIn.layOut(list);
        // Tapping the first row's heart removes that row from the adapter at once, before the
        // server answers; the server's set then keeps only the second favourite.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fav_fl_favorite).performClick();

        assertEquals(1, list.getAdapter().getItemCount());
        StandIn.waitFor(() -> stored.size() == 1);
        assertEquals(favourites.get(1), stored.iterator().next());
        // With one row left the empty-state text stays hidden; it only appears once the last row
        // is removed, as checked below.
        assertEquals(View.GONE, screen.findViewById(R.id.fav_textView_empty).getVisibility());

        StandIn.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fav_fl_favorite).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fav_textView_empty).getVisibility());
        StandIn.waitFor(stored::isEmpty);
    }

    @Test
    public void comingBackToTheListShowsEachFavouriteOnceAsTheyAreNow() {
        favourite(2);
        // Built directly so that the test can stop and restart the same screen.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FavoritesFragment.newInstance()).commitNow();
        RecyclerView list = controller.get().findViewById(R.id.fav_recycler_view);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        controller.pause().stop();
        // favourite(3) marks the same first two notables again and adds a third, then waits until
        // the server holds 3.
        favourite(3);
        controller.start().resume();
        // Waits for the count to move off 2 and then requires exactly 3, so a reload that added to
        // the old rows instead of replacing them (giving 5) fails.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() != 2);
        assertEquals(3, list.getAdapter().getItemCount());
        controller.pause().stop();
    }

    /** Favourites the first notables of the feed, as the feed card's heart does, up to n of them. */
    private List<String> favourite(int n) {
        List<String> favourites = new ArrayList<>();
        for (FeedItem item : StandIn.first(DataManager.getInstance().getFeedObservable(1, null, null, null)).body().getFeedItems()) {
            // Only NOTABLE items are taken, and any after the first n are passed over, so repeated
            // calls always pick from the same leading notables.
            if (item.getType() == NotableType.NOTABLE && favourites.size() < n) {
                item.getProperties().setFavorite(true);
                DataManager.setFavorite(item);
                favourites.add(item.getId().getId());
            }
        }
        Set<String> stored = server.state().users.get(Utilities.getSocialId()).favorites;
        // If page 1 has fewer than n notables, the server never reaches n and this wait cannot be
        // met.
        StandIn.waitFor(() -> stored.size() == n);
        return favourites;
    }
}
