package com.mirodex.notables.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Adapters.ViewPagerAdapter;
import com.mirodex.notables.Events.SetTabSelectedEvent;
import com.mirodex.notables.Fragments.RelativeFragment;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.NonSwipeViewPager;
import com.mirodex.notables.friends.FriendActivity;
import com.mirodex.notables.gcm.RegistrationIntentService;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.FragmentUtils;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.otto.Subscribe;

/**
 * The home screen: the toolbar, and a pager over ViewPagerAdapter's three pages (0 feed, 1 nearby,
 * 2 family tree) chosen with the tabs. Callers pick the page with the extra "tabToShow"; the extras
 * "extra_launched_for_creating_new_tree" and "treename" are read by the family tree page from this
 * activity's intent. FeedActivity and FriendActivity set layouts of their own that have the
 * toolbar but no pager, so only the toolbar is theirs.
 */
public class TabActivityBase extends BaseActivity
{
    private static final int[] TAB_ICONS = {R.drawable.relatives, R.drawable.nearby, R.drawable.white_tree};
    private static final int[] TAB_TITLES = {R.string.app_name, R.string.nearby, R.string.settings_family_trees};

    @BindView(R.id.notables_toolbar) Toolbar mToolbar;
    @Nullable @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @Nullable @BindView(R.id.tab_view_pager) NonSwipeViewPager mViewPager;

    private ViewPagerAdapter mViewPagerAdapter;

    protected BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Otto looks for subscribers on the registered object's own class only, so the subscriber is
     * this object rather than the activity, whose subclasses would hide it.
     */
    private final Object tabSubscriber = new Object()
    {
        @Subscribe
        public void onSetTabSelected(SetTabSelectedEvent event)
        {
            showTab(event.getTab());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_base);
        ButterKnife.bind(this);
        // When the "prefs_gcm_registration_complete" local broadcast arrives, the push token is
        // sent again, but only if the new-relatives notification preference is on (default true).
        // Failures are only logged.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if(Prefs.getBoolean("prefs_notification_new_relatives",true)) {
                    DataManager.putGcmToken().subscribe(o -> {

                    }, LoggerUtil::logException);
                }
            }
        };
        // The push token is fetched (and its completion broadcast) each time the home opens.
        startService(new Intent(this, RegistrationIntentService.class));
    }

    /**
     * Runs after a subclass's onCreate has set and bound its own layout, so the toolbar made the
     * action bar is the one on screen. The pages are set up only where the layout has the pager.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        setSupportActionBar(mToolbar);

        if (mViewPager != null && mTabLayout != null)
        {
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            mViewPager.setPagingEnabled(false);
            // All three pages stay alive, so leaving a tab keeps its state.
            mViewPager.setOffscreenPageLimit(ViewPagerAdapter.FRAGMENTS_COUNT - 1);
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position)
                {
                    setTitle(TAB_TITLES[position]);
                }
            });
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mTabLayout.getTabCount(); i++)
            {
                mTabLayout.getTabAt(i).setIcon(TAB_ICONS[i]).setContentDescription(TAB_TITLES[i]);
            }

            // A restored pager keeps the page it had.
            int tab = savedInstanceState == null ? getIntent().getIntExtra("tabToShow", 0) : mViewPager.getCurrentItem();
            showTab(tab);
            setTitle(TAB_TITLES[mViewPager.getCurrentItem()]);
        }
    }

    /**
     * Reached again by callers that bring this screen to the front (FLAG_ACTIVITY_REORDER_TO_FRONT,
     * CLEAR_TOP): their "tabToShow" picks the page.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("tabToShow"))
        {
            showTab(intent.getIntExtra("tabToShow", 0));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        BusProvider.getBus().register(tabSubscriber);
        // Registered here and unregistered in onPause, so broadcasts sent while the activity is
        // paused are missed. Keep both calls paired on the same receiver.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mRegistrationBroadcastReceiver,
                        new IntentFilter("prefs_gcm_registration_complete"));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        BusProvider.getBus().unregister(tabSubscriber);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Utilities.fetchLastFeedViewFromBlob();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Utilities.storeLastFeedViewToBlob();
    }

    /**
     * A page outside 0 to 2 is ignored.
     */
    protected void showTab(int tab)
    {
        if (mViewPager != null && tab >= 0 && tab < ViewPagerAdapter.FRAGMENTS_COUNT)
        {
            mViewPager.setCurrentItem(tab, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.tab_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_settings)
        {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_friends)
        {
            startActivity(new Intent(this, FriendActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_relatives)
        {
            FragmentUtils.replaceFragment(this, RelativeFragment.newInstance(null), "fragment_relative",
                    android.R.id.content, FragmentUtils.NONE, true, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results of screens that the feed's cards start from this activity (a relationship path
     * answers 110 to request 111 for an item to hide) go to the feed page. Results of requests a
     * fragment made itself carry the fragment's index in the upper bits and reach that fragment
     * through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0 && mViewPagerAdapter != null)
        {
            Fragment feedFragment = mViewPagerAdapter.getFragment(0);
            if (feedFragment != null)
            {
                feedFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
