/*
 * Places nearby users as views on arc-shaped pages, nine users to a page, with the pages held by
 * an ArcLayoutViewPagerAdapter. The users list and the slotOccupied list share indices: a user's
 * position in users is its slot, slot / 9 gives its page, and slot minus page * 9 gives its index
 * within that page. addNewBumpUsers adds users whose social id is new, finds or creates the page,
 * and positions each NearbyUserView once layout has measured it. removeStaleBumpUsers frees the
 * slots and views of users missing from the latest list. The frozen flag blocks additions and
 * blocks the swap to the trimmed list.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.ArcLayout;
import com.mirodex.notables.Views.ArcView;
import com.mirodex.notables.Views.NearbyUserView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArcLayoutAdapter
{
    public static final int PHOTO_TARGET_DIMENS = 200;
    public static final float HALF_ALPHA = 0.5f;
    public static final int CIRCLE_ANIMATION_DURATION = 4000;
    public static final int CALCULATION_POLL_TIMEOUT = 60000;
    public static final int CALCULATION_BACKOFF_STARTING_DELAY = 1000;
    private final Context context;
    /**
     * One flag per slot, true while a user sits there. Its index matches the user's index in
     * users, and the list grows only when findFreeSlot appends to it.
     */
    private final List<Boolean> slotOccupied;
    private final ArcView arcView;
    private final ArcLayoutViewPagerAdapter pagerAdapter;
    private List<DiscoverableUser> users;
    private boolean frozen = false;

    public ArcLayoutAdapter( Context context, List<DiscoverableUser> users, View view, ArcLayoutViewPagerAdapter pagerAdapter )
    {
        this.context = context;
        // A null list becomes an empty one, so later loops and indexOf calls need no null checks.
        if( users != null )
        {
            this.users = users;
        }
        else
        {
            this.users = new ArrayList<>();
        }
        slotOccupied = new ArrayList<>();
        this.pagerAdapter = pagerAdapter;
        // The arc view supplies the radii and origin Y that are copied onto each page a user is
        // added to.
        arcView = ( ArcView ) view.findViewById( R.id.arc_view );
    }

    /**
     * Find the first free slot available in any
     * of our pages. If there isn't one, create a new one
     * and reloop.
     *
     * @return the new first available slot
     */
    private int findFreeSlot()
    {
        // Scans for the lowest free slot, so gaps left by removed users are reused before the list
        // grows.
        for( int i = 0; i < slotOccupied.size(); i++ )
        {
            if( !slotOccupied.get( i ) )
            {
                return i;
            }
        }
        // With no free slot, a new false entry is appended and its index returned; with slots
        // [true, true] this adds a third entry and returns 2. The caller marks it true once a user
        // is placed.
        int slot = slotOccupied.size();
        slotOccupied.add( false );
        return slot;
    }

    public boolean addNewBumpUsers( List<DiscoverableUser> people )
    {
        boolean hasAdded = false;
        ArcLayout layout;
        for( DiscoverableUser user : people )
        {
            // A user without a first name is skipped; the entries after it are still added.
            if( TextUtils.isEmpty( user.getFirstName() ) )
            {
                continue;
            }
            boolean found = false;
            // Users are matched by social id. Because users grows inside this loop, a repeat of
            // the same id later in people is caught too.
            for( DiscoverableUser knownUser : users )
            {
                if( user.getSocialId().equals( knownUser.getSocialId() ) )
                {
                    found = true;
                    break;
                }
            }
            if( !found && !frozen )
            {
                int slot = findFreeSlot();
                // List.add at an index needs that index to be no greater than users.size().
                // Otherwise the entry findFreeSlot just produced is removed again by index.
                if( slot <= users.size() )
                {
                    users.add( slot, user );
                    layout = getOrCreateLayout( slot );
                    // Copies the arc view's current radii and origin Y onto the page before the
                    // user is placed on it.
                    layout.setRadii( arcView.getRadii() );
                    layout.setOriginY( arcView.getOriginY() );
                    slotOccupied.set( slot, true );
                    placeUser( layout, user );
                    hasAdded = true;
                }
                else
                {
                    slotOccupied.remove( slot );
                }
            }
        }
        return hasAdded;
    }

    private ArcLayout getOrCreateLayout( int position )
    {
        ArcLayout layout;
        // nine users per page
        final int page = position / 9;
        // Reuses the page when the pager already has at least page + 1 pages, otherwise appends a
        // new ArcLayout. For example, slot 13 gives page 1, which needs two pages.
        if( pagerAdapter.getCount() >= page + 1 )
        {
            layout = ( ArcLayout ) pagerAdapter.getView( page );
        }
        else
        {
            layout = new ArcLayout( context );
            pagerAdapter.addView( layout );
        }
        return layout;
    }

    private void placeUser( ArcLayout layout, DiscoverableUser discoverableUser )
    {
        NearbyUserView nearbyUserView = new NearbyUserView( context, discoverableUser );
        // The page number comes from the pager's position for this layout, and the overall slot
        // comes from indexOf, which finds the first equal element in users.
        attachUserView( layout, nearbyUserView, indexInPage( pagerAdapter.getItemPosition( layout ), users.indexOf( discoverableUser ) ) );
    }

    private int indexInPage( int page, int index )
    {
        // Turns an overall slot into a place on its page: slot 13 on page 1 gives 13 - 9 = 4.
        return index - page * 9;
    }

    private void attachUserView( final ArcLayout layout, final View child, final int index )
    {
        // The target point is read up front. The final offset needs the child's measured size,
        // which exists only after a layout pass.
        final int xPx = layout.getXpx( index );
        final int yPx = layout.getYpx( index );

        // A child that already has a parent is left alone, so it is never added twice.
        if( child.getParent() == null )
        {
            layout.addView( child );
            final ViewTreeObserver observer = child.getViewTreeObserver();
            observer.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    View image = child.findViewById( R.id.bump_scan_imageView );
                    // The listener removes itself on its first call, so the position is set once,
                    // after the first layout pass gives the child a size.
                    child.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                    int halfWidth = child.getWidth() / 2;
                    int halfHeight = child.getHeight() / 2;
                    // Centres the child on the target x: with xPx 300 and a width of 120, the left
                    // edge goes to 240.
                    child.setX( xPx - halfWidth );
                    // adjust y so origin is in bottom rather than center of circle
                    child.setY( yPx - halfHeight + image.getY() * 2 );
                }
            });
        }
    }

    private void removeUserView( final ArcLayout layout, final String userId )
    {
        // The caller passes the user's social id, so the child is looked up by that tag.
        final View child = layout.findViewWithTag( userId );
        layout.removeView( child );
    }

    public boolean removeStaleBumpUsers( List<DiscoverableUser> people )
    {
        int oldCount = users.size();

        // Ids from the latest list go into a map, so each known user is checked with a hash
        // lookup. A later entry with the same id replaces an earlier one.
        Map<String,DiscoverableUser> socialMap = new HashMap<>();
        for( DiscoverableUser user : people )
        {
            socialMap.put( user.getSocialId(), user );
        }
        // Removals go to a copy, so users stays unchanged during the loop and indexOf still gives
        // each user's slot.
        List<DiscoverableUser> trimmed = new ArrayList<>( users );
        for( DiscoverableUser knownUser : users )
        {
            if( !socialMap.containsKey( knownUser.getSocialId() ) )
            {
                int slot = users.indexOf( knownUser );
                // Frees the slot so findFreeSlot can hand it to the next new user, then removes
                // the view from that slot's page.
                slotOccupied.set( slot, false );
                ArcLayout layout = getOrCreateLayout( slot );
                removeUserView( layout, knownUser.getSocialId() );
                trimmed.remove( knownUser );
            }
        }
        // True only when at least one user was dropped and the adapter is not frozen; only then
        // does users become the trimmed list.
        boolean hasTrimmed = trimmed.size() < oldCount && !frozen;
        if( hasTrimmed )
        {
            users = trimmed;
        }
        return hasTrimmed;
    }

    public int getItemCount()
    {
        return users.size();
    }

    public void clear()
    {
        // Empties users and slots together to keep their indices aligned, then strips every user
        // view from each page. The pages stay in the pager adapter and are reused by
        // getOrCreateLayout.
        users.clear();
        slotOccupied.clear();
        for( int i = 0; i < pagerAdapter.getCount(); i++ )
        {
            ViewGroup layout = ( ViewGroup ) pagerAdapter.getView( i );
            layout.removeAllViews();
        }
    }
}
