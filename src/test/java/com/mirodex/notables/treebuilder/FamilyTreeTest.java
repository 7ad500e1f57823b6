/*
 * Exercises the family tree page, a FamilyBuilderFragment inside TabActivityBase opened with
 * tabToShow 2, against a StandIn server whose GenealogyStore holds the trees and persons. Tests
 * sign in through helpers and open screens with open, which records each ActivityController in
 * opened so closeAll can pause and stop them before tearDown stops the server. Results are checked
 * on both sides: the fragment's tree view nodes and spinner, and the server's stored trees found
 * by treeNamed. Asynchronous loading is awaited with StandIn.waitFor, while choose and pick drive
 * the spinner and drop-down suggestions as a user would, laying views out so clicks and selections
 * take effect.
 */
package com.mirodex.notables.treebuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirodex.notables.Activities.FamilyMemberActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Activities.WebViewActivity;
import com.mirodex.notables.Fragments.TreeInfoFragment;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.Models.Tree.TreeSelectedPerson;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.Views.TreeView.TreeNode;
import com.mirodex.notables.utilities.DataManager;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.GenealogyStore;
import standin.StandInServer;

/**
 * Making a tree, switching trees, seeing it and adding a relative on the family tree page of the
 * home screen, for Sam Pryce, whose genealogy account has two trees, none of them chosen yet.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTreeTest {

    /**
     * Name given to the tree openNewTree makes; treeNamed finds it in the server state by this
     * exact name.
     */
    private static final String TREE_NAME = "Sam's Own Tree";

    private StandInServer server;
    /**
     * Controllers built by open, kept so closeAll can stop every screen a test built.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.start();
        // Empties the account held by the application so each test's own sign-in starts from
        // nothing.
        NotablesApplication.clearUserRelatedData();
    }

    @After
    public void tearDown() {
        // Screens are stopped first, while the server is still running.
        closeAll();
        server.stop();
    }

    @Test
    public void aNewTreeShowsItsFirstPersonAndTheSpinnerSwitchesBetweenTwoTrees() {
        signIn();
        FamilyBuilderFragment page = openNewTree();

        GenealogyStore.Tree made = treeNamed(TREE_NAME);
        // A newly made tree holds exactly one person, the user, who is both its home person and
        // the tree view's root.
        assertEquals(1, made.persons.size());
        GenealogyStore.TreePerson sam = made.persons.values().iterator().next();
        assertEquals("Sam", sam.givenName());
        // Sam's account has no gender.
        assertEquals("u", sam.gender());
        assertEquals(sam.gid, made.homePersonGid);
        TreeNode root = page.mFamilyTreeView.getRootNode();
        assertEquals(sam.gid, root.getTarget().getId());
        assertEquals("Sam", root.getTarget().getFirstName());
        // Both parent slots of the root are empty and can be tapped to add a parent.
        assertTrue(root.getFather().isAddable());
        assertTrue(root.getMother().isAddable());
        Spinner spinner = spinner(page);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(TREE_NAME, ((Tree) spinner.getSelectedItem()).getName());

        // The tree list screen turns the account's first tree on, with Sam as its home person.
        Tree pryce = null;
        // Reads the account's trees through the app's own call and keeps the one with that name.
        for (Tree tree : StandIn.first(DataManager.getTreesObservable()).body().getTrees()) {
            if (tree.getName().equals("Pryce Family Tree")) {
                pryce = tree;
            }
        }
        GenealogyStore.Tree pryceTree = server.state().genealogy.trees.get(pryce.getId());
        pryce.setSelected(true);
        // The selected person's id is the home person gid from the server's store, so the saved
        // selection points at a person the tree really has.
        pryce.setSelectedPerson(new TreeSelectedPerson(pryceTree.homePersonGid, "Sam", "Pryce", null, "1990", null));
        StandIn.first(DataManager.updateTreesObservable(Collections.singletonList(pryce)));
        // Stops the screens opened so far, so the next open builds a new TabActivityBase.
        closeAll();

        // Back on the page, the tree shown last comes first; the spinner goes to the other and back.
        page = familyPage(open(new Intent(RuntimeEnvironment.getApplication(), TabActivityBase.class).putExtra("tabToShow", 2)));
        FamilyBuilderFragment shown = page;
        // shown is an effectively final copy of page for use in lambdas; the wait lasts until the
        // root is the user's node from the new tree again.
        StandIn.waitFor(() -> rootId(shown).equals(sam.gid));
        spinner = spinner(shown);
        // Of the three rows, position 0 leads to the other tree's home person and position 1 back
        // to the new tree, as the choices below show.
        assertEquals(3, spinner.getCount());
        assertEquals(TREE_NAME, ((Tree) spinner.getSelectedItem()).getName());

        choose(shown, 0);
        StandIn.waitFor(() -> rootId(shown).equals(pryceTree.homePersonGid));
        TreeNode father = shown.mFamilyTreeView.getRootNode().getFather();
        assertFalse(father.isAddable());
        assertEquals("Daniel", father.getTarget().getFirstName());
        assertEquals("Helen", shown.mFamilyTreeView.getRootNode().getMother().getTarget().getFirstName());
        // From its first drawing, the new tree puts each grandfather's own parents above him.
        StandIn.draw(shown.mFamilyTreeView);
        TreeNode grandfather = father.getFather();
        assertEquals("Arthur", grandfather.getTarget().getFirstName());
        assertTrue(grandfather.getFather().getBoundingRect().bottom < grandfather.getBoundingRect().top);
        TreeNode maternalGrandfather = shown.mFamilyTreeView.getRootNode().getMother().getFather();
        assertTrue(maternalGrandfather.getMother().getBoundingRect().bottom < maternalGrandfather.getBoundingRect().top);

        choose(shown, 1);
        StandIn.waitFor(() -> rootId(shown).equals(sam.gid));
        // Switching back shows the new tree again with its father slot still empty.
        assertTrue(shown.mFamilyTreeView.getRootNode().getFather().isAddable());
    }

    @Test
    public void aFatherAddedWithAPlaceFromTheSearchIsReadBackIntoTheTree() {
        // A friend of Sam's on the app, whose name the form offers.
        StandIn.signIn("fb:1000002:Daniel Pryce");
        signIn();
        FamilyBuilderFragment page = openNewTree();
        TabActivityBase home = (TabActivityBase) page.getActivity();

        // Tapping the empty father slot starts FamilyMemberActivity for a result; the test builds
        // that activity itself from the captured intent and later hands its result back to home.
        StandIn.tap(page.mFamilyTreeView, page.mFamilyTreeView.getRootNode().getFather());
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FamilyMemberActivity.class.getName(), request.intent.getComponent().getClassName());
        FamilyMemberActivity member = open(FamilyMemberActivity.class, request.intent);
        assertEquals(member.getString(R.string.add_father_label), ((Toolbar) member.findViewById(R.id.toolbar)).getTitle());

        // The first letters fetch the friends; the next ones offer Daniel.
        AutoCompleteTextView firstName = member.findViewById(R.id.etFirstName);
        firstName.requestFocus();
        firstName.setText("Da");
        // These adapter fields are read by reflection: allContacts is non-null once the friend
        // list has arrived, filteredContacts once the longer prefix has been filtered.
        StandIn.waitFor(() -> ReflectionHelpers.getField(firstName.getAdapter(), "allContacts") != null);
        firstName.setText("Dan");
        StandIn.waitFor(() -> ReflectionHelpers.getField(firstName.getAdapter(), "filteredContacts") != null);
        // Picking the suggestion fills both the first and last name fields.
        pick(firstName, 0);
        assertEquals("Daniel", firstName.getText().toString());
        assertEquals("Pryce", ((TextView) member.findViewById(R.id.etLastName)).getText().toString());

        ((EditText) member.findViewById(R.id.tv_birth_year)).setText("1960");
        AutoCompleteTextView place = member.findViewById(R.id.actvPlace);
        place.requestFocus();
        place.setText("Colu");
        // The place suggestions arrive asynchronously, so the test waits for at least one row
        // before picking the first.
        StandIn.waitFor(() -> place.getAdapter().getCount() > 0);
        pick(place, 0);
        assertEquals("Columbus, Franklin, Ohio, USA", place.getText().toString());

        // A death year typed by mistake goes with the switch that says he is living.
        ((EditText) member.findViewById(R.id.tv_death_year)).setText("2001");
        ((SwitchCompat) member.findViewById(R.id.sThisPersonIsLiving)).setChecked(true);
        assertEquals(View.GONE, member.findViewById(R.id.llDeath).getVisibility());

        // Saving from the toolbar menu finishes the form with RESULT_OK; receiveResult then
        // delivers its result intent to home with the original request, as returning from the form
        // would.
        StandIn.chooseMenuItem(member, R.id.toolbar, R.id.action_save);
        StandIn.waitFor(member::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(member).getResultCode());
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(member).getResultIntent());

        // The father slot stops being addable only once home has saved the person and put the node
        // in the tree.
        StandIn.waitFor(() -> !page.mFamilyTreeView.getRootNode().getFather().isAddable());
        TreeNode father = page.mFamilyTreeView.getRootNode().getFather();
        assertEquals("Daniel", father.getTarget().getFirstName());
        assertEquals("Pryce", father.getTarget().getLastName());
        assertEquals("1960", father.getTarget().getBirthDate());
        assertEquals("Columbus, Franklin, Ohio, USA", father.getTarget().getBirthPlace());
        assertTrue(father.getTarget().isLiving());
        // The typed death year is dropped because the person is marked living, and the server copy
        // has no Death event either.
        assertNull(father.getTarget().getDeathDate());
        assertTrue(page.mFamilyTreeView.getRootNode().getMother().isAddable());

        GenealogyStore.Tree made = treeNamed(TREE_NAME);
        GenealogyStore.TreePerson stored = made.persons.get(father.getTarget().getId());
        assertNull(stored.event("Death"));
        // The home person's parents in the server tree are exactly the new father's gid, so he was
        // attached to the right person.
        assertEquals(Collections.singletonList(stored.gid), GenealogyStore.parents(made, made.homePersonGid));
    }

    @Test
    public void theNoteOnThePublicTreeLeadsToItsExplanationAndThePrivacyStatement() {
        signIn();
        FamilyBuilderFragment page = openNewTree();
        FragmentActivity home = page.getActivity();

        // The snackbar action appears asynchronously after the tree shows; clicking it and then
        // the guidance text is what opens the info fragment under its tag.
        StandIn.waitFor(() -> page.mCoordinatorLayout.findViewById(R.id.snackbar_action) != null);
        page.mCoordinatorLayout.findViewById(R.id.snackbar_action).performClick();
        page.mGuidanceView.findViewById(R.id.tv_info_text).performClick();
        StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("fragment_tree_info") != null);
        TreeInfoFragment info = (TreeInfoFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tree_info");
        View infoView = info.getView();
        assertEquals(home.getString(R.string.tree_info_title), ((Toolbar) infoView.findViewById(R.id.notables_toolbar)).getTitle());
        assertEquals(home.getString(R.string.tree_info_description), ((TextView) infoView.findViewById(R.id.tv_description)).getText().toString());

        infoView.findViewById(R.id.tv_privacy).performClick();
        // The privacy link starts WebViewActivity with a URL extra ending in the privacy statement
        // path.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/cs/legal/Mobile-PrivacyStatement"));

        // Back removes the info fragment; the flag is then read with a default of true, so a
        // missing key would also fail the check.
        home.onBackPressed();
        StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("fragment_tree_info") == null);
        assertFalse(Prefs.getBoolean("shouldShoCreatingPublicTreeLearnMore", true));
    }

    @Test
    public void leavingTheHomeWhileTheTreeListLoadsKeepsTheAppRunning() throws InterruptedException {
        signIn();
        // isDestroyed shows the home went through destroy, and the answers that arrived afterwards
        // were handled without an exception.
        assertTrue(leaveTheFamilyPageWhileItLoads().isDestroyed());
    }

    @Test
    public void leavingTheHomeWhileTheFeedIsReadKeepsTheFirstNotablesNoticeForLater() throws InterruptedException {
        StandIn.signIn("fb:1000001:Sam Pryce");
        // Sets up relatives and turns the notice flag on without using signIn; the last check
        // shows the flag is still true after the home was destroyed mid-load.
        StandIn.findRelatives(StandIn.SAM, "Pryce Family Tree", "Sam Pryce");
        Prefs.putBoolean("prefs_is_first_run_found_notables_snackbar", true);

        assertTrue(leaveTheFamilyPageWhileItLoads().isDestroyed());
        assertTrue(Prefs.getBoolean("prefs_is_first_run_found_notables_snackbar", false));
    }

    @Test
    public void aTreeWhoseHomePersonIsGoneFromTheGenealogyServiceSaysSo() {
        signIn();
        StandIn.chooseHomePerson(StandIn.SAM, "Pryce Family Tree", "Sam Pryce");
        GenealogyStore.Tree pryce = treeNamed("Pryce Family Tree");
        // Removing the home person from the server store leaves the tree pointing at a gid the
        // service no longer has.
        pryce.persons.remove(pryce.homePersonGid);

        FamilyBuilderFragment page = familyPage(open(new Intent(RuntimeEnvironment.getApplication(), TabActivityBase.class).putExtra("tabToShow", 2)));
        // The hidden progress bar marks the end of loading; by then a dialog has been shown and no
        // root node was built.
        StandIn.waitFor(() -> page.mProgressBar.getVisibility() == View.GONE);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(page.mFamilyTreeView.getRootNode());
    }

    /**
     * Opens the home on its family tree page while the stand-in holds its answers, and leaves it
     * once they are on their way back; returns the screen that was left.
     */
    private TabActivityBase leaveTheFamilyPageWhileItLoads() throws InterruptedException {
        ActivityController<TabActivityBase> home;
        // The stand-in answers nothing while it is held, so the tree list is still on its way when the home is open.
        synchronized (server.state()) {
            home = Robolectric.buildActivity(TabActivityBase.class,
                    new Intent(RuntimeEnvironment.getApplication(), TabActivityBase.class).putExtra("tabToShow", 2)).setup();
        }
        // The answers wait on the main looper until it is idled.
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 seconds until the main looper is no longer idle, meaning an answer
        // has been posted; the extra second lets more arrive.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(1000);

        // The home is destroyed before the looper is idled, so the queued answers are processed
        // against a destroyed activity, which is the case both callers check.
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    /**
     * Sam signs in and links his genealogy account: the genealogy account's tokens, and the
     * local tree with him as its root.
     */
    private static void signIn() {
        StandIn.signIn("fb:1000001:Sam Pryce");
        StandIn.first(DataManager.ancestryLogin(StandIn.SAM[0], StandIn.SAM[1]));
        NotablesApplication.getInstance().getAccountInfo().getUserResult().saveTree();
        // Turned off here; the one test that checks this flag skips signIn and turns it on itself.
        Prefs.putBoolean("prefs_is_first_run_found_notables_snackbar", false);
    }

    /** The home screen on its family tree page as the tree list screen opens it to make a tree, once the tree shows. */
    private FamilyBuilderFragment openNewTree() {
        // Extras as the tree list screen sends them: tab 2, the create-new-tree flag and the tree
        // name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabActivityBase.class)
                .putExtra("tabToShow", 2)
                .putExtra("extra_launched_for_creating_new_tree", true)
                .putExtra("treename", TREE_NAME);
        FamilyBuilderFragment page = familyPage(open(intent));
        // The root id ending with ':' plus the server tree's id shows the root comes from the
        // newly made tree, not from the local one saved at sign-in.
        StandIn.waitFor(() -> page.mFamilyTreeView.getRootNode() != null
                && page.mFamilyTreeView.getVisibility() == View.VISIBLE
                && treeNamed(TREE_NAME) != null && rootId(page).endsWith(":" + treeNamed(TREE_NAME).id));
        // The list of trees is read twice after the tree is made; the second reading on its way.
        long until = System.currentTimeMillis() + 700;
        // until is taken before the lambda, so the condition turns true 700 ms after this line.
        StandIn.waitFor(() -> System.currentTimeMillis() > until);
        return page;
    }

    private TabActivityBase open(Intent intent) {
        return open(TabActivityBase.class, intent);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible; the controller is
        // kept for closeAll.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        T activity = controller.get();
        // Lays out the whole window so views have sizes before taps and drawing.
        StandIn.layOut(activity.getWindow().getDecorView());
        return activity;
    }

    /** Stops the screens the test opened (as leaving them does); their late answers still find their views. */
    private void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop();
            } catch (RuntimeException e) {
                // already finished by the test
            }
        }
        // Clearing the list means a later closeAll, such as the one in tearDown after the first
        // test's own call, does not stop the same controllers again.
        opened.clear();
    }

    private static FamilyBuilderFragment familyPage(FragmentActivity activity) {
        // Returns the first FamilyBuilderFragment among the activity's fragments, or fails the
        // test if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyBuilderFragment) {
                return (FamilyBuilderFragment) f;
            }
        }
        throw new AssertionError("no family tree page");
    }

    private GenealogyStore.Tree treeNamed(String name) {
        // Scans the server's trees and returns the first with that name, or null, which
        // openNewTree's wait treats as not made yet.
        for (GenealogyStore.Tree tree : server.state().genealogy.trees.values()) {
            if (tree.name.equals(name)) {
                return tree;
            }
        }
        return null;
    }

    private static String rootId(FamilyBuilderFragment page) {
        TreeNode root = page.mFamilyTreeView.getRootNode();
        // Returns an empty string when there is no root, so callers' equals and endsWith checks
        // give false instead of throwing.
        return root == null ? "" : root.getTarget().getId();
    }

    private static Spinner spinner(FamilyBuilderFragment page) {
        return page.getView().findViewById(R.id.sp_trees);
    }

    /** Picks the tree of the spinner's row as the user does, the row's selection taking effect on the next layout. */
    private static void choose(FamilyBuilderFragment page, int position) {
        Spinner spinner = spinner(page);
        spinner.setSelection(position);
        StandIn.layOut(page.getActivity().getWindow().getDecorView());
    }

    /** Taps the row of the field's suggestions. */
    private static void pick(AutoCompleteTextView field, int row) {
        field.showDropDown();
        // The drop-down shows as Robolectric's latest popup window, whose content is the
        // suggestions ListView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView list = (ListView) popup.getContentView();
        // Laid out first so the rows exist as children; getChildAt only returns rows that have
        // been laid out.
        StandIn.layOut(list);
        // performItemClick sends the row's view, position and id to the list's item click
        // handling, as a tap would.
        list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));
    }
}
