/*
 * A checked exception plus a factory that turns a failed Retrofit response into one. build
 * composes a message from the error body, body, header and code, reports the exception to New
 * Relic and Crashlytics, tracks a Mixpanel event, and returns the exception for the caller to
 * throw.
 */
package com.mirodex.notables.utilities;

import android.util.Log;

import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.NotablesApplication;
import com.crashlytics.android.Crashlytics;
import com.newrelic.agent.android.NewRelic;

import okhttp3.Request;

import retrofit2.Response;

/**
 * The NotablesException.
 */
public class NotablesException extends Exception {
    private static final String logTag = NotablesException.class.getSimpleName();

    public NotablesException(String msg) {
        super(msg);
    }

    public static NotablesException build(Response response) {
        // This starting message survives only if reading the details fails early: a null errorBody
        // throws at once and msg stays response.message().
        String msg = response.message();

        Request request = response.raw().request();

        try {
            msg = "Error: " + response.errorBody().string();
            msg += "\nBody: " + response.body();
            msg += "\nHeader: " + response.headers().get("Ancestry-Error");
            msg += "\nCode: " + response.code();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        NotablesException nEx = new NotablesException(msg);
        // The timing arguments are zeros, so only URL, method and exception are reported.
        NewRelic.noticeNetworkFailure(request.url().toString(), request.method(), 0L, 0L, nEx);
        Crashlytics.logException(nEx);

        MixPanelEvent mpEvent = new MixPanelEvent();
        mpEvent.setStatusCode(response.code());
        // Mixpanel receives the HTTP status message, not the composed msg.
        mpEvent.setErrorMessage(response.message());
        mpEvent.setUrl(request.url().toString());

        NotablesApplication.getInstance().getMixpanel().track("Notables Exception", mpEvent.toMeaningfulJson());

        Log.d(logTag, mpEvent.toMeaningfulJson().toString());



        return nEx;
    }
}
