package com.mirodex.notables.Activities;

import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.os.Bundle;

import com.mirodex.notables.utilities.BusProvider;

/**
 * Base of the app's screens: the toolbar as action bar, the in-app web page, and the connection
 * error snackbar while the screen is in front.
 */
public abstract class BaseActivity extends AppCompatActivity
{
    private NetworkErrorSubscriber networkErrorSubscriber;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        networkErrorSubscriber = new NetworkErrorSubscriber(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resumed = true;
        BusProvider.getBus().register(networkErrorSubscriber);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        resumed = false;
        BusProvider.getBus().unregister(networkErrorSubscriber);
    }

    /**
     * Makes the toolbar the action bar, with the up button; a colour of 0 keeps its background.
     */
    protected void initToolbar(Toolbar toolbar, @ColorRes int colorRes)
    {
        if (colorRes != 0)
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Opens the page in the in-app web view, titled with the given string.
     */
    protected void openUrl(@StringRes int titleRes, String url)
    {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, getString(titleRes));
        startActivity(intent);
    }

    /**
     * A dialog may only show while the screen is in front and not finishing.
     */
    protected boolean canShowDialogs()
    {
        return resumed && !isFinishing();
    }
}
