/*
 * Lists filter categories with their notable counts, preceded at position 0 by a row holding the
 * horizontal CategoriesFilterChartAdapter chart. The item count is the number of categories plus
 * one, and each later position maps to categories.get(position - 1). The ALL row shows the feed
 * total. Other rows show their own category count, and when that count is zero they are disabled,
 * drawn in the inactive text colour and darkened. Tapping a row posts a
 * CategoriesFilterSelectedEvent with its category on the bus.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Events.CategoriesFilterSelectedEvent;
import com.mirodex.notables.Models.Enums.FeedFilterCategory;
import com.mirodex.notables.Models.FeedStats;
import com.mirodex.notables.R;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.FilterCategoryUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public static final int ITEM_VIEW_TYPE_CHART = 1;

    public static final int ITEM_VIEW_TYPE_DEFAULT = 2;

    private final LayoutInflater inflater;

    private final FeedStats feedStats;

    private List<FeedFilterCategory> categories;

    private int totalCount;

    private final int inactiveTextColor;

    private final int activeTextColor;

    private Context context;

    public CategoriesFilterListAdapter( Context context, FeedStats feedStats, ArrayList<FeedFilterCategory> categoryList )
    {
        this.feedStats = feedStats;
        categories = categoryList;
        // The total is read into an int once here, so the ALL row shows the value from
        // construction time.
        totalCount = feedStats.getTotal();
        inflater = LayoutInflater.from( context );
        // Both text colours are resolved once from resources and reused on every bind.
        activeTextColor = context.getResources().getColor( R.color.white );
        inactiveTextColor = context.getResources().getColor( R.color.categories_filter_chart_text );
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View v = null;
        RecyclerView.ViewHolder viewHolder;

        if( viewType == ITEM_VIEW_TYPE_CHART )
        {
            v = inflater.inflate( R.layout.categories_filter_chart, parent, false );
            ChartItemViewHolder holder = new ChartItemViewHolder( v );
            viewHolder = holder;
            v.setTag( holder );

            // Initialize chart recycler view
            holder.mRecyclerView.setLayoutManager( new WrapContentLinearLayoutManager( v.getContext(), LinearLayoutManager.HORIZONTAL, false ) );
            // Each chart row holder gets its own chart adapter, which computes its counts from the
            // same feedStats.
            holder.mRecyclerView.setAdapter( new CategoriesFilterChartAdapter( v.getContext(), feedStats ) );
        }
        else
        {
            v = inflater.inflate( R.layout.categories_filter_list_item, parent, false );
            viewHolder = new ListItemViewHolder( v );
            v.setTag( viewHolder );
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position )
    {
        final int viewType = getItemViewType( position );
        // The chart row at position 0 needs no binding, because its inner adapter was set when its
        // holder was created.
        if( viewType == ITEM_VIEW_TYPE_DEFAULT )
        {
            ListItemViewHolder holder = ( ListItemViewHolder ) viewHolder;
            // Shifted by one for the chart row, so position 1 shows categories.get(0).
            FeedFilterCategory category = categories.get( position - 1 );
            holder.mImage.setTag( category );
            holder.mImage.setImageResource( category.getImageDrawable() );
            holder.mImage.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
            holder.mText.setText( category.displayName() );
            // Each bind resets the image filter to LIGHTEN, so a recycled row that was darkened
            // for a zero count is restored.
            holder.mImage.setColorFilter( new PorterDuffColorFilter(ContextCompat.getColor( context, R.color.categories_filter_list_image_bg ), PorterDuff.Mode.LIGHTEN) );

            // ALL always shows the total and stays enabled, without asking FilterCategoryUtils for
            // a count.
            if ( category == FeedFilterCategory.ALL)
            {
                holder.mNotablesCount.setText( String.valueOf( totalCount ) );
                holder.mText.setTextColor( activeTextColor );
                holder.mNotablesCount.setTextColor( activeTextColor );
                holder.mRootView.setEnabled( true );
            }
            else
            {
                final int notableCount = FilterCategoryUtils.calcNotablesCountForCategory( feedStats, category );
                holder.mNotablesCount.setText( String.valueOf( notableCount ) );
                // Each branch sets both text colours and the enabled state, so a recycled row
                // carries nothing over. A zero count disables the root view, which stops its click
                // listener from firing, and swaps the image filter to DARKEN.
                if ( notableCount > 0)
                {
                    holder.mText.setTextColor( activeTextColor );
                    holder.mNotablesCount.setTextColor( activeTextColor );
                    holder.mRootView.setEnabled( true );
                }
                else
                {
                    holder.mText.setTextColor( inactiveTextColor );
                    holder.mNotablesCount.setTextColor( inactiveTextColor );
                    holder.mRootView.setEnabled( false );
                    holder.mImage.setColorFilter( new PorterDuffColorFilter(ContextCompat.getColor( context, R.color.categories_filter_list_image_bg ), PorterDuff.Mode.DARKEN) );
                }


            }
        }
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public int getItemCount()
    {
        // patch for adding in filter chart
        return categories.size() + 1;
    }

    @Override
    public int getItemViewType( int position )
    {
        // Only position 0 is the chart; every other position is a category row.
        if( position == 0 )
        {
            return ITEM_VIEW_TYPE_CHART;
        }
        else
        {
            return ITEM_VIEW_TYPE_DEFAULT;
        }
    }

    public static class ChartItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView( R.id.categoriesChartRecyclerView )
        public RecyclerView mRecyclerView;

        public ChartItemViewHolder( View v )
        {
            super( v );
            ButterKnife.bind( this, v );
        }
    }

    public static class ListItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView( R.id.categories_filter_image )
        public ImageView mImage;

        @BindView( R.id.categories_filter_text )
        public TextView mText;

        @BindView( R.id.categories_filter_count )
        public TextView mNotablesCount;

        /**
         * The row's own root view, enabled or disabled according to the category count in
         * onBindViewHolder.
         */
        public View mRootView;

        public ListItemViewHolder( View itemView )
        {
            super( itemView );
            ButterKnife.bind( this, itemView );
            mRootView = itemView;
            itemView.setOnClickListener( clickListener );
        }

        private final View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The category comes from the image tag set in onBindViewHolder. The tag is null
                // before any bind, and then nothing is posted.
                final FeedFilterCategory category = ( FeedFilterCategory ) mImage.getTag();
                if( category != null )
                {
                    BusProvider.getBus().post( new CategoriesFilterSelectedEvent( category ) );
                }
            }
        };
    }
}
