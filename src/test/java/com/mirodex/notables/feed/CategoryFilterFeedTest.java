/*
 * Robolectric tests that drive the home feed through its filter menu, the categories screen and
 * the category feed that screen leads to. Each test checks a change in the user's record on the
 * server before it reads a screen. Results pass between screens by hand: the test takes the intent
 * the home screen started and opens that screen from it. It then gives the finished screen's
 * result code and intent back through the shadow's receiveResult, because Robolectric does not
 * return an activity result when a screen finishes. tearDown stops the opened screens before it
 * stops the server.
 */
package com.mirodex.notables.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.mirodex.notables.Activities.CategoriesFilterActivity;
import com.mirodex.notables.Activities.CategoryFeedActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Adapters.CategoriesFilterListAdapter;
import com.mirodex.notables.Fragments.CategoriesFragment;
import com.mirodex.notables.Models.Enums.FeedFilterCategory;
import com.mirodex.notables.Models.Enums.FeedItemCategoryId;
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

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * From the feed's menu: the categories screen counts the feed by category (without what the
 * user hid), in bars as high as the counts and in a list, and the chosen category comes back to
 * the feed, which opens that category's feed; what is unfavourited there comes back to the feed
 * when the user leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryFilterFeedTest {

    /**
     * Started for each test; its state keeps, per user and keyed by social id, the favourites and
     * hidden sets the app sends.
     */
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
    public void choosingACategoryShowsOnlyItsItems() {
        TabActivityBase home = FeedScreens.openHome();
        FeedFragment feed = FeedScreens.loadedFeed(home);
        // Sam Pryce's actors and actresses: one on the first page (hidden here), one further on.
        FeedItem actress = null;
        for (FeedItem item : FeedScreens.adapter(feed).getItems()) {
            // Items without properties are skipped, and the loop keeps the last match, so if the
            // first page holds several actors or actresses the one tested is the last of them.
            if (item.getProperties() != null && FeedFilterCategory.ACTORS.backendCategories().contains(item.getProperties().getCategoryId())) {
                actress = item;
            }
        }
        // If no actor or actress is on the first page, actress stays null and this line throws a
        // NullPointerException instead of failing the assertion.
        assertEquals(FeedItemCategoryId.ACTRESS, actress.getProperties().getCategoryId());
        // The item is marked hidden locally and then sent; the wait below holds the test until the
        // server's hidden set has its id, so the counts read next already leave it out.
        actress.getProperties().setHidden(true);
        DataManager.setHidden(actress);
        String actressId = actress.getId().getId();
        StandIn.waitFor(() -> server.state().users.get(Utilities.getSocialId()).hidden.contains(actressId));

        StandIn.chooseMenuItem(home, R.id.notables_toolbar, R.id.action_filter);
        // getNextStartedActivity pops the intent, so it is kept here to be handed back as the
        // request in receiveResult.
        Intent filterIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoriesFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        CategoriesFilterActivity filter = FeedScreens.open(CategoriesFilterActivity.class, filterIntent);
        RecyclerView list = filter.findViewById(R.id.categoriesListRecyclerView);
        StandIn.waitFor(() -> list.getAdapter() != null);

        CategoriesFilterListAdapter.ListItemViewHolder row = row(list, FeedFilterCategory.ACTORS);
        // ACTORS counts 1 even though the user has two such items, because the hidden actress is
        // left out and counted in the HIDDEN row instead.
        assertEquals("1", row.mNotablesCount.getText().toString());
        assertEquals("1", row(list, FeedFilterCategory.HIDDEN).mNotablesCount.getText().toString());
        // Tapping a row only finishes the categories screen with a result; it is the home screen
        // that starts the next screen once the result reaches it.
        row.itemView.performClick();
        assertTrue(filter.isFinishing());

        shadowOf(home).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Intent categoryIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryFeedActivity.class.getName(), categoryIntent.getComponent().getClassName());
        CategoryFeedActivity categoryFeed = FeedScreens.open(CategoryFeedActivity.class, categoryIntent);
        // The chosen category arrives in the intent the home screen built from the returned
        // result.
        assertEquals(FeedFilterCategory.ACTORS, categoryFeed.getCategory());

        List<FeedItem> shown = FeedScreens.adapter(FeedScreens.loadedFeed(categoryFeed)).getItems();
        // The actress stays out of the category feed even though she is in that category, because
        // she is hidden.
        assertEquals(1, shown.size());
        assertEquals(FeedItemCategoryId.ACTOR, shown.get(0).getProperties().getCategoryId());
        assertFalse(FeedScreens.ids(FeedScreens.loadedFeed(categoryFeed)).contains(actressId));
    }

    @Test
    public void itemsUnfavouritedInTheFavouritesFeedComeBackToTheFeedUnfavouritedAfterTheScreenTurns() {
        // Favourites the first item of feed page 1 through DataManager before any screen opens, so
        // that the home feed loads its heart already checked.
        FeedItem favourite = StandIn.first(DataManager.getInstance().getFeedObservable(1, null, null, null)).body().getFeedItems().get(0);
        favourite.getProperties().setFavorite(true);
        DataManager.setFavorite(favourite);
        String favouriteId = favourite.getId().getId();
        StandIn.waitFor(() -> server.state().users.get(Utilities.getSocialId()).favorites.contains(favouriteId));

        TabActivityBase home = FeedScreens.openHome();
        FeedFragment feed = FeedScreens.loadedFeed(home);
        assertTrue(((CheckBox) FeedScreens.card(feed, favourite).findViewById(R.id.checkbox_favorite)).isChecked());

        // The categories screen answers "Favorites" (as in the test above).
        StandIn.chooseMenuItem(home, R.id.notables_toolbar, R.id.action_filter);
        // Returns Favorites as the result directly, without opening the categories screen; the
        // popped filter intent serves as the request.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(CategoriesFragment.RESULT_EXTRA_FILTER_CATEGORY, FeedFilterCategory.FAVORITES.name()));
        Intent favouritesIntent = shadowOf(home).getNextStartedActivity();
        // Built here instead of through FeedScreens.open so that the test keeps the controller for
        // recreate and for pause and stop; closeAll does not know about it.
        ActivityController<CategoryFeedActivity> favouritesScreen = Robolectric.buildActivity(CategoryFeedActivity.class, favouritesIntent).setup();
        FeedFragment favouritesFeed = FeedScreens.loadedFeed(favouritesScreen.get());
        assertEquals(Collections.singletonList(favouriteId), FeedScreens.ids(favouritesFeed));

        // Tapping the checked heart unfavourites the item, and the wait holds until the server's
        // favourites set is empty.
        FeedScreens.card(favouritesFeed, favourite).findViewById(R.id.checkbox_favorite).performClick();
        StandIn.waitFor(() -> server.state().users.get(Utilities.getSocialId()).favorites.isEmpty());
        // recreate rebuilds the activity, as a screen turn does, so the unfavourited item has to
        // outlive the rebuild to reach the home screen on back.
        CategoryFeedActivity favourites = favouritesScreen.recreate().get();
        favourites.onBackPressed();
        // Paused and stopped here, because this controller is not in the list that closeAll stops.
        favouritesScreen.pause().stop();
        assertTrue(favourites.isFinishing());

        shadowOf(home).receiveResult(favouritesIntent, shadowOf(favourites).getResultCode(), shadowOf(favourites).getResultIntent());
        // The home feed is not reloaded, so its existing card unchecks only because of the
        // returned result.
        assertFalse(((CheckBox) FeedScreens.card(feed, favourite).findViewById(R.id.checkbox_favorite)).isChecked());
    }

    @Test
    public void theChartsBarsStandAsHighAsTheirCounts() {
        TabActivityBase home = FeedScreens.openHome();
        FeedScreens.loadedFeed(home);
        StandIn.chooseMenuItem(home, R.id.notables_toolbar, R.id.action_filter);
        CategoriesFilterActivity filter = FeedScreens.open(CategoriesFilterActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = filter.findViewById(R.id.categoriesListRecyclerView);
        StandIn.waitFor(() -> list.getAdapter() != null);
        // The list is laid out once, then the main looper is idled for a second so the half-second
        // fill can finish, and the list is laid out again so the bar views take on their final
        // line heights.
        StandIn.layOut(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the bars fill in half a second
        StandIn.layOut(list);

        // Adapter position 0 holds the chart row; the category rows start at 1, which row() also
        // relies on.
        RecyclerView chart = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.categoriesChartRecyclerView);
        int filled = 0;
        for (int i = 0; i < chart.getChildCount(); i++) {
            View bar = chart.getChildAt(i).findViewById(R.id.verticalHeightAdjustableProgressBar);
            int line = bar.findViewById(R.id.progressLine).getLayoutParams().height;
            // Each bar must be exactly as tall as its progress line, for example a line height of
            // 0 gives a bar height of 0. filled counts the bars above 0, and at least one must be.
            assertEquals(line, bar.getHeight());
            filled += line > 0 ? 1 : 0;
        }
        assertTrue(filled > 0);
    }

    /** The list row of the category, after laying the whole list out. */
    private static CategoriesFilterListAdapter.ListItemViewHolder row(RecyclerView list, FeedFilterCategory category) {
        // Starts at 1 to skip the chart row. Each row is scrolled to and laid out first, because a
        // RecyclerView binds only the rows on screen. A row's image tag is the category it stands
        // for.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            StandIn.layOut(list);
            CategoriesFilterListAdapter.ListItemViewHolder holder =
                    (CategoriesFilterListAdapter.ListItemViewHolder) list.findViewHolderForAdapterPosition(i);
            if (holder.mImage.getTag() == category) {
                return holder;
            }
        }
        // Reached when no row is tagged with the category, for example a category the screen does
        // not list.
        throw new AssertionError("no row for " + category);
    }
}
