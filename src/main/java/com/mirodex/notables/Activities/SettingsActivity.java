package com.mirodex.notables.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.mirodex.notables.Fragments.SettingsFragment;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.FacebookUtilities;

/**
 * Settings, opened from the home screen's menu: SettingsFragment in the fragmentContainer, where
 * its rows open their own screens on top of it. Closing the list ends this activity.
 */
public class SettingsActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        if (savedInstanceState == null)
        {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, SettingsFragment.newInstance(getIntent().getExtras()), "fragment_settings")
                    .commit();
        }
    }

    /**
     * The "Tell via Facebook" row's invite (request 104): a sent invite shows the success dialog
     * and unlocks the friends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookUtilities.onActivityResult(this, requestCode, resultCode, data, false, null);
    }
}
