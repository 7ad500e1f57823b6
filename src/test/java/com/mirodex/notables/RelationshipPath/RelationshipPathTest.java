/*
 * Drives the feed, relationship-path and path-detail screens under Robolectric against a server
 * started by StandIn. It compares what the screens show with the server's data file and its stored
 * state. setUp signs a user in, finds relatives for a home person and waits for the feed's cards.
 * Each test taps a card's image, builds the activity the feed asked for from its intent, and waits
 * until the loader is gone. Results between screens are handed over with receiveResult. tearDown
 * takes down every controller recorded by start, then stops the server.
 */
package com.mirodex.notables.RelationshipPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirodex.notables.Activities.PathDetailActivity;
import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.IdentifierWrapper;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.feed.FeedActivity;
import com.mirodex.notables.feed.FeedFragment;
import com.mirodex.notables.feed.FeedPresenter;
import com.mirodex.notables.feed.NotablesCardAdapter;
import com.mirodex.notables.utilities.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * From the feed screen: a card opens the relationship path, whose sides open the path's
 * people, where a vote is sent and comes back with the path afterwards, and a down vote may
 * hide the card.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationshipPathTest {

    private StandInServer server;
    /**
     * Every controller started through start, so tearDown can take each down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private FeedActivity feed;
    /**
     * The adapter of the fragment tagged fragment_home; the helpers look cards up and map
     * positions through it.
     */
    private NotablesCardAdapter cards;

    @Before
    public void setUp() {
        // These statics outlive a test, so they are cleared or else they would carry over from the
        // previous one.
        NotablesApplication.clearUserRelatedData();
        FeedPresenter.sChangedTrees = false;
        ShadowToast.reset();
        // start comes before signIn because it points the app's host setting at the server that
        // the sign-in calls reach.
        server = StandIn.start();
        StandIn.signIn("fb:1000001:Sam Pryce");
        StandIn.findRelatives(StandIn.SAM, "Pryce Family Tree", "Sam Pryce");
        feed = start(Robolectric.buildActivity(FeedActivity.class));
        FeedFragment feedFragment = (FeedFragment) feed.getSupportFragmentManager().findFragmentByTag("fragment_home");
        cards = (NotablesCardAdapter) list(feedFragment.getView()).getAdapter();
        // Feed items arrive asynchronously; waitFor runs the main looper until at least one card
        // is in the adapter.
        StandIn.waitFor(() -> cards.getFeedItemsCount() > 0);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void aFeedCardOpensThePathWithTheDataFilesPeopleInOrder() throws IOException {
        FeedItem card = firstNotableOfTheFeed();
        Activity path = openPathFromCard(card);

        JsonObject notable = dataFileNotable(card.getId().getId());
        JsonArray dataPath = notable.getAsJsonArray("path");
        String home = "Sam Pryce";                  // the home person Sam chose in his tree
        assertEquals(home, name(path, R.id.rlimage_left));
        JsonObject ancestor = commonAncestor(dataPath);
        assertEquals(fullName(ancestor), name(path, R.id.topNode));
        assertEquals(card.getDescriptor().getTitle(), name(path, R.id.rlimage_right));
        assertEquals(notable.get("kinship").getAsString().toLowerCase(),
                text(path.findViewById(R.id.rlimage_right), R.id.tv_ancestorDescription).toLowerCase());

        // The user's side, from the common ancestor down to the user, then the notable's side.
        List<String> mySide = openSide(path, R.id.left_line);
        List<String> notableSide = openSide(path, R.id.right_line);
        List<String> people = new ArrayList<>(mySide);
        // Reversing puts the home person first and the ancestor last; subList(1) drops the
        // ancestor again from the notable's side, so it appears once.
        Collections.reverse(people);
        people.addAll(notableSide.subList(1, notableSide.size()));

        // The data file's path lacks the home person, so the expected list starts with that name.
        List<String> expected = new ArrayList<>();
        expected.add(home);
        for (JsonElement p : dataPath) {
            expected.add(fullName(p.getAsJsonObject()));
        }
        assertEquals(expected, people);
        // Subtraction runs before concatenation, and the count leaves out both ends of the side: a
        // side of 5 rows gives "3 relatives".
        assertEquals(mySide.size() - 2 + " relatives", text(path, R.id.left_line, R.id.tv_relativeCount));
    }

    @Test
    public void aVoteIsStoredAndShowsWhenThePathOpensAgain() {
        FeedItem card = firstNotableOfTheFeed();
        Activity path = openPathFromCard(card);

        // The vote controls sit in the last row, the footer, of the notable's side.
        Activity detail = openDetail(path, R.id.right_line);
        View footer = footer(detail);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.fl_vote).getVisibility());
        footer.findViewById(R.id.ibutton_up).performClick();
        // The detail screen sets RESULT_OK once the vote is answered, so the wait keys on that.
        StandIn.waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);

        // Votes are stored per social id and then per notable id.
        JsonArray stored = server.state().users.get(Utilities.getSocialId()).votes.get(card.getId().getId());
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getAsJsonObject().get("vote").getAsInt());

        Activity again = openPathFromCard(card);
        Activity detailAgain = openDetail(again, R.id.right_line);
        // The fresh screens hide the vote controls because the stored vote came back with the
        // path.
        assertEquals(View.GONE, footer(detailAgain).findViewById(R.id.fl_vote).getVisibility());
    }

    @Test
    public void aDownVoteCanHideTheCardWhichLeavesTheFeed() {
        FeedItem card = firstNotableOfTheFeed();
        String id = card.getId().getId();
        Activity path = openPathFromCard(card);
        Activity detail = openDetail(path, R.id.right_line);
        footer(detail).findViewById(R.id.ibutton_down).performClick();
        AlertDialog hide = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the hide request; the wait then holds until the server lists
        // the id.
        hide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> server.state().users.get(Utilities.getSocialId()).hidden.contains(id));
        assertTrue(detail.isFinishing());

        // The detail's result reaches the path screen, which closes with the feed's result.
        shadowOf(path).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(path.isFinishing());
        assertEquals(RelationshipPathActivity.ACTIVITY_RESULT_UPDATE_FEED, shadowOf(path).getResultCode());
        shadowOf(feed).receiveResult(path.getIntent(), shadowOf(path).getResultCode(), shadowOf(path).getResultIntent());
        assertEquals(NotablesCardAdapter.ITEM_NOT_FOUND, cards.getItemPositionById(id));
    }

    @Test
    public void aNotableTheServerDoesNotKnowShowsTheError() {
        // An error answer is reported through NewRelic (NotablesException.build), whose agent loads
        // org.apache.http, which SDK 35 no longer has: without it on the classpath the app crashes
        // here, and Mixpanel's crash handler ends the whole test JVM.
        FeedItem card = firstNotableOfTheFeed();
        // The server's data file lacks this id, so the path request fails.
        card.setId(new IdentifierWrapper("ntb-not-in-the-data-file"));     // e.g. gone from the data since
        Activity path = openPathFromCard(card);

        assertEquals(path.getString(R.string.errorGettingRelationshipPath), ShadowToast.getTextOfLatestToast());
        // The loader is hidden on failure too, which lets openPathFromCard's wait return; both
        // name labels stay empty.
        assertEquals(View.GONE, path.findViewById(R.id.pb_loader).getVisibility());
        assertEquals("", name(path, R.id.rlimage_left));
        assertEquals("", name(path, R.id.rlimage_right));
    }

    @Test
    public void aNotableWithoutPictureOrPropertiesShowsItsSideAndShares() {
        // An item may come without a picture, and without properties (the profile makes them on
        // demand); the feed has bound its card already.
        FeedItem card = firstNotableOfTheFeed();
        // Laying out first binds the card with its picture, so only the screens opened afterwards
        // see the item without media or properties.
        StandIn.layOut(list(feed.findViewById(R.id.fragmentContainer)));
        card.setMedia(null);
        card.setProperties(null);
        Activity path = openPathFromCard(card);

        // The notable's side ends with the notable, shown with the placeholder.
        Activity detail = openDetail(path, R.id.right_line);
        assertEquals(card.getDescriptor().getTitle(), text(footer(detail), R.id.tvSpikeName));

        path.findViewById(R.id.btn_message_right).performClick();
        // Idling the main looper lets the work posted by the click run before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(path.getString(R.string.loading), ShadowToast.getTextOfLatestToast());
        path.findViewById(R.id.btn_share_via_fb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.state().users.get(Utilities.getSocialId()).activeShareTokens.isEmpty());
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The first notable card of the feed as the feed screen shows it. */
    private FeedItem firstNotableOfTheFeed() {
        // Items of any other type are skipped; if no notable is found, the test fails instead of
        // returning null.
        for (FeedItem item : cards.getItems()) {
            if (item.getType() == NotableType.NOTABLE) {
                return item;
            }
        }
        throw new AssertionError("no notable in the feed");
    }

    /** Taps the card's image on the feed and opens the screen it asks for, waiting for the path. */
    private Activity openPathFromCard(FeedItem item) {
        // getItemPositionById gives an index among items, which toAdapterPosition shifts to the
        // position the RecyclerView uses.
        int position = cards.toAdapterPosition(cards.getItemPositionById(item.getId().getId()));
        RecyclerView list = list(feed.findViewById(R.id.fragmentContainer));
        list.scrollToPosition(position);
        // Robolectric lays nothing out by itself, and findViewHolderForAdapterPosition returns
        // null until the row is laid out.
        StandIn.layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivLargeMedia).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(feed).getNextStartedActivityForResult();
        // The request code and target are checked before the activity is built from that same
        // intent.
        assertEquals(RelationshipPathActivity.RELATION_SHIP_PATH_ACTIVITY_REQUEST_CODE, started.requestCode);
        assertEquals(RelationshipPathActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity path = start(Robolectric.buildActivity(RelationshipPathActivity.class, started.intent));
        // A GONE loader marks the end of loading, whether it succeeded or failed.
        StandIn.waitFor(() -> path.findViewById(R.id.pb_loader).getVisibility() == View.GONE);
        return path;
    }

    private static RecyclerView list(View feedView) {
        return feedView.findViewById(R.id.notables_recycler_view);
    }

    /** Taps a side of the path and opens the detail screen it asks for. */
    private Activity openDetail(Activity path, int sideId) {
        // The relative-count label is a side's tap target; the detail's intent is read back from
        // the shadow.
        path.findViewById(sideId).findViewById(R.id.tv_relativeCount).performClick();
        Intent intent = shadowOf(path).getNextStartedActivityForResult().intent;
        assertNotNull("the side opened nothing", intent);
        assertEquals(PathDetailActivity.class.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(PathDetailActivity.class, intent));
    }

    /** The names of a side's rows, from the first to the last. */
    private List<String> openSide(Activity path, int sideId) {
        Activity detail = openDetail(path, sideId);
        RecyclerView list = detail.findViewById(R.id.rvSpike);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row is created and bound straight from the adapter, not only those on screen,
            // so no layout is needed; rows without tvName, such as the footer, are read from
            // tvSpikeName.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView name = row.itemView.findViewById(R.id.tvName);
            names.add((name != null ? name : (TextView) row.itemView.findViewById(R.id.tvSpikeName)).getText().toString());
        }
        return names;
    }

    private View footer(Activity detail) {
        RecyclerView list = detail.findViewById(R.id.rvSpike);
        // Waiting until the last holder exists covers the list's loading and layout.
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    private <T extends Activity> T start(ActivityController<T> controller) {
        // The controller is recorded before setup so tearDown covers it even if setup throws.
        screens.add(controller);
        return controller.setup().get();
    }

    private static String name(Activity path, int imageId) {
        return text(path, imageId, R.id.tv_ancestorName);
    }

    private static String text(Activity activity, int parentId, int id) {
        return text(activity.findViewById(parentId), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static JsonObject dataFileNotable(String id) throws IOException {
        // The data file is reread on each call.
        try (Reader in = new FileReader(StandInServer.DEFAULT_DATA_FILE)) {
            for (JsonElement n : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("notables")) {
                if (n.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return n.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no notable " + id + " in the data file");
    }

    private static JsonObject commonAncestor(JsonArray path) {
        for (JsonElement p : path) {
            JsonElement flag = p.getAsJsonObject().get("isCommonAncestor");
            // A missing flag counts as false rather than failing.
            if (flag != null && flag.getAsBoolean()) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError("the data file's path has no common ancestor");
    }

    private static String fullName(JsonObject person) {
        // Given name and surname joined by one space, the form the screens show.
        return person.get("givenName").getAsString() + " " + person.get("surname").getAsString();
    }
}
