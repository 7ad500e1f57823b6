package com.mirodex.notables.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mirodex.notables.Fragments.TreeSelectionFragment;
import com.mirodex.notables.R;

/**
 * The user's family trees on their own screen (settings' "Family trees"). The intent's
 * "extra_launch_from_settings" becomes the fragment's settings style and family-trees mode, in
 * which back finishes with RESULT_OK.
 */
public class TreeSelectionActivity extends BaseActivity
{
    private static final String TAG_TREE_SELECTION = "fragment_tree_selection";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        if (savedInstanceState == null)
        {
            boolean fromSettings = getIntent().getBooleanExtra("extra_launch_from_settings", false);
            Bundle args = new Bundle();
            args.putBoolean(TreeSelectionFragment.LAUNCH_FROM_SETTINGS, fromSettings);
            args.putBoolean(TreeSelectionFragment.SHOW_FAMILY_TREES, fromSettings);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, TreeSelectionFragment.newInstance(args), TAG_TREE_SELECTION)
                    .commit();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The tree list handles back itself in family-trees mode; a screen stacked over it does not.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof TreeSelectionFragment && getIntent().getBooleanExtra("extra_launch_from_settings", false))
        {
            ((TreeSelectionFragment) fragment).onBackPressed();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
