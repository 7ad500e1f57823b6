package com.mirodex.notables.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.mirodex.notables.Activities.FamilyMemberActivity;
import com.mirodex.notables.Activities.FindingRelativesActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Fragments.AccountDetectionFragment;
import com.mirodex.notables.Fragments.SwitchUserFragment;
import com.mirodex.notables.Fragments.TreeSelectionFragment;
import com.mirodex.notables.Fragments.YesNoPromptFragment;
import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Networking.AncestryLoginResult;
import com.mirodex.notables.Models.Networking.SocialInfoResults;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.Models.Tree.TreeSelectedPerson;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.TreeSelection.PickSelectedPersonFragment;
import com.mirodex.notables.Views.LoadingButton;
import com.mirodex.notables.Views.TreeView.FamilyTreeView;
import com.mirodex.notables.Views.TreeView.TreeNode;
import com.mirodex.notables.feed.FeedFragment;
import com.mirodex.notables.feed.FeedScreens;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.State;

/**
 * After the Facebook sign-in, AccountDetectionActivity leads to the genealogy account
 * (detected, signed into or created), the choice of trees and home person, and the wait while the
 * relatives are found.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLinkingTest {

    /**
     * The genealogy user id of the account StandIn.SAM signs in with; tests compare it with what
     * linking stored.
     */
    private static final String SAM_GENEALOGY_ID = "07e8a7c0-0003-0000-0000-000000000001";

    private StandInServer server;
    /**
     * Every controller open made, destroyed in tearDown so that no screen stays registered on the
     * static bus.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.start();
        // Clears user data that an earlier test left in the static application state.
        NotablesApplication.clearUserRelatedData();
        // Forgets earlier dialogs, so waits for the latest dialog only see ones this test opens.
        ShadowDialog.reset();
        // The bubbles of the onboarding screens animate without end: frames are drawn only when
        // the clock moves (waitFor moves it a frame at a time), so that running the main looper
        // comes to an end.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Lets the last tap's views take taps again (ButterKnife's debouncing is a static).
        waitFor(() -> true);
        // The screens' fragments registered on the app's bus (a static): they must not hear the
        // next test's events.
        for (ActivityController<?> controller : opened) {
            try {
                // A controller the test already finished or destroyed throws here; the exception
                // is swallowed so the rest are still destroyed and the server still stops.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // finished by the test
            }
        }
        server.stop();
    }

    // ---------------------------------------------------------------------------------------
    // Account detection
    // ---------------------------------------------------------------------------------------

    @Test
    public void aUserWithBothAccountsSeesTheDetectedAccountAndGoesOnToHisTrees() {
        // Leaves a session with the genealogy account already linked, so the detection screen
        // shows the found account.
        signInWithGenealogyAccount("fb:1000001:Sam Pryce");
        AccountDetectionActivity activity = open(AccountDetectionActivity.class, null);

        assertTrue(shown(activity) instanceof AccountDetectionFragment);
        assertEquals("We found your Ancestry account sampryce.", text(activity, R.id.tv_title));
        assertEquals("Continue as Sam Pryce", text(activity, R.id.tv_continue_as));

        // Continuing fetches the account's trees; loadedTrees waits until the tree list is on top
        // with its adapter set.
        tap(activity.findViewById(R.id.tv_continue_as));
        TreeSelectionFragment trees = loadedTrees(activity);

        // The server holds two trees for this account, and both titles are listed.
        assertEquals(2, trees.getTrees().size());
        // layout gives the list a size, so its rows exist before texts reads them.
        List<String> rows = texts(layout(activity.findViewById(R.id.recycler_view)));
        assertTrue(rows.toString(), rows.contains("Pryce Family Tree"));
        assertTrue(rows.toString(), rows.contains("Hartwell and Voss Lines"));
    }

    // ---------------------------------------------------------------------------------------
    // Signing in to the genealogy account
    // ---------------------------------------------------------------------------------------

    @Test
    public void yesLeadsToTheSignInWhichReportsAWrongPasswordAndLinksTheRightOne() {
        // This user has no linked account, so the yes/no question shows instead of a found
        // account.
        StandIn.signIn("fb:1000002:Ann Example");
        // Read while this user is the session, for the server lookups later in the test.
        String socialId = Utilities.getSocialId();
        AccountDetectionActivity activity = open(AccountDetectionActivity.class, null);

        assertTrue(shown(activity) instanceof YesNoPromptFragment);
        assertEquals("Are you a current Ancestry user?", text(activity, R.id.tv_title));
        tap(activity.findViewById(R.id.bottom_button_yes));
        waitFor(() -> shown(activity) instanceof SwitchUserFragment);

        LoadingButton submit = activity.findViewById(R.id.btn_submitLogin);
        ((EditText) activity.findViewById(R.id.et_username)).setText("sampryce");
        ((EditText) activity.findViewById(R.id.et_password)).setText("Hartwell1871!");
        // performClick rather than tap: the looper must not run yet, so the button can be seen
        // disabled while the login is pending.
        submit.performClick();
        assertFalse(submit.isEnabled());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("The username or password is wrong", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // After the refusal the button works again, the screen stays on the sign-in form, and
        // nothing was linked on the server.
        assertTrue(submit.isEnabled());
        assertTrue(shown(activity) instanceof SwitchUserFragment);
        assertNull(server.state().users.get(socialId).ancestryUserId);
        refused.dismiss();

        ((EditText) activity.findViewById(R.id.et_password)).setText("Hartwell1872!");
        // Retried with the right password; tap runs the looper this time, and the link leads on to
        // the tree list.
        tap(submit);
        TreeSelectionFragment trees = loadedTrees(activity);

        // Linking shows on both sides: the server's user points at the genealogy account, whose
        // profile is public, and the local session holds the same user name and id.
        assertEquals(SAM_GENEALOGY_ID, server.state().users.get(socialId).ancestryUserId);
        assertTrue(server.state().genealogy.publicProfiles.contains(SAM_GENEALOGY_ID));
        AccountInfo session = NotablesApplication.getInstance().getAccountInfo();
        assertEquals("sampryce", session.getAncestryUserResult().UserName);
        assertEquals(SAM_GENEALOGY_ID, session.getUserResult().getAncestryUserId());
        assertEquals(2, trees.getTrees().size());
    }

    // ---------------------------------------------------------------------------------------
    // Creating a new genealogy account
    // ---------------------------------------------------------------------------------------

    @Test
    public void noLeadsToANewGenealogyAccountInTheChosenCountryAndOnToMakeItsFirstTree() {
        // A user with no genealogy account, who will answer no.
        StandIn.signIn("fb:1000003:Nora Quill");
        // As the launcher's sign-in, the local tree with her as its root.
        NotablesApplication.getInstance().getAccountInfo().getUserResult().saveTree();
        String socialId = Utilities.getSocialId();
        // The screen is made again from its saved state (the phone turned) while the question shows.
        Bundle state = new Bundle();
        // The first screen saves its state and is destroyed; the second is built from that bundle.
        // The first is not added to opened, because it is already destroyed here.
        Robolectric.buildActivity(AccountDetectionActivity.class).setup().pause().stop().saveInstanceState(state).destroy();
        ActivityController<AccountDetectionActivity> screen = Robolectric.buildActivity(AccountDetectionActivity.class).setup(state);
        // Recorded by hand, because this screen is built with setup(state) rather than through
        // open.
        opened.add(screen);
        AccountDetectionActivity activity = screen.get();
        // Lets the recreated screen's posted work run before the tap.
        waitFor(() -> true);

        tap(activity.findViewById(R.id.bottom_button_no));
        waitFor(() -> shown(activity) instanceof StartYourFamilyFragment);
        // The default country is filled in, and with it the create button needs no terms switch.
        assertEquals("United States", text(activity, R.id.country_selector));
        assertTrue(activity.findViewById(R.id.button_create_family_yes).isEnabled());

        tap(activity.findViewById(R.id.country_selector));
        waitFor(() -> shown(activity) instanceof CountrySelectorFragment);
        RecyclerView countries = activity.findViewById(R.id.recycler_view);
        // The country list's adapter is set after the fragment shows, so it is waited for before
        // layout.
        waitFor(() -> countries.getAdapter() != null);
        // The frequently used countries come first.
        List<String> names = texts(layout(countries));
        assertEquals("United States", names.get(0));
        assertEquals("United Kingdom", names.get(1));
        assertTrue(names.toString(), names.contains("Sweden"));
        // row lays the list out and finds the row by its text; the screen then returns to the
        // start fragment, and the wait also needs the selector to be back.
        tap(row(countries, "United Kingdom"));
        waitFor(() -> shown(activity) instanceof StartYourFamilyFragment && activity.findViewById(R.id.country_selector) != null);

        // Outside the United States the terms must be accepted with the switch.
        assertEquals("United Kingdom", text(activity, R.id.country_selector));
        View create = activity.findViewById(R.id.button_create_family_yes);
        assertFalse(create.isEnabled());
        ((SwitchCompat) activity.findViewById(R.id.sw_terms_privacy)).setChecked(true);
        assertTrue(create.isEnabled());
        tap(create);
        // Creating the account ends in a dialog; once it shows, the server has the new user and
        // account.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        State.User user = server.state().users.get(socialId);
        assertNotNull(user.ancestryUserId);
        // The chosen country sets both the user's locale, with an underscore, and the account's
        // culture code, with a hyphen.
        assertEquals("en_GB", user.locale);
        State.Account account = server.state().accounts.get(user.ancestryUserId);
        assertEquals("en-GB", account.get("cultureCode"));
        AccountInfo session = NotablesApplication.getInstance().getAccountInfo();
        assertEquals(user.ancestryUserId, session.getAncestryUserResult().UserId);

        // The new account has no tree yet: the tree list sends the user to the family tree tab to make one.
        AlertDialog noTrees = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Looks like you don't have any family trees yet.",
                ((TextView) noTrees.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the home on the family tree tab, with extras asking it to
        // create a tree named from the surname.
        tap(noTrees.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent familyTree = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivityBase.class.getName(), familyTree.getComponent().getClassName());
        assertEquals(2, familyTree.getIntExtra("tabToShow", 0));
        assertTrue(familyTree.getBooleanExtra("extra_launched_for_creating_new_tree", false));
        assertEquals("Quill Family Tree", familyTree.getStringExtra("treename"));

        // The new account signs in with its password, as any other.
        assertEquals(user.ancestryUserId,
                StandIn.first(DataManager.ancestryLogin(account.get("userName"), account.password)).body().UserId);

        // The tree tab makes the tree with her as its root. Her own card comes first: the
        // father's empty card opens nothing until hers is saved.
        TabActivityBase home = open(TabActivityBase.class, familyTree);
        FamilyTreeView tree = home.findViewById(R.id.familyTree);
        // The wait needs the tree's root node, exactly one stored tree choice, and the root's id
        // ending with that choice's key, which ties the shown tree to the stored one.
        waitFor(() -> tree.getRootNode() != null && user.treeChoices.size() == 1
                && tree.getRootNode().getTarget().getId().endsWith(user.treeChoices.keySet().iterator().next()));
        // The list of trees is read twice after the tree is made. The feed, read then, has worked
        // out the relatives of her alone.
        long until = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > until);
        StandIn.first(DataManager.getInstance().getFeedObservable());
        // Tapping the father's empty card before the root is saved must start nothing.
        StandIn.tap(tree, tree.getRootNode().getFather());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The root card is not addable, so save stores it unchanged; that enables the father's
        // card, seen as it becoming highlighted.
        save(home, tree, tree.getRootNode());
        waitFor(() -> tree.getRootNode().getFather().isHighlighted());

        // A father whom a notable's path names.
        FamilyMemberActivity father = save(home, tree, tree.getRootNode().getFather());
        assertEquals(father.getString(R.string.add_father_label), ((Toolbar) father.findViewById(R.id.toolbar)).getTitle());
        // The card stops being addable once the saved person is in the tree.
        waitFor(() -> !tree.getRootNode().getFather().isAddable());
        assertEquals("Peter", tree.getRootNode().getFather().getTarget().getFirstName());

        // The feed keeps looking: once "still looking", then, pulled again, the notable he leads to.
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).select();
        FeedFragment feed = FeedScreens.feed(home);
        SwipeRefreshLayout refresh = feed.getView().findViewById(R.id.swiperefresh);
        // The first pull finds the server still calculating; the second returns items, and their
        // titles must include the notable the father leads to.
        pull(refresh);
        assertEquals(home.getString(R.string.feed_still_calculating), text(home, R.id.tv_feed_center));
        pull(refresh);
        List<String> titles = new ArrayList<>();
        for (FeedItem item : FeedScreens.adapter(feed).getItems()) {
            titles.add(item.getDescriptor().getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Ida Roth"));
    }

    /**
     * Opens the person of the tree's card, fills in Peter Roth, born 1952, when the card is an
     * empty place, and saves; the page gets the result.
     */
    private FamilyMemberActivity save(TabActivityBase home, FamilyTreeView tree, TreeNode card) {
        // Tapping the card starts the member screen from the home; that intent is opened here and
        // answered later with the member's result.
        StandIn.tap(tree, card);
        Intent request = shadowOf(home).getNextStartedActivity();
        FamilyMemberActivity member = open(FamilyMemberActivity.class, request);
        // Only an empty card gets its fields filled; a filled card is saved as it is.
        if (card.isAddable()) {
            ((EditText) member.findViewById(R.id.etFirstName)).setText("Peter");
            ((EditText) member.findViewById(R.id.etLastName)).setText("Roth");
            ((EditText) member.findViewById(R.id.tv_birth_year)).setText("1952");
        }
        // Save sits in the toolbar's menu and is chosen through StandIn's helper.
        StandIn.chooseMenuItem(member, R.id.toolbar, R.id.action_save);
        // The member screen finishes once its save returns.
        waitFor(member::isFinishing);
        // The result is handed back by hand, as the home would get it after a real finish.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(member).getResultIntent());
        return member;
    }

    /** Pulls the list down as a user does to refresh it, and waits until the refresh is over. */
    private static void pull(SwipeRefreshLayout layout) {
        // Lays out the whole window, so the refresh layout has real bounds for its touch handling.
        StandIn.layOut(layout.getRootView());
        long now = SystemClock.uptimeMillis();
        // A drag at x 540: down at y 100, then 16 moves every 50 px from 150 to 900 with rising
        // event times, and the lift at 900, 800 px in all.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 540, 900, 0));
        // The lift after that long a drag must have started a refresh.
        assertTrue(layout.isRefreshing());
        // The list reloads when the spinner's animation ends; Robolectric runs the animation but
        // does not tell the spinner its end, as a drawn frame does.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
        // Ends when the reload has finished and the spinner is cleared.
        waitFor(() -> !layout.isRefreshing());
    }

    // ---------------------------------------------------------------------------------------
    // Choosing trees and the home person
    // ---------------------------------------------------------------------------------------

    @Test
    public void choosingATreeAndTheHomePersonIsStoredOnTheServer() {
        signInWithGenealogyAccount("fb:1000001:Sam Pryce");
        String socialId = Utilities.getSocialId();
        AccountDetectionActivity activity = open(AccountDetectionActivity.class, null);
        tap(activity.findViewById(R.id.tv_continue_as));
        TreeSelectionFragment trees = loadedTrees(activity);
        // No tree is in use yet, so there is nothing to continue with.
        assertEquals(View.GONE, activity.findViewById(R.id.abar_continue).getVisibility());

        // Tapping a tree opens the person picker for it.
        tap(row(activity.findViewById(R.id.recycler_view), "Hartwell and Voss Lines"));
        waitFor(() -> shown(activity) instanceof PickSelectedPersonFragment);
        View pick = shown(activity).getView();
        RecyclerView people = pick.findViewById(R.id.rv_pick_tree_selected_person);
        // The people load from the server after the picker shows.
        waitFor(() -> people.getAdapter().getItemCount() > 0);
        assertEquals("Hartwell and Voss Lines", ((Toolbar) pick.findViewById(R.id.notables_toolbar)).getTitle().toString());

        ((SwitchCompat) pick.findViewById(R.id.sw_use_tree)).setChecked(true);
        List<String> names = texts(layout(people));
        // The person named as the user is suggested first.
        assertEquals("Samuel Pryce", names.get(0));
        assertTrue(names.toString(), names.contains("Clara Voss"));
        // A tree in use needs its home person before done.
        Toolbar toolbar = pick.findViewById(R.id.notables_toolbar);
        // Item 0 is done; it stays disabled until a person is picked.
        assertFalse(toolbar.getMenu().getItem(0).isEnabled());
        tap(row(people, "Samuel Pryce"));
        assertTrue(toolbar.getMenu().getItem(0).isEnabled());
        // performIdentifierAction runs the item's action as a tap on it would.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);

        // The key the server stores the choice under; the picked person's id ends with it.
        String gid = ":1030:55502";
        waitFor(() -> server.state().users.get(socialId).treeChoices.containsKey(gid));
        JsonObject choice = server.state().users.get(socialId).treeChoices.get(gid);
        assertTrue(choice.get("IsEnabled").getAsBoolean());
        assertEquals("1101:1030:55502", choice.getAsJsonObject("SelectedPerson").get("Gid").getAsString());

        // The list is read again from the server, which returns the choice.
        waitFor(() -> shown(activity) instanceof TreeSelectionFragment
                && trees.getTrees().size() == 2 && trees.getTrees().get(0).isSelected());
        // The tree in use is listed first and holds the chosen person.
        Tree used = trees.getTrees().get(0);
        assertEquals(gid, used.getTreeGid());
        assertEquals("Samuel Pryce", used.getSelectedPerson().getFullName());
        assertFalse(trees.getTrees().get(1).isSelected());
        // With a tree in use, the continue bar shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.abar_continue).getVisibility());

        tap(activity.findViewById(R.id.tv_find_relatives));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindingRelativesActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void turningOffATreeInUseWhileTheFeedHasNotablesAsksFirst() {
        signInWithGenealogyAccount("fb:1000001:Sam Pryce");
        String socialId = Utilities.getSocialId();
        // A tree already in use, with its home person, stored through the same update call the
        // tree list uses.
        Tree inUse = new Tree(":1030:55502");
        inUse.setSelected(true);
        inUse.setSelectedPerson(new TreeSelectedPerson("1101:1030:55502", "Samuel", "Pryce", null, "1990", null));
        List<Tree> chosen = new ArrayList<>();
        chosen.add(inUse);
        StandIn.first(DataManager.updateTreesObservable(chosen));
        // One empty feed item is enough for the feed to count as having notables, which is what
        // brings up the warning.
        NotablesApplication.getNotables().getFeedItems().add(new FeedItem());

        AccountDetectionActivity activity = open(AccountDetectionActivity.class, null);
        tap(activity.findViewById(R.id.tv_continue_as));
        loadedTrees(activity);
        tap(row(activity.findViewById(R.id.recycler_view), "Hartwell and Voss Lines"));
        waitFor(() -> shown(activity) instanceof PickSelectedPersonFragment);
        View pick = shown(activity).getView();
        SwitchCompat useTree = pick.findViewById(R.id.sw_use_tree);
        // The switch starts from the server's choice: the tree is in use.
        assertTrue(useTree.isChecked());

        // No keeps the tree in use.
        useTree.setChecked(false);
        // The dialog opens straight from setChecked, with no looper run.
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Activating this tree will change the notables in your feed.", alert.getContentView().getText().toString());
        tap(alert.getActionButton(DialogAction.NEGATIVE));
        // No sets the switch back on.
        assertTrue(useTree.isChecked());

        // Yes turns it off, and done stores that.
        useTree.setChecked(false);
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertFalse(useTree.isChecked());
        Toolbar toolbar = pick.findViewById(R.id.notables_toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        // Done stores the tree as turned off, and its home person goes with it, stored as JSON
        // null.
        waitFor(() -> !server.state().users.get(socialId).treeChoices.get(":1030:55502").get("IsEnabled").getAsBoolean());
        assertTrue(server.state().users.get(socialId).treeChoices.get(":1030:55502").get("SelectedPerson").isJsonNull());
    }

    // ---------------------------------------------------------------------------------------
    // Waiting while the relatives are found
    // ---------------------------------------------------------------------------------------

    @Test
    public void theWaitScreenMovesOnToTheHomeWhenTheServerHasFoundTheRelatives() {
        signInWithGenealogyAccount("fb:1000001:Sam Pryce");
        String socialId = Utilities.getSocialId();
        // A tree chosen before (as the tree list leaves it).
        Tree tree = new Tree(":1030:55501");
        tree.setSelected(true);
        List<Tree> chosen = new ArrayList<>();
        chosen.add(tree);
        StandIn.first(DataManager.updateTreesObservable(chosen));

        AccountDetectionActivity activity = open(AccountDetectionActivity.class, null);
        tap(activity.findViewById(R.id.tv_continue_as));
        loadedTrees(activity);
        tap(activity.findViewById(R.id.tv_find_relatives));
        Intent wait = shadowOf(activity).getNextStartedActivity();
        // The server has no notables for the user before the wait screen starts.
        assertNull(server.state().users.get(socialId).notables);

        FindingRelativesActivity finding = open(FindingRelativesActivity.class, wait);
        // The wait screen asks the server to find the relatives and then starts the home.
        waitFor(() -> shadowOf(finding).peekNextStartedActivity() != null);

        assertNotNull(server.state().users.get(socialId).notables);
        assertEquals(TabActivityBase.class.getName(), shadowOf(finding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(finding.isFinishing());
        // Finishing also sets the finishedSignUp flag.
        assertTrue(Prefs.getBoolean("finishedSignUp", false));
    }

    @Test
    public void whenFindingTheRelativesFailsTheWaitScreenOffersToAskAgain() {
        signInWithGenealogyAccount("fb:1000001:Sam Pryce");
        String socialId = Utilities.getSocialId();
        AccountInfo session = NotablesApplication.getInstance().getAccountInfo();
        SocialInfoResults signedIn = session.getSocialInfoResults();
        // The server refuses a token it did not issue.
        SocialInfoResults refused = new SocialInfoResults();
        refused.SocialId = signedIn.SocialId;
        refused.SocialToken = "st-unknown";
        session.setSocialInfoResults(refused);

        FindingRelativesActivity finding = open(FindingRelativesActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Could not start finding your relatives.", ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(finding).peekNextStartedActivity());
        assertNull(server.state().users.get(socialId).notables);

        // The real sign-in is put back before the retry, so asking again succeeds.
        session.setSocialInfoResults(signedIn);
        tap(failed.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> shadowOf(finding).peekNextStartedActivity() != null);
        assertNotNull(server.state().users.get(socialId).notables);
        assertEquals(TabActivityBase.class.getName(), shadowOf(finding).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------

    /**
     * The session the launcher leaves for a user who linked Sam's genealogy account before and
     * signs in again: the social sign-in, then the genealogy tokens and user (MainActivityPresenter).
     */
    private static void signInWithGenealogyAccount(String facebookToken) {
        StandIn.signIn(facebookToken);
        // Logging in to the genealogy account while signed in links it on the server; the local
        // data is then cleared and the user signs in again, so the new session knows of the link
        // only from the server.
        StandIn.first(DataManager.ancestryLogin(StandIn.SAM[0], StandIn.SAM[1]));
        NotablesApplication.clearUserRelatedData();
        StandIn.signIn(facebookToken);
        AccountInfo session = NotablesApplication.getInstance().getAccountInfo();
        // The stored genealogy id gets a login token, and the token fetches the user; both go into
        // the session, which is then written to prefs.
        AncestryLoginResult login = StandIn.first(DataManager.getAncestryToken(session.getUserResult().getAncestryUserId())).body();
        session.setAncestryLoginResult(login);
        session.setAncestryUserResult(StandIn.first(DataManager.getIMSUser(login.UserToken, login.UCDMID)).body());
        Utilities.writeAccountDataToSharedPref();
    }

    private <T extends FragmentActivity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen to resumed; the controller is kept for tearDown, and one looper
        // step lets the start-up work run.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        waitFor(() -> true);
        return controller.get();
    }

    /**
     * Runs the main looper, moving the clock a frame at a time (drawing, posted work, the
     * answers of the stand-in server), until the condition holds; ten seconds at most.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // The deadline is real time: each pass moves the looper clock 20 ms and then sleeps 10 ms,
        // so answers from other threads can come in.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked after idling, so even a condition already true costs one step; waitFor(() ->
            // true) is used just to run that step.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view as a user does, and lets what it started run. */
    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so a tap on a view that
        // does nothing fails the test.
        assertTrue(view.performClick());
        waitFor(() -> true);
    }

    /** The fragment on top in the screen's container. */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static TreeSelectionFragment loadedTrees(FragmentActivity activity) {
        // Both the fragment and its list's adapter must exist, since the trees arrive after the
        // fragment shows.
        waitFor(() -> shown(activity) instanceof TreeSelectionFragment
                && ((RecyclerView) shown(activity).getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        return (TreeSelectionFragment) shown(activity);
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <V extends View> V layout(V view) {
        // A fixed 1080 by 5000 px size, so more rows are laid out than a phone screen holds.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
        return view;
    }

    /** The texts shown in the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are invisible or gone are skipped with all their children, so only text a
        // user could see is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String shown) {
        // Only laid-out children are searched, so the list is laid out first; a row matches when
        // any visible text in it equals the one asked for.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every visible text, showing what was there instead.
        throw new AssertionError("no row " + shown + " in " + texts(list));
    }
}
