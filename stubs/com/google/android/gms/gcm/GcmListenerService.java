// Stand-in for Google Cloud Messaging's com.google.android.gms.gcm.GcmListenerService. As GCM
// delivers a message: the service is started with a "com.google.android.c2dm.intent.RECEIVE"
// intent whose extras are the message; "from" is the sender and the other extras, less GCM's own
// "google.*" keys, are the data. onMessageReceived runs on a worker thread of the service, and
// the service stops itself when it returns.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmListenerService extends Service {

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        final String from = data.getString("from");
        data.remove("from");
        for (String key : new ArrayList<>(data.keySet())) {
            if (key.startsWith("google.")) {
                data.remove(key);
            }
        }
        worker.execute(() -> {
            try {
                onMessageReceived(from, data);
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
