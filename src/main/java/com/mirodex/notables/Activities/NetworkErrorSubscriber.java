package com.mirodex.notables.Activities;

import com.mirodex.notables.Events.NetworkErrorEvent;
import com.mirodex.notables.utilities.Utilities;
import com.squareup.otto.Subscribe;

/*
* Shows the connection error snackbar on the given activity's content view
* whenever a network error event is posted. */
class NetworkErrorSubscriber {
    final BaseActivity activity;


    NetworkErrorSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs only while this object is registered on the Otto bus; the snackbar is anchored to the
     * activity's root content view.
     */
    @Subscribe
    public void onNetworkErrorEvent(NetworkErrorEvent event) {
        Utilities.showConnectionErrorSnackbar(activity.findViewById(android.R.id.content));
    }

}
