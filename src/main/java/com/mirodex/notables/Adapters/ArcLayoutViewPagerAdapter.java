/*
 * Holds an ordered list of page views for a ViewPager, where each view is both the page and the
 * object the pager tracks. Positions are list indices. addView inserts a view and notifies the
 * pager, while removeView detaches the adapter from the pager around the removal so the pager
 * rebuilds its pages.
 */
package com.mirodex.notables.Adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stores a list of views held in arc layouts. Adapter can
 * be used in a view pager to page between the arc layouts held
 * inside.
 */
public class ArcLayoutViewPagerAdapter extends PagerAdapter
{
    private ArrayList<View> views = new ArrayList<>();

    @Override
    public int getItemPosition( Object object )
    {
        // An unknown object returns POSITION_NONE, which tells the pager to drop that page; a held
        // view keeps its list index.
        int index = views.indexOf( object );
        if( index == -1 )
        {
            return POSITION_NONE;
        }
        else
        {
            return index;
        }
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position )
    {
        View v = views.get( position );
        // The same view instance is added to the container and returned, which is why
        // isViewFromObject compares by identity.
        container.addView( v );
        return v;
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object view )
    {
        // The view to remove is looked up by position rather than taken from the passed object.
        container.removeView( views.get( position ) );
    }


    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public boolean isViewFromObject( View view, Object object )
    {
        return view == object;
    }

    public int addView( View v )
    {
        return addView( v, views.size() );
    }

    public int addView( View v, int position )
    {
        // notifyDataSetChanged makes an attached pager call getCount and getItemPosition again.
        views.add( position, v );
        notifyDataSetChanged();
        return position;
    }

    public int removeView( ViewPager pager, View v )
    {
        return removeView( pager, views.indexOf( v ) );
    }

    public int removeView( ViewPager pager, int position )
    {
        // Reset the view pager's adapter so it picks up the removal
        pager.setAdapter( null );
        views.remove( position );
        pager.setAdapter( this );

        return position;
    }

    public View getView( int position )
    {
        return views.get( position );
    }

}
