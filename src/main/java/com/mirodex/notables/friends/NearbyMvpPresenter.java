/*
 * Callbacks that a nearby-scanning presenter exposes for toggling scanning and for reporting
 * whether joining a nearby session failed or returned a response.
 */
package com.mirodex.notables.friends;

import com.mirodex.notables.Models.Networking.NearbyBumpUserWrapper;

import retrofit2.Response;

public interface NearbyMvpPresenter {
    void enableScanning();
    void disableScanning(int scanState, int scanTextResource, int buttonType, int scanTextSubtitleResource);

    void joinNearbySessionFailure();

    void joinNearbySessionSuccessful(Response<NearbyBumpUserWrapper> userWrapperResponse);
}
