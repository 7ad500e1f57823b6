package com.mirodex.notables.Activities;

import android.os.Bundle;

import com.mirodex.notables.Fragments.SwitchUserFragment;
import com.mirodex.notables.R;

/**
 * The genealogy sign-in on its own screen: SwitchUserFragment, which goes on to the tree
 * selection in the same container; that screen's back button finishes this one.
 */
public class AncestryLoginActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // After recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, SwitchUserFragment.newInstance(getIntent().getExtras()), "fragment_ancestry_login")
                    .commit();
        }
    }
}
