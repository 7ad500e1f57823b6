/*
 * Hosts the categories fragment under a toolbar whose back arrow acts like the system back button.
 * Views are bound with ButterKnife in onCreate and released in onDestroy, so the toolbar field is
 * only usable between those two calls.
 */
package com.mirodex.notables.Activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.notables.Fragments.CategoriesFragment;
import com.mirodex.notables.R;

/**
 * Activity used for the categories filter
 * <p>
 * hosts the categories fragment
 */
public class CategoriesFilterActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // Binding must follow setContentView because it looks the toolbar up in the inflated
        // layout. The returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // Skipped on recreation because the fragment manager restores the previous fragment by
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CategoriesFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
