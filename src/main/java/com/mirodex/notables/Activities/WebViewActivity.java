/*
 * Puts WebViewFragment in the shared fragment container and hands it this activity's extras as
 * they are, which BaseActivity.openUrl fills with the url and title.
 */
package com.mirodex.notables.Activities;

import android.os.Bundle;

import com.mirodex.notables.Fragments.WebViewFragment;
import com.mirodex.notables.R;

/**
 * The in-app web page: shows the url of the extras under their title.
 */
public class WebViewActivity extends BaseActivity
{
    /**
     * The keys openUrl sets; the whole extras bundle becomes the fragment's arguments.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // After recreation the fragment manager restores the fragment itself, and a new one would
        // replace it and lose its state.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, WebViewFragment.newInstance(getIntent().getExtras()), "fragment_webview")
                    .commit();
        }
    }
}
