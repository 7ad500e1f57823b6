// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi:
// the fused location provider, as far as the app asks it (the last location).
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);
}
