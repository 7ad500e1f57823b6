/*
 * Hosts either a not-related fragment or a relationship-path fragment, chosen by the
 * fragment_not_related intent extra. It passes its toolbar to whichever fragment implements
 * SharedBumpToolbar. The activity registers with the event bus in onStart and unregisters in
 * onStop, so it is subscribed only while started.
 */
package com.mirodex.notables.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Fragments.BumpNotRelatedFragment;
import com.mirodex.notables.Fragments.RelationshipPathFragment;
import com.mirodex.notables.R;
import com.mirodex.notables.SharedBumpToolbar;
import com.mirodex.notables.utilities.BusProvider;

public class RelationshipPathActivity extends BaseActivity {

    public static final int RELATION_SHIP_PATH_ACTIVITY_REQUEST_CODE = 111;
    public static final int ACTIVITY_RESULT_UPDATE_FEED = 110;
    @BindView(R.id.notables_toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationship_path);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // Defaults for the path fragment: expandable unless told otherwise, and dark style only
        // when dark_style is true.
        boolean expandable = getIntent().getBooleanExtra("isExpandable", true);
        boolean darkStyle = getIntent().getBooleanExtra("dark_style", false);

        String otherSocialId = getIntent().getStringExtra("otherSocialId");

        mToolbar.setNavigationOnClickListener(view -> finish());

        boolean isNotRelated = getIntent().getBooleanExtra("fragment_not_related", false);

        // The not-related fragment replaces the container's content on every creation, including
        // recreation, so it is rebuilt from the intent extras each time.
        if (isNotRelated) {
            String imageUrl = getIntent().getStringExtra("extra_url");
            String targetName = getIntent().getStringExtra("extra_name");
            Fragment notRelatedFragment = BumpNotRelatedFragment.newInstance(imageUrl, targetName);
            showFragment(notRelatedFragment, "fragment_not_related");
        } else {
            if (savedInstanceState == null) {
                Fragment pathFragment = RelationshipPathFragment.newInstance(expandable, otherSocialId, darkStyle);
                showFragment(pathFragment, "fragment_relationship_fragment");
            } else {
                // After recreation the restored fragment is looked up by tag and given this
                // instance's toolbar. If no fragment has that tag, null falls through
                // shareToolbar's instanceof check.
                Fragment pathFragment = getSupportFragmentManager().findFragmentByTag("fragment_relationship_fragment");
                shareToolbar(pathFragment);
            }
        }
    }

    private void showFragment(Fragment fragment, String fragmentTag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.relationship_fragment_container, fragment, fragmentTag)
                .commit();
        // commit is asynchronous, so receiveToolbar can run before the fragment has created its
        // views.
        shareToolbar(fragment);
    }

    private void shareToolbar(Fragment incomingFragment) {
        // instanceof is false for null and for fragments that do not share the toolbar, so both
        // are ignored.
        if (incomingFragment instanceof SharedBumpToolbar) {
            ((SharedBumpToolbar) incomingFragment).receiveToolbar(mToolbar);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register in onStart. Unregistering stops bus events from reaching the
        // activity once it is no longer visible.
        BusProvider.getBus().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusProvider.getBus().register(this);
    }

}
