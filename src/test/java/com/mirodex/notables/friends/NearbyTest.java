/*
 * Runs the home screen's nearby tab under Robolectric against a StandInServer, with the location
 * permission granted and fixes fed through the shadow LocationManager. Other users post
 * coordinates directly through DataManager.joinBumpSession. The SAM user then signs in, turns on
 * the Settings location switch, gets a fix and scans through scan. scan lays out and draws the
 * screen so the arcs can place users. Users on the arcs are found by first name, and tap advances
 * the looper until the relationship screen starts.
 */
package com.mirodex.notables.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Activities.SettingsActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Fragments.SettingsTest;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;
import com.mirodex.notables.Views.ArcView;
import com.mirodex.notables.Views.NearbyUserView;
import com.mirodex.notables.utilities.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The nearby tab of the home screen. Nell Park posts coordinates near a point; Sam Pryce, whose
 * session the app then holds, scans from a location close by and sees who is there. A tap on a
 * user calculates the relationship: Nell shares an ancestor with Sam (once both have their
 * relatives found in their own trees), Mia Roth, who has no tree, none.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    private static final String NELL = "fb:3000003:Nell Park";
    private static final String SAM = "fb:1000001:Sam Pryce";
    private static final String MIA = "fb:4000004:Mia Roth";
    /**
     * Other users post this point; the scanning user stands 0.001 degrees off on each axis, about
     * 111 m north and, at this latitude, about 69 m east.
     */
    private static final double LAT = 51.5007;
    private static final double LON = -0.1246;

    private StandInServer server;
    /**
     * Controllers in the order their screens were opened; one test removes the home screen by its
     * index here, and tearDown closes the rest.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.start();
        NotablesApplication.clearUserRelatedData();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the nearby tab can read location without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already stopped
            }
        }
        server.stop();
    }

    @Test
    public void aUserCloseByIsFound() {
        nellIsAt(LAT, LON);
        StandIn.signIn(SAM);
        locationSwitch().performClick();
        // The fix is given after the switch is turned on and before the tab opens.
        locationIs(LAT + 0.001, LON + 0.001);

        NearbyFragment page = scan();

        StandIn.waitFor(() -> names(page.mArcLayout).contains("Nell"));
        assertEquals(View.GONE, page.mNearbyInfo.getVisibility());
    }

    @Test
    public void aUserCloseByIsFoundBehindOneWithoutAName() {
        nellIsAt(LAT, LON);
        // A user signed in by Facebook id alone has no name; standing nearer, the answer lists them first.
        StandIn.signIn("5000005");
        // This user is placed at the same offset point as the scanning user, so this user is
        // nearer than the NELL user.
        StandIn.first(DataManager.joinBumpSession(LAT + 0.001, LON + 0.001));
        StandIn.signIn(SAM);
        locationSwitch().performClick();
        locationIs(LAT + 0.001, LON + 0.001);

        NearbyFragment page = scan();

        StandIn.waitFor(() -> names(page.mArcLayout).contains("Nell"));
    }

    @Test
    public void theArcsFollowTheScreensHeightWhenItIsDrawnAgain() {
        StandIn.signIn(SAM);
        locationIs(LAT, LON);
        NearbyFragment page = scan();
        ArcView arcs = page.getView().findViewById(R.id.arc_view);
        // The third arc's origin y while the screen is laid out 1080 wide and 1920 high by scan.
        int tall = arcs.getOriginY().get(2);

        // The phone turned: the same screen laid out and drawn 1920 wide and 1080 high.
        View decor = page.getActivity().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1920, 1080);
        // Drawing again after the new layout is what makes the arcs take their origins from the
        // new height.
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1920, 1080, android.graphics.Bitmap.Config.ARGB_8888)));

        assertEquals(3, arcs.getOriginY().size());
        // There are still three origins, and the third is higher up on the shorter screen.
        assertTrue(arcs.getOriginY().get(2) < tall);
    }

    @Test
    public void theSettingsLocationSwitchTurnsScanningOff() {
        nellIsAt(LAT, LON);
        StandIn.signIn(SAM);
        locationIs(LAT + 0.001, LON + 0.001);
        Switch location = locationSwitch();
        location.performClick();
        // Checked after one click, so the second click turns the switch back off before the scan.
        assertTrue(location.isChecked());
        location.performClick();

        NearbyFragment page = scan();

        assertEquals(page.getString(R.string.pressScanNearby), page.mHowDescription.getText().toString());
        // With the switch off, the server's record for Facebook id 1000001 must hold no
        // coordinates after the scan.
        assertNull(server.state().userByFacebookId("1000001").coordinates);
    }

    @Test
    public void withLocationOffTheButtonOpensTheLocationSettings() {
        StandIn.signIn(SAM);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both the location setting and the GPS provider are off, so the page offers the location
        // settings instead of scanning.
        shadowOf(lm).setLocationEnabled(false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        NearbyFragment page = scan();

        assertEquals(page.getString(R.string.enableGPS), page.mHowDescription.getText().toString());
        assertEquals(View.VISIBLE, page.mScanButton.getVisibility());
        page.mScanButton.performClick();
        Intent settings = shadowOf(page.getActivity()).getNextStartedActivity();
        // In this state the scan button starts the system's location-source settings screen.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void withLocationOnButNoFixYetThePageSaysItIsWarmingUp() {
        StandIn.signIn(SAM);
        locationSwitch().performClick();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location and GPS are on, but no fix is simulated, so the page has no position to scan
        // with yet.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        NearbyFragment page = scan();

        assertEquals(page.getString(R.string.updating_gps), page.mHowDescription.getText().toString());
        assertEquals(page.getString(R.string.warmingUp), page.mScanButton.getText().toString());
    }

    @Test
    public void tappingARelativeCloseByOpensThePathBetweenThem() {
        nellIsAt(LAT, LON);
        StandIn.signIn(SAM);
        locationSwitch().performClick();
        // The SAM user's relatives are found after the switch is turned on, before the fix and the
        // scan.
        StandIn.findRelatives(StandIn.SAM, "Pryce Family Tree", "Sam Pryce");
        locationIs(LAT + 0.001, LON + 0.001);
        NearbyFragment page = scan();
        StandIn.waitFor(() -> names(page.mArcLayout).contains("Nell"));

        Intent intent = tap(page, "Nell");

        assertEquals(RelationshipPathActivity.class.getName(), intent.getComponent().getClassName());
        FeedItem item = intent.getParcelableExtra("feed_item_extra_target");
        assertNotNull(item);
        assertEquals("Nell Park", item.getDescriptor().getTitle());
        View nell = userOnArc(page.mArcLayout, "Nell");
        // The tapped user's view shows its result indicator once the answer has arrived.
        assertEquals(View.VISIBLE, nell.findViewById(R.id.bump_result_indicator).getVisibility());

        RelationshipPathActivity path = open(intent);
        // The path's people are read only after the loader is gone, which happens once the path
        // has loaded.
        StandIn.waitFor(() -> path.findViewById(R.id.pb_loader).getVisibility() == View.GONE);
        assertEquals("Sam Pryce", name(path, R.id.rlimage_left));
        assertEquals("Nell Park", name(path, R.id.rlimage_right));
        // The ancestor both have on their notables' paths.
        assertEquals("Jonas Hartwell", name(path, R.id.topNode));
    }

    @Test
    public void tappingSomeoneUnrelatedShowsNotRelatedAndLeavingTheTabForgetsTheCoordinates() {
        StandIn.signIn(MIA);
        StandIn.first(DataManager.joinBumpSession(LAT, LON));
        StandIn.signIn(SAM);
        locationSwitch().performClick();
        locationIs(LAT + 0.001, LON + 0.001);
        NearbyFragment page = scan();
        StandIn.waitFor(() -> names(page.mArcLayout).contains("Mia"));

        Intent intent = tap(page, "Mia");

        // Without a shared ancestor the path screen is started with the not-related flag; the
        // default of false means the extra must actually be set.
        assertTrue(intent.getBooleanExtra("fragment_not_related", false));
        RelationshipPathActivity screen = open(intent);
        // The fragment is looked up by the same tag as the flag's name in the intent.
        View notRelated = screen.getSupportFragmentManager().findFragmentByTag("fragment_not_related").getView();
        assertEquals("Mia", text(notRelated, R.id.fragment_unrelated_target_name));
        assertEquals("Sam", text(notRelated, R.id.fragment_unrelated_my_name));

        // Leaving the nearby tab deletes Sam's coordinates on the server.
        assertNotNull(server.state().userByFacebookId("1000001").coordinates);
        // opened holds Settings at index 0 from locationSwitch, the home screen at 1 from scan and
        // the path screen at 2. remove(1) therefore takes and destroys the home screen, and
        // removing it also keeps tearDown from closing it a second time.
        opened.remove(1).pause().stop().destroy();   // the home, opened after Settings
        StandIn.waitFor(() -> server.state().userByFacebookId("1000001").coordinates == null);
        assertNull(server.state().userByFacebookId("1000001").coordinates);
    }

    /** Nell signs in, has her relatives found in her tree and posts coordinates, as her own nearby tab does. */
    private void nellIsAt(double latitude, double longitude) {
        StandIn.signIn(NELL);
        StandIn.findRelatives(StandIn.NELL, "Park Family Tree", "Nell Park");
        // StandIn.first waits on the request's result, so the coordinates are on the server before
        // the test goes on.
        StandIn.first(DataManager.joinBumpSession(latitude, longitude));
    }

    /**
     * Taps a user on the arc and lets the main looper's clock run through the view's polls, which
     * back off from 1 s (the stand-in answers the first with "still calculating"), until a screen
     * opens.
     */
    private static Intent tap(NearbyFragment page, String firstName) {
        // The click goes to the user's container view inside the arc entry.
        userOnArc(page.mArcLayout, firstName).findViewById(R.id.bump_user_container).performClick();
        ShadowActivity tab = shadowOf(page.getActivity());
        StandIn.waitFor(() -> {
            // Each round advances the looper's clock by one second, so the first poll at 1 s, and
            // the longer ones after it, come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return tab.peekNextStartedActivity() != null;
        });
        // Taking the intent leaves the activity's started list empty for any later checks.
        return tab.getNextStartedActivity();
    }

    private RelationshipPathActivity open(Intent intent) {
        ActivityController<RelationshipPathActivity> controller = Robolectric.buildActivity(RelationshipPathActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String name(android.app.Activity path, int personId) {
        // Each person view on the path screen holds its name in tv_ancestorName.
        return text(path.findViewById(personId), R.id.tv_ancestorName);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void locationIs(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The shadow passes this fix to the LocationManager's listeners and keeps it as the last
        // known location.
        shadowOf(lm).simulateLocation(location);
    }

    /** The location switch of Settings (LocationSwitchListener), which the user turns on to scan. */
    private Switch locationSwitch() {
        // Each call opens a new Settings screen and adds it to opened, so a test that calls this
        // first puts Settings at index 0.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        opened.add(settings);
        // SettingsTest.row finds the settings row by its label text, and the switch inside that
        // row is returned.
        return SettingsTest.row(settings.get(), settings.get().getString(R.string.location)).findViewById(R.id.settings_switch);
    }

    /** The home screen on its nearby tab; once the location client connects, the scan button is pressed. */
    private NearbyFragment scan() {
        // tabToShow 1 opens the home screen directly on the nearby tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabActivityBase.class).putExtra("tabToShow", 1);
        ActivityController<TabActivityBase> controller = Robolectric.buildActivity(TabActivityBase.class, intent).setup();
        opened.add(controller);
        NearbyFragment page = nearbyPage(controller.get());
        // Robolectric neither lays out nor draws by itself; the arcs place users where they were drawn.
        View decor = controller.get().getWindow().getDecorView();
        StandIn.layOut(decor);
        // The screen is drawn into a bitmap 1080 wide and 1920 high; the arcs take their positions
        // from this draw.
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        // A disabled view ignores performClick, so the click waits until the button is enabled.
        StandIn.waitFor(() -> page.mScanButton.isEnabled());
        page.mScanButton.performClick();
        StandIn.waitFor(() -> true);
        return page;
    }

    private static NearbyFragment nearbyPage(FragmentActivity activity) {
        // The nearby page is the first NearbyFragment among the home screen's fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbyFragment) {
                return (NearbyFragment) f;
            }
        }
        throw new AssertionError("no nearby page");
    }

    private static NearbyUserView userOnArc(View view, String firstName) {
        if (view instanceof NearbyUserView) {
            // A NearbyUserView yields exactly one name, so contains is an exact match on that
            // user's first name; its children are not searched.
            return names(view).contains(firstName) ? (NearbyUserView) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first search: the first matching user in child order is returned, and null
                // if there is none.
                NearbyUserView found = userOnArc(group.getChildAt(i), firstName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first names on an arc page. */
    private static List<String> names(View view) {
        List<String> names = new ArrayList<>();
        if (view instanceof NearbyUserView) {
            names.add(((TextView) view.findViewById(R.id.nearby_connection_name)).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Names are gathered depth-first in child order; the contents of each
                // NearbyUserView are not searched further.
                names.addAll(names(group.getChildAt(i)));
            }
        }
        return names;
    }
}
