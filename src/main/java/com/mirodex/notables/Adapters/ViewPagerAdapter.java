/*
 * Supplies the three main pager pages: feed, nearby and family builder. FragmentPagerAdapter asks
 * getItem for a page only when the FragmentManager holds none for that position, while
 * instantiateItem runs each time a page is attached and returns either the existing fragment or
 * the new one. This class records the tag of whatever fragment comes back there, so getFragment
 * can later fetch the live instance from the FragmentManager, including one that was restored
 * rather than built by getItem. Positions outside 0–2 throw.
 */
package com.mirodex.notables.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.mirodex.notables.feed.FeedFragment;
import com.mirodex.notables.friends.NearbyFragment;
import com.mirodex.notables.treebuilder.FamilyBuilderFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * getItem, instantiateItem and getFragment handle exactly positions 0, 1 and 2, matching this
     * count.
     */
    public static final int FRAGMENTS_COUNT = 3;

    private final FragmentManager fragmentManager;

    /**
     * Each tag stays null until instantiateItem has run for its position.
     */
    private String feedTag;
    private String nearbyTag;
    private String familyBuilderTag;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {

            case 0: {
                fragment = new FeedFragment();
                break;
            }
            case 1: {
                fragment = new NearbyFragment();
                break;
            }

            case 2: {
                // This page is built through its factory method, unlike the first two.
                fragment = FamilyBuilderFragment.newInstance();
                break;
            }

            default: {
                throw new RuntimeException("ViewPagerAdapter returns null fragment");
            }
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either reattaches the fragment already in the FragmentManager or adds the
        // one from getItem, so the tag read here belongs to the instance actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0: {
                feedTag = fragment.getTag();
                break;
            }

            case 1: {
                nearbyTag = fragment.getTag();
                break;
            }

            case 2: {
                familyBuilderTag = fragment.getTag();
                break;
            }

            default: {
                throw new RuntimeException("ViewPagerAdapter can't recognise fragment type");
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return FRAGMENTS_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no titles.
        return null;
    }

    public Fragment getFragment(int position) {
        String tag = null;
        if (position == 0) {
            tag = feedTag;
        } else if (position == 1) {
            tag = nearbyTag;
        } else if (position == 2) {
            tag = familyBuilderTag;
        }
        // Relies on the tag recorded by instantiateItem, so it works only after that page has been
        // instantiated.
        return fragmentManager.findFragmentByTag(tag);
    }
}
