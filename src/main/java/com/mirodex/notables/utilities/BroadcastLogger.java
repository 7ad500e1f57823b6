/*
 * Runs after the user picks a target in a share chooser: reads the chosen component, rebuilds the
 * analytics event sent as JSON in the "json" extra, tags it with that target and logs it as a
 * share success.
 */
package com.mirodex.notables.utilities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.google.gson.Gson;

public class BroadcastLogger extends BroadcastReceiver {
    private static final String TAG = BroadcastLogger.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName componentName = (ComponentName) intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
        Log.d(TAG, "onReceive: " + componentName);

        MixPanelEvent mixPanelEvent = new Gson().fromJson(intent.getStringExtra("json"), MixPanelEvent.class);
        // The channel is the chosen target's short class name.
        mixPanelEvent.setChannel(componentName.getShortClassName());
        LoggerUtil.logEvent("Share Success", mixPanelEvent);
    }

}
