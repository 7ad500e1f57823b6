/*
 * Runs the nearby scan screen: a ViewPager of arc pages around the user's avatar, with arrows that
 * follow the current page. The GoogleApiClient connects in onStart and disconnects in onStop, and
 * the scan button is only enabled from onConnected until the next onStop. A tap on the button
 * opens the location settings, asks for the location permission, or has NearbyPresenter start
 * scanning, depending on buttonType and on that permission. The presenter reports back through
 * enableScanning and disableScanning, which share the buttonType field, and through
 * joinNearbySessionSuccessful, which passes the current users to ArcLayoutAdapter.
 */
package com.mirodex.notables.friends;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.mirodex.notables.Adapters.ArcLayoutAdapter;
import com.mirodex.notables.Adapters.ArcLayoutViewPagerAdapter;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.Models.Networking.NearbyBumpUserWrapper;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.ArcLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import unnamed.NearbyPresenter;

/**
 * Nearby ("bump"): the user's avatar under arcs on which the app's users close by appear, nine to
 * a page. The scan button asks NearbyPresenter to join the nearby session every few seconds; the
 * presenter tells this view whether scanning runs or why it cannot.
 */
public class NearbyFragment extends Fragment implements NearbyMvpPresenter, GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = NearbyFragment.class.getSimpleName();
    /**
     * Used to recognise this fragment's own permission answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 21;
    /**
     * The presenter's button type for "location services are off": the button opens their
     * settings.
     */
    private static final int BUTTON_TYPE_LOCATION_SETTINGS = 4;

    @BindView(R.id.bump_scan_fragment_rootlayout) RelativeLayout mFragmentRootLayout;
    @BindView(R.id.bump_self_image) ImageView mSelfImage;
    @BindView(R.id.bump_self_halo) ImageView mHalo;
    @BindView(R.id.tv_nearby_header) TextView mHowHeader;
    @BindView(R.id.bump_how_description) TextView mHowDescription;
    @BindView(R.id.bump_scan_fragment_scan_btn) Button mScanButton;
    @BindView(R.id.fl_nearbyInfo) FrameLayout mNearbyInfo;
    @BindView(R.id.nearby_page_right) ImageView mPageRight;
    @BindView(R.id.nearby_page_left) ImageView mPageLeft;
    @BindView(R.id.view_pager) ViewPager mPager;
    @BindView(R.id.bump_scan_arc) ArcLayout mArcLayout;

    private NearbyPresenter presenter;
    private GoogleApiClient apiClient;
    private ArcLayoutViewPagerAdapter pagerAdapter;
    private ArcLayoutAdapter arcLayoutAdapter;
    private Unbinder unbinder;
    /**
     * Starts at the Java default of 0, so the first tap takes the permission or scan path.
     * disableScanning sets it and enableScanning resets it to 0.
     */
    private int buttonType;

    public static NearbyFragment newInstance() {
        return new NearbyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nearby, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The first arc page is the layout's own: it leaves the pager to come back as the
        // adapter's page.
        pagerAdapter = new ArcLayoutViewPagerAdapter();
        // An Android view can only have one parent at a time, so the arc must leave the pager
        // before the pager's adapter can give it back as a page.
        mPager.removeView(mArcLayout);
        pagerAdapter.addView(mArcLayout);
        mPager.setAdapter(pagerAdapter);
        // Arrows are updated on every page change, so swipes and arrow taps give the same result.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageArrows();
            }
        });
        // The adapter starts with an empty user list and is given the root view and the pager
        // adapter.
        arcLayoutAdapter = new ArcLayoutAdapter(getActivity(), new ArrayList<>(), rootView, pagerAdapter);

        // Only connection callbacks are registered, so a connection that fails never reaches
        // onConnected and the scan button stays disabled.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .build();
        // The presenter gets the application context, which outlives this activity.
        presenter = new NearbyPresenter(apiClient, getActivity().getApplicationContext());
        presenter.attachView(this);
        presenter.loadSelfAvatar(mSelfImage);

        mHowHeader.setText(R.string.findRelativesNearby);
        mHowDescription.setText(R.string.pressScanNearby);
        mScanButton.setText(R.string.scan_nearby);
        // Scanning reads the location, which needs the connected client.
        mScanButton.setEnabled(false);
        mScanButton.setOnClickListener(v -> onScanButtonClick());
        // With a single page both arrows start hidden: the left one because the current page is 0,
        // and the right one because 0 is not less than 1 − 1.
        updatePageArrows();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting here pairs with the disconnect in onStop.
        apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        apiClient.disconnect();
        // The button stays disabled while the client is disconnected, until onConnected enables it
        // after the next onStart.
        mScanButton.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The client can report a connection after onDestroyView has set the bound views to null.
        if (mScanButton != null) {
            mScanButton.setEnabled(true);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspension is only logged, and the button stays enabled.
        Log.d(TAG, "onConnectionSuspended: " + cause);
    }

    private void onScanButtonClick() {
        // The settings case is checked first, so while location services are off the button never
        // asks for the permission.
        if (buttonType == BUTTON_TYPE_LOCATION_SETTINGS) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else if (presenter.isMarshmallow() && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Fragment.requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(presenter.permissions, REQUEST_LOCATION_PERMISSION);
        } else {
            presenter.startScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Scanning starts only if the first result is a grant and the client is still connected. A
        // denial, an empty result from a cancelled request, or a disconnected client leaves the
        // screen unchanged.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && apiClient.isConnected()) {
            presenter.startScanning();
        }
    }

    @Override
    public void enableScanning() {
        // The reset keeps a later tap, after scanning stops, from opening the location settings.
        buttonType = 0;
        mHowDescription.setText(R.string.scanning_nearby);
        mScanButton.setVisibility(View.GONE);
    }

    /**
     * @param scanState the presenter's scan state: why scanning cannot run
     * @param scanTextResource what the user is told to do
     * @param buttonType 4: the button opens the location settings; 0: it scans
     * @param scanTextSubtitleResource the button's text
     */
    @Override
    public void disableScanning(int scanState, int scanTextResource, int buttonType, int scanTextSubtitleResource) {
        Log.d(TAG, "disableScanning: " + scanState);
        this.buttonType = buttonType;
        // The info panel is shown along with the message and the button text.
        mNearbyInfo.setVisibility(View.VISIBLE);
        mHowDescription.setText(scanTextResource);
        mScanButton.setText(scanTextSubtitleResource);
        mScanButton.setVisibility(View.VISIBLE);
    }

    /**
     * The users close by now: those gone leave the arcs, the new ones are placed.
     */
    @Override
    public void joinNearbySessionSuccessful(Response<NearbyBumpUserWrapper> userWrapperResponse) {
        // mPager is null once the view is unbound, so a late response is dropped. Retrofit's
        // body() is null for a failed HTTP status, so that case is dropped too.
        if (mPager == null || userWrapperResponse.body() == null) {
            return;
        }
        List<DiscoverableUser> people = userWrapperResponse.body().getNearbyPersons();
        // Both calls get the same list, so the users shown end up being the ones in this response.
        arcLayoutAdapter.removeStaleBumpUsers(people);
        arcLayoutAdapter.addNewBumpUsers(people);
        // The info panel comes back when nobody is placed. With 0 items it becomes VISIBLE, and
        // with any user it becomes GONE.
        mNearbyInfo.setVisibility(arcLayoutAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        updatePageArrows();
    }

    @Override
    public void joinNearbySessionFailure() {
        // A failure is only logged, and the arcs keep the users from the last success.
        Log.d(TAG, "joinNearbySessionFailure");
    }

    @OnClick(R.id.nearby_page_right)
    void onPageRightClick() {
        // At the last page this arrow is hidden, and ViewPager.setCurrentItem keeps the index
        // within the existing pages.
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
    }

    @OnClick(R.id.nearby_page_left)
    void onPageLeftClick() {
        mPager.setCurrentItem(mPager.getCurrentItem() - 1);
    }

    /**
     * An arrow shows only where there is a page to go to.
     */
    private void updatePageArrows() {
        int current = mPager.getCurrentItem();
        mPageLeft.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        // With 3 pages, page 0 hides the left arrow and shows the right one, and page 2 shows the
        // left arrow and hides the right one. INVISIBLE keeps the arrow's space in the layout.
        mPageRight.setVisibility(current < pagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
