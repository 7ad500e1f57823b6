package com.mirodex.notables.feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.login.MainActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the feed tests: a signed-in session, the home screen the
 * launcher opens, its feed page and the feed's cards, menus and popup menus as a user reaches them.
 */
public final class FeedScreens {

    private FeedScreens() {
    }

    /** Signs Sam Pryce in through the app's own calls and keeps the session as the launcher expects it. */
    static void session() {
        NotablesApplication.clearUserRelatedData();
        FeedPresenter.sChangedTrees = false;
        StandIn.signIn("fb:1000001:Sam Pryce");
        Prefs.putBoolean("prefs_is_logged_in", true);
        Prefs.putInt("lastVersionThatTheUserLoggedInOn", 86);
        Prefs.putBoolean("finishedSignUp", true);
    }

    /** The session, with Sam's relatives found for himself in the Pryce Family Tree. */
    static void signIn() {
        session();
        StandIn.findRelatives(StandIn.SAM, "Pryce Family Tree", "Sam Pryce");
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen as Android would, from the intent (which may be null). */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Stops the screens a test opened, so that what they registered on the app's event bus (a
     * static) does not hear the next test's events.
     */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop();
            } catch (RuntimeException e) {
                // already stopped by the test
            }
        }
        opened.clear();
    }

    /** The home screen the launcher opens for a saved session. */
    static TabActivityBase openHome() {
        MainActivity launcher = open(MainActivity.class, null);
        StandIn.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return open(TabActivityBase.class, shadowOf(launcher).getNextStartedActivity());
    }

    /** The feed of a screen, once its first page is shown. */
    static FeedFragment loadedFeed(FragmentActivity activity) {
        FeedFragment feed = feed(activity);
        NotablesCardAdapter adapter = adapter(feed);
        StandIn.waitFor(() -> adapter.getFeedItemsCount() > 0);
        return feed;
    }

    /** The feed of a screen, once its views are made. */
    public static FeedFragment feed(FragmentActivity activity) {
        FeedFragment[] feed = new FeedFragment[1];
        StandIn.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof FeedFragment) {
                    feed[0] = (FeedFragment) f;
                }
            }
            return feed[0] != null && feed[0].mRecyclerView != null;
        });
        return feed[0];
    }

    public static NotablesCardAdapter adapter(FeedFragment feed) {
        return (NotablesCardAdapter) feed.mRecyclerView.getAdapter();
    }

    static List<String> ids(FeedFragment feed) {
        List<String> ids = new ArrayList<>();
        for (FeedItem item : adapter(feed).getItems()) {
            ids.add(item.getId().getId());
        }
        return ids;
    }

    /** The n-th (from 0) NOTABLE item of the feed. */
    static FeedItem notable(FeedFragment feed, int n) {
        for (FeedItem item : adapter(feed).getItems()) {
            if (item.getType() == NotableType.NOTABLE && n-- == 0) {
                return item;
            }
        }
        throw new AssertionError("not enough notables");
    }

    /** The first item of the type. */
    static FeedItem ofType(FeedFragment feed, NotableType type) {
        for (FeedItem item : adapter(feed).getItems()) {
            if (item.getType() == type) {
                return item;
            }
        }
        throw new AssertionError("no " + type + " card");
    }

    /** The card view of the item, scrolled into view and laid out. */
    static View card(FeedFragment feed, FeedItem item) {
        NotablesCardAdapter adapter = adapter(feed);
        int position = adapter.toAdapterPosition(adapter.getItemPositionById(item.getId().getId()));
        RecyclerView list = feed.mRecyclerView;
        list.scrollToPosition(position);
        StandIn.layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("card " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** Taps the item of the popup menu shown last. */
    static void choosePopupItem(int itemId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((android.view.MenuItem) items.getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, items.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no such item in the popup menu");
    }
}
