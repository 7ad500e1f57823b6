package com.mirodex.notables;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.notables.Activities.FindingRelativesActivity;
import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Networking.SuggestedPersonListWrapper;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.Models.Tree.TreeSelectedPerson;
import com.mirodex.notables.Views.TreeView.FamilyTreeView;
import com.mirodex.notables.Views.TreeView.TreeNode;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import standin.StandInServer;
import unnamed.NetworkInterceptors;

/**
 * Test helpers: the stand-in server on a free port of this machine with the app's host setting
 * pointing at it, and waiting on the app's asynchronous work.
 */
public final class StandIn {

    /** The data file's genealogy accounts, as user name and password: Sam Pryce's and Nell Park's. */
    public static final String[] SAM = {"sampryce", "Hartwell1872!"};
    public static final String[] NELL = {"nellpark", "Quarry1948!"};

    private StandIn() {
    }

    public static StandInServer start() {
        enableClicks();
        forgetFileProviderRoots();
        StandInServer server = StandInServer.start(0, null);
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(NetworkInterceptors.HOST_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(NetworkInterceptors.HOST_BASE_URL, server.baseUrl()).commit();
        return server;
    }

    /**
     * ButterKnife turns clicks off for a moment after each click (a static flag) and on again by a
     * post to the main looper; a test that ends before that post runs would leave clicks off for
     * the tests after it.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * FileProvider keeps the directories it shares (under the app's data directory) in a static
     * cache on first use, and each test has a data directory of its own.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in as the given Facebook user the way the launcher does: the Facebook token goes to
     * the social login, whose result the session keeps, then the social user is read.
     */
    public static void signIn(String facebookToken) {
        AccountInfo account = NotablesApplication.getInstance().getAccountInfo();
        account.setFacebookAccessToken(facebookToken);
        account.setSocialInfoResults(first(DataManager.login()).body());
        Utilities.writeAccountDataToSharedPref();
        first(DataManager.getSocialUser());
        Utilities.writeAccountDataToSharedPref();
    }

    /**
     * What the signed-in user does after the Facebook sign-in, through the app's own calls: signs
     * in to the genealogy account, which links it, and on the tree list turns the tree on with
     * the person as the home person (as the person picker saves it).
     */
    public static void chooseHomePerson(String[] account, String treeName, String personName) {
        first(DataManager.ancestryLogin(account[0], account[1]));
        List<Tree> trees = first(DataManager.getTreesObservable()).body().getTrees();
        for (Tree tree : trees) {
            if (tree.getName().equals(treeName)) {
                SuggestedPersonListWrapper persons = first(DataManager.getSuggestedPersonList(tree.getTreeGid())).body();
                List<TreeSelectedPerson> all = new ArrayList<>(persons.getSuggested());
                all.addAll(persons.getOther());
                for (TreeSelectedPerson person : all) {
                    if (person.getFullName().equals(personName)) {
                        tree.setSelected(true);
                        tree.setSelectedPerson(person);
                    }
                }
            }
        }
        first(DataManager.updateTreesObservable(trees));
    }

    /**
     * chooseHomePerson, then the finding-relatives screen that the tree list's Continue opens,
     * until it moves on to the home screen: the server has found the relatives. Returns the
     * intent of the home screen it opens.
     */
    public static Intent findRelatives(String[] account, String treeName, String personName) {
        chooseHomePerson(account, treeName, personName);
        // The screen's bubbles animate without end: while it shows, frames run only as the clock moves.
        boolean paused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        ActivityController<FindingRelativesActivity> finding = Robolectric.buildActivity(FindingRelativesActivity.class).setup();
        waitWithFrames(finding.get()::isFinishing);
        Intent home = shadowOf(finding.get()).getNextStartedActivity();
        // Robolectric runs a view's animation on, even once its screen is gone.
        stopAnimations(finding.get().getWindow().getDecorView());
        finding.pause().stop().destroy();
        ShadowChoreographer.setPaused(paused);
        // The frame asked for while paused waits for the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return home;
    }

    private static void stopAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper until the condition holds, for up to thirty seconds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits as waitFor does while frames run: a layout pass holds the main queue's plain messages
     * (the app's network results among them) behind its barrier until the next frame, and with
     * Robolectric's choreographer paused (screens whose animations never end) frames run only as
     * the clock moves.
     */
    public static void waitWithFrames(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Measures and lays the view out as on a 1080 by 1920 screen; Robolectric does neither by itself. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first item of an observable that delivers on the main thread; its error is thrown. */
    public static <T> T first(Observable<T> observable) {
        AtomicReference<T> item = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.first().subscribe(item::set, error::set);
        waitFor(() -> item.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return item.get();
    }

    /** Draws the view once at its laid-out size, as the screen's next frame would. */
    public static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Taps the card where it is drawn on the tree view. */
    public static void tap(FamilyTreeView view, TreeNode node) {
        layOut(view.getRootView());
        draw(view);
        RectF card = node.getBoundingRect();
        PointF origin = view.getAsAbsoluteCoordinate(0, 0);
        float x = card.centerX() - origin.x;
        float y = card.centerY() - origin.y;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Chooses the item of the screen's toolbar menu. */
    public static void chooseMenuItem(Activity activity, int toolbarId, int itemId) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        activity.invalidateOptionsMenu();
        waitFor(() -> toolbar.getMenu().findItem(itemId) != null);
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
    }
}
