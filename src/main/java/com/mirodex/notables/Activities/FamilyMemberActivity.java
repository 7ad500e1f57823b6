/*
 * Shows AddEditNodeFragment for one family member under a toolbar titled with the member's name.
 * The launching intent's whole extras bundle is passed on to the fragment. The fragment gets the
 * action bar back through getMainActionBar.
 */
package com.mirodex.notables.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.mirodex.notables.Fragments.AddEditNodeFragment;
import com.mirodex.notables.R;

/**
 * Activity hosting AddEditNodeFragment for a family member
 */
public class FamilyMemberActivity extends BaseActivity implements AddEditNodeFragment.ActionBarInteractionInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_fragments_test);

        // The launching intent must carry extras, because the bundle is used directly. A missing
        // extra_title gives an empty title.
        Bundle bundle = getIntent().getExtras();
        String familyMemberName = bundle.getString("extra_title", "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(familyMemberName);
        setSupportActionBar(toolbar);
        // Skipped on recreation because the fragment manager restores the fragment with its
        // original arguments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, AddEditNodeFragment.newInstance(bundle))
                    .commit();
        }
    }

    @Override
    public ActionBar getMainActionBar() {
        return getSupportActionBar();
    }
}
