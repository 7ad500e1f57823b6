/*
 * Builds the launcher under Robolectric with a StandIn server running and clicks its terms button.
 * It checks that the started intent targets WebViewActivity, then builds that activity from the
 * same intent. Finally it compares the WebView's last loaded URL and the toolbar title with the
 * expected terms address and string.
 */
package com.mirodex.notables.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mirodex.notables.Activities.WebViewActivity;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The legal pages from the launcher: Terms opens the in-app page at the terms' URL for the device's locale.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // Each test starts its own server and tearDown stops it.
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void termsOpensTheInAppPageAtTheTermsUrl() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();

        launcher.findViewById(R.id.btn_terms).performClick();

        // Robolectric's getNextStartedActivity removes the intent from the queue as it returns it,
        // so it is read only once.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The condition already holds, so the call only lets whatever waitFor runs before its
        // first check happen before the WebView is inspected.
        StandIn.waitFor(() -> true);
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://familytree.example/cs/legal/Mobile-TermsAndConditions",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(launcher.getString(R.string.terms),
                ((android.support.v7.widget.Toolbar) page.findViewById(R.id.notables_toolbar)).getTitle().toString());
    }
}
