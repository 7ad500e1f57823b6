/*
 * Holds process-wide state. Static fields keep the feed and connections, and the single instance
 * keeps the account and analytics client. onCreate builds the preferences before it reads the
 * saved account. clearUserRelatedData swaps in new objects rather than emptying the old ones.
 */
package com.mirodex.notables;

import android.app.Application;
import android.content.ContextWrapper;

import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Connection;
import com.mirodex.notables.Models.Feed;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.IntercomManger;
import com.mirodex.notables.utilities.ScreenShotDetector;
import com.mirodex.notables.utilities.Utilities;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the signed-in account, the feed in memory and the analytics client, and
 * sets up preferences and the network clients at start.
 */
public class NotablesApplication extends Application {

    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    private static NotablesApplication instance;
    private static Feed notables = new Feed();
    private static List<Connection> connections = new ArrayList<>();

    private AccountInfo accountInfo;
    private MixpanelAPI mixpanel;

    public static NotablesApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;

        // This comes before the saved account is read and before the managers start.
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        // The session saved by Utilities.writeAccountDataToSharedPref.
        accountInfo = Utilities.readAccountDataFromSharedPref();

        mixpanel = MixpanelAPI.getInstance(this, MIXPANEL_TOKEN);
        IntercomManger.initialize(this);

        DataManager.start();
        new ScreenShotDetector(this).run();
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    public static Feed getNotables() {
        return notables;
    }

    /**
     * This is the live list, not a copy, so callers edit the shared state directly.
     */
    public static List<Connection> getConnections() {
        return connections;
    }

    /**
     * Forgets the signed-in user: the account, the feed and the connections.
     */
    public static void clearUserRelatedData() {
        // This needs onCreate to have run, because instance is dereferenced here.
        instance.accountInfo = new AccountInfo();
        // Fresh objects are assigned, so a caller still holding the old feed or list keeps its old
        // contents.
        notables = new Feed();
        connections = new ArrayList<>();
    }
}
