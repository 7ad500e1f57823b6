package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.ImageView;

import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.R;
import com.mirodex.notables.friends.NearbyFragment;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.ShareUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * While the scan state stays 0, a join runs every 3000 ms; any other state stops the loop until
 * startScanning runs again.
 */
public class NearbyPresenter implements BasePresenter {
    public static final String TAG = NearbyPresenter.class.getSimpleName();
    public String[] permissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION };
    private final GoogleApiClient apiClient;
    private NearbyFragment view;
    private Handler handler = new Handler();
    private final Context context;
    private Location lastLocation;
    private Runnable scanRunnable;

    @Override
    public void attachView(Object view) {
        setView((NearbyFragment) view);
    }

    public NearbyPresenter(GoogleApiClient apiClient, Context context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    /**
     * Tries to scan the local area for other users.
     * <p>
     * If the scan state is not ready (0) it will update the view to reflect the issue.
     * If the scanState is 0, it will set the locationPreference to true and continue with
     * the scan.
     */
    public void startScanning() {
        int scanTextResource = R.string.pressScanNearby;
        int scanTextSubtitleResource = R.string.scan_nearby;
        int buttonType = 0;
        // The state is a sum of flags, e.g. permission missing plus no location gives 400 + 200 =
        // 600.
        int scanState = getScanState();
        Log.d(TAG, "tryScanning: " + scanState);
        if (scanState == 0) {
            Prefs.putBoolean("prefs_allow_location", true);
            // A delay of 0 runs the first join at once, but only if a location is available.
            scheduleScan(0);
            if (view != null) {
                view.enableScanning();
            }
        } else if (scanState >= 200) {
            // 1600 is the largest flag, so any state of 1600 or more means GPS is off whatever
            // else is set, e.g. 1600 + 800 = 2400.
            if (scanState >= 1600) {
                scanTextResource = R.string.enableGPS;
                buttonType = 4;
            } else if (scanState < 400 && scanState >= 200) {
                //last location is null
                scanTextResource = R.string.updating_gps;
                scanTextSubtitleResource = R.string.warmingUp;
            }
            Log.d(TAG, "tryScanning: scanState " + scanState);
            if (view != null) {
                view.disableScanning(scanState, scanTextResource, buttonType, scanTextSubtitleResource);
            }
        }
    }

    /**
     * Updates the last location if it is not null and then schedules the scan if the
     * device is ready to scan.
     */
    public void scheduleScan(int delay) {
        // The location is refreshed every round; with no location nothing is posted and the loop
        // stops.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lastLocation != null) {
            handler.postDelayed(createScanRunnable(), delay);
        }
    }

    /**
     * Creates the runnable that joins the nearby session and schedules the next scan
     * if the device is ready to scan.
     */
    private Runnable createScanRunnable() {
        // The field always holds the most recently posted runnable, which is the one detachView
        // cancels.
        scanRunnable = () -> {
            if (lastLocation != null) {
                double latitude = lastLocation.getLatitude();
                double longitude = lastLocation.getLongitude();

                Log.d(TAG, String.format("Bump Longitude and latitude: %s, %s", longitude, latitude));

                // The join result is dropped if the view has detached in the meantime.
                DataManager.joinBumpSession(latitude, longitude)
                        .subscribe(bumpResponse -> {
                                    if (view != null)
                                        view.joinNearbySessionSuccessful(bumpResponse);
                                },
                                error -> {
                                    if (view != null)
                                        view.joinNearbySessionFailure();
                                });
            }
            // Readiness is checked again each round, so losing GPS, permission, preference or
            // location ends the loop.
            if (isScanReady()) {
                scheduleScan(3000);
            }
        };
        return scanRunnable;
    }

    /**
     * Determines whether or not the current scan state is ready to scan.
     *
     * @return Whether or not the current scan state is 0.
     */
    public boolean isScanReady() {
        return getScanState() == 0;
    }

    /**
     * Determines whether or not the current GPS state is ready for scanning.
     *
     * @return 0 when ready to scan, otherwise the sum of 400 (missing permission),
     * 1600 (GPS off), 800 (location preference off) and 200 (no last location).
     */
    public int getScanState() {
        int scanState = 0;

        //no scanning if already marshmallow and no permissions
        if (isMarshmallow() && !isPermissionGranted()) {
            Log.d(TAG, "isScanEnabled: isMarshmallow, and no permissions");
            scanState += 400;
        }
        //no scanning if LocationSettings are off
        if (!isGpsEnabled()) {
            Log.d(TAG, "isScanEnabled: GPS not enabled");
            scanState += 1600;
        }
        //no scanning if our location preference is disabled.
        if (!isLocationAllowed()) {
            Log.d(TAG, "isScanEnabled: locationPreference off");
            scanState += 800;
        }
        //has the location object been populated
        if (isLastLocationNull()) {
            Log.d(TAG, "isScanEnabled: lastLocation is null");
            scanState += 200;
        }
        Log.d(TAG, "isScanEnabled: Start Scanning");
        return scanState;
    }

    /**
     * Determines whether or not the phone location settings are enabled.
     *
     * @return Whether or not the GPS provider is enabled; false while no view is attached.
     */
    boolean isGpsEnabled() {
        // With no view attached this reports GPS off, so getScanState adds 1600 and a pending scan
        // does not reschedule itself.
        if (view != null) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsNetworkEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Either the GPS provider check or the secure allowed-providers setting is enough.
            boolean gpsCellularEnabled = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED).contains(LocationManager.GPS_PROVIDER);
            return (gpsNetworkEnabled || gpsCellularEnabled);
        }
        return false;
    }

    /**
     * Determines whether or not the user has enabled location in the preferences for Notables.
     *
     * @return Whether or not the Prefs object has stored true for locationPreference
     */
    private boolean isLocationAllowed() {
        return Prefs.getBoolean("prefs_allow_location", false);
    }

    /**
     * Determines whether or not the FusedLocationApi has a lastLocation object.
     *
     * @return Whether or not last location is currently null.
     */
    boolean isLastLocationNull() {
        // Queries the fused provider directly, apart from the lastLocation field.
        Location loc = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        Log.d(TAG, "lastLocationIsNull: " + loc);
        return (loc == null);
    }

    /**
     * Checks the fine location permission.
     *
     * @return True below Marshmallow, otherwise whether the FINE location permission is granted.
     */
    private boolean isPermissionGranted() {
        return !isMarshmallow() || (context != null && ActivityCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Determines whether or not the device is running Android Marshmallow or higher.
     *
     * @return Whether or not the device is running API 23 or higher
     */
    public boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    //we need the view so that we can communicate with the view.
    public void setView(NearbyFragment view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        // Cancels the pending scan, then asks the server to drop the stored coordinates; a failure
        // is only logged.
        handler.removeCallbacks(scanRunnable);
        DataManager.deleteBumpCoordinates().subscribe(
                (bumpResponse) -> {

                },
                error -> {
                    Log.d(TAG, "deleteCoordinates() failed");
                });
    }

    public void loadSelfAvatar(ImageView avatarView) {
        // Tries the locally saved avatar file first; the network copy is requested only if that
        // load fails.
        SimpleTarget gTarget = new SimpleTarget() {
            public void setAvatarBitmap(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                Log.d(TAG, "onSuccess: found avatar locally");
                avatarView.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                // Shows the default avatar while the file is being read.
                avatarView.setImageResource(R.drawable.ic_default_avatar);
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onResourceReady(Object resource, GlideAnimation animation) {
                setAvatarBitmap((Bitmap) resource, animation);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Log.d(TAG, "onError: Fetching avatar from file failed. getting from web...");
                // Each link of the account chain is checked because any of them may be null.
                if (NotablesApplication.getInstance().getAccountInfo() != null &&
                        NotablesApplication.getInstance().getAccountInfo().getUserResult() != null &&
                        NotablesApplication.getInstance().getAccountInfo().getUserResult().getMedia() != null) {
                    String url = NotablesApplication.getInstance().getAccountInfo().getUserResult().getMedia().getUrl200();

                    // Uses the same 200 by 200 size as the local load, with the default avatar on
                    // error.
                    Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .transform(new CircleCropTransformation(context))
                            .override(200, 200)
                            .error(R.drawable.ic_default_avatar)
                            .into(avatarView);
                    super.onLoadFailed(e, errorDrawable);
                } else {
                    Log.w(TAG, "onError: Could not load Avatar: " + String.valueOf(NotablesApplication.getInstance().getAccountInfo()));
                }
            }
        };
        Glide.with(context)
                .load(ShareUtil.getSelfOutputMediaFile(context))
                .asBitmap()
                .transform(new CircleCropTransformation(context))
                .override(200, 200)
                .dontAnimate()
                .into(gTarget);
    }
}
