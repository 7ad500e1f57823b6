/*
 * Shows favourite feed items as FavoriteCardView cards, with the adapter acting as each card's
 * un-favourite listener. Cards are created empty, filled by setFeedItem on bind and cleared on
 * recycle. Un-favouriting removes the item from the list, posts a FavoriteEvent with the new count
 * and calls DataManager.setFavorite before redrawing.
 */
package com.mirodex.notables.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mirodex.notables.Events.FavoriteEvent;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Views.FavoriteCardView;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;

import java.util.List;

public class FavoritesCardAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > implements FavoriteCardView.OnCardUnFavoriteClickListener
{

    private List< FeedItem > items;

    public FavoritesCardAdapter( List< FeedItem > items )
    {
        // The list reference is kept as given, so the caller and this adapter share the same list.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        FavoriteCardView card = new FavoriteCardView( parent.getContext() );
        card.setOnCardUnFavoriteClickListener( this );
        return new FavoriteCardViewHolder( card );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        FavoriteCardViewHolder cardHolder = ( FavoriteCardViewHolder ) holder;
        final FeedItem feedItem = items.get( position );
        cardHolder.getFavoriteCardView().setFeedItem( feedItem );
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onViewRecycled( RecyclerView.ViewHolder holder )
    {
        super.onViewRecycled( holder );
        FavoriteCardViewHolder cardHolder = ( FavoriteCardViewHolder ) holder;
        // Clearing on recycle keeps a reused card from holding its previous item until the next
        // bind.
        cardHolder.getFavoriteCardView().clearAllData();
    }

    public void addItems( List< FeedItem > items )
    {
        // With no list yet, the given list itself is adopted; otherwise its items are appended.
        // Either way the whole list is redrawn.
        if( this.items == null )
        {
            this.items = items;
        }
        else
        {
            this.items.addAll( items );
        }
        notifyDataSetChanged();
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void unFavoriteCard( FeedItem item )
    {
        // The user has asked to remove this item from their favorites:
        // drop it from the data set and update it through the data manager.
        items.remove( item );
        // The event carries the count after removal, so listeners see 4 when one of 5 items is
        // removed. remove drops the first element equal to the item.
        BusProvider.getBus().post( new FavoriteEvent( items.size(), null ) );
        DataManager.setFavorite( item );

        // fire update to update the UI
        notifyDataSetChanged();
    }

    public class FavoriteCardViewHolder extends RecyclerView.ViewHolder
    {
        private FavoriteCardView cardView;

        public FavoriteCardViewHolder( FavoriteCardView cardView )
        {
            super( cardView );
            this.cardView = cardView;
        }

        public FavoriteCardView getFavoriteCardView()
        {
            return cardView;
        }
    }
}
