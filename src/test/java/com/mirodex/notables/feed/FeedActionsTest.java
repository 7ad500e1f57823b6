/*
 * Robolectric tests of the buttons on a home feed card. setUp signs in, opens the home screen
 * through the launcher and waits for the first feed page, so every test starts with the cards
 * already loaded in home and feed. Each action is checked both in the views right away and in the
 * user's server record through user(). That record is waited for, because the app sends changes
 * asynchronously. The favourite and hide tests then follow the change into the category feeds,
 * which are reached through the filter menu and the result handed back with receiveResult.
 */
package com.mirodex.notables.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.mirodex.notables.Activities.CategoriesFilterActivity;
import com.mirodex.notables.Activities.CategoryFeedActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Activities.WebViewActivity;
import com.mirodex.notables.Adapters.CategoriesFilterListAdapter;
import com.mirodex.notables.Fragments.CategoriesFragment;
import com.mirodex.notables.Models.Enums.FeedFilterCategory;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.utilities.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.State;
import standin.StandInServer;

/**
 * The feed card's own actions, from the home screen's feed: favourite, hide and show again,
 * read more, share.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {

    private StandInServer server;
    private TabActivityBase home;
    private FeedFragment feed;

    @Before
    public void setUp() {
        server = StandIn.start();
        FeedScreens.signIn();
        home = FeedScreens.openHome();
        feed = FeedScreens.loadedFeed(home);
    }

    @After
    public void tearDown() {
        FeedScreens.closeAll();
        server.stop();
    }

    /**
     * Looks the user up again on every call, so each wait condition reads the current record.
     */
    private State.User user() {
        return server.state().users.get(Utilities.getSocialId());
    }

    @Test
    public void aFavouriteIsListedUnderFavouritesAndAHiddenItemLeavesTheFeed() {
        // Two different notables are used, so that hiding one cannot affect the favourite check on
        // the other.
        FeedItem favourite = FeedScreens.notable(feed, 0);
        FeedItem hidden = FeedScreens.notable(feed, 1);
        String favouriteId = favourite.getId().getId();
        String hiddenId = hidden.getId().getId();

        CheckBox heart = FeedScreens.card(feed, favourite).findViewById(R.id.checkbox_favorite);
        heart.performClick();
        // The heart is checked straight after the tap, before the server has the favourite.
        assertTrue(heart.isChecked());
        StandIn.waitFor(() -> user().favorites.contains(favouriteId));

        // The more button opens a popup menu, and choosePopupItem taps Hide in the popup shown
        // last; the item leaves the adapter at once.
        FeedScreens.card(feed, hidden).findViewById(R.id.ibutton_more).performClick();
        FeedScreens.choosePopupItem(R.id.action_hide_item);
        assertFalse(FeedScreens.ids(feed).contains(hiddenId));
        StandIn.waitFor(() -> user().hidden.contains(hiddenId));

        // The feed as it loads next time: without the hidden item, with the heart of the favourite.
        FeedFragment again = FeedScreens.loadedFeed(FeedScreens.openHome());
        assertFalse(FeedScreens.ids(again).contains(hiddenId));
        assertTrue(((CheckBox) FeedScreens.card(again, favourite).findViewById(R.id.checkbox_favorite)).isChecked());

        // The favourites, through the feed's categories filter.
        StandIn.chooseMenuItem(home, R.id.notables_toolbar, R.id.action_filter);
        Intent filterIntent = shadowOf(home).getNextStartedActivity();
        CategoriesFilterActivity filter = FeedScreens.open(CategoriesFilterActivity.class, filterIntent);
        RecyclerView list = filter.findViewById(R.id.categoriesListRecyclerView);
        StandIn.waitFor(() -> list.getAdapter() != null);
        StandIn.layOut(list);
        // Below the chart: All, then Favorites.
        CategoriesFilterListAdapter.ListItemViewHolder favourites =
                (CategoriesFilterListAdapter.ListItemViewHolder) list.findViewHolderForAdapterPosition(2);
        // Checking the tag confirms that position 2 really is the Favorites row before its count
        // is read; the count is 1 because only one item was favourited.
        assertEquals(FeedFilterCategory.FAVORITES, favourites.mImage.getTag());
        assertEquals("1", favourites.mNotablesCount.getText().toString());
        favourites.itemView.performClick();
        shadowOf(home).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        CategoryFeedActivity favouritesFeed = FeedScreens.open(CategoryFeedActivity.class,
                shadowOf(home).getNextStartedActivity());
        assertEquals(List.of(favouriteId), FeedScreens.ids(FeedScreens.loadedFeed(favouritesFeed)));
    }

    @Test
    public void showingAHiddenItemAgainFromTheHiddenFeedPutsItBackInTheFeed() {
        FeedItem hidden = FeedScreens.notable(feed, 0);
        String hiddenId = hidden.getId().getId();
        FeedScreens.card(feed, hidden).findViewById(R.id.ibutton_more).performClick();
        FeedScreens.choosePopupItem(R.id.action_hide_item);
        StandIn.waitFor(() -> user().hidden.contains(hiddenId));

        // The feed's "Hidden" category, chosen on the categories screen.
        StandIn.chooseMenuItem(home, R.id.notables_toolbar, R.id.action_filter);
        // Returns Hidden as the categories result directly, without opening the categories screen.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(CategoriesFragment.RESULT_EXTRA_FILTER_CATEGORY, FeedFilterCategory.HIDDEN.name()));
        CategoryFeedActivity hiddenFeed = FeedScreens.open(CategoryFeedActivity.class, shadowOf(home).getNextStartedActivity());
        FeedFragment hiddenItems = FeedScreens.loadedFeed(hiddenFeed);
        assertEquals(List.of(hiddenId), FeedScreens.ids(hiddenItems));

        FeedScreens.card(hiddenItems, hidden).findViewById(R.id.ibutton_more).performClick();
        // Show-again removes the card from the hidden feed at once; once the server's hidden set
        // is empty, a newly loaded home feed has the item again.
        FeedScreens.choosePopupItem(R.id.action_unhide_item);
        assertTrue(FeedScreens.ids(hiddenItems).isEmpty());
        StandIn.waitFor(() -> user().hidden.isEmpty());
        assertTrue(FeedScreens.ids(FeedScreens.loadedFeed(FeedScreens.openHome())).contains(hiddenId));
    }

    @Test
    public void readMoreOpensTheNotablesPageInTheApp() {
        FeedItem item = FeedScreens.notable(feed, 0);
        View card = FeedScreens.card(feed, item);

        card.findViewById(R.id.tvReadMore).performClick();

        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the server's base URL plus "notables/" plus the item id, for example id
        // n1 gives base + "notables/n1", and the page opens in the app's WebViewActivity.
        assertEquals(server.baseUrl() + "notables/" + item.getId().getId(), page.getStringExtra("extra_url"));
        assertEquals(item.getDescriptor().getTitle(), page.getStringExtra("extra_title"));
    }

    @Test
    public void sharingANotableOpensTheShareSheetAndActivatesItsToken() {
        // A messaging app on the phone that takes shared images.
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "com.example.messages.ShareActivity";
        messages.activityInfo.nonLocalizedLabel = "Messages";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), messages);
        FeedItem item = FeedScreens.notable(feed, 0);
        // Read before the tap, so the wait below checks that this item's own token became active
        // on the server.
        String token = item.getProperties().getShareToken();

        FeedScreens.card(feed, item).findViewById(R.id.ibutton_share).performClick();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, which carries text containing the item's
        // share URL and an image stream served through the app's file provider authority.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.messages", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(item.getProperties().getShareUrl()));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mirodex.notables.fileprovider", image.getAuthority());
        StandIn.waitFor(() -> user().activeShareTokens.containsKey(token));
    }
}
