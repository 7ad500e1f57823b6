/*
 * Shows a horizontal bar chart with one item per category, giving how many notables each category
 * has in the given FeedStats. The constructor computes every count once to find the largest, and
 * each bar's max is that largest count times 100, so bars are scaled against the biggest category.
 * The first time a position is bound, its bar fills over half a second and then its image pulses
 * once. Tapping an item posts a CategoriesFilterSelectedEvent on the bus.
 */
package com.mirodex.notables.Adapters;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.EndAnimatorListener;
import com.mirodex.notables.Events.CategoriesFilterSelectedEvent;
import com.mirodex.notables.Models.Enums.FeedFilterCategory;
import com.mirodex.notables.Models.FeedStats;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.VerticalHeightAdjustableProgressBar;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.FilterCategoryUtils;

import java.util.List;

public class CategoriesFilterChartAdapter extends RecyclerView.Adapter<CategoriesFilterChartAdapter.ViewHolder>
{
    private static final String logTag = CategoriesFilterChartAdapter.class.getSimpleName();

    private final List<FeedFilterCategory> categories;

    private final LayoutInflater inflater;

    private final FeedStats feedStats;

    // Controls whether the bar graphs are animated
    private int lastAnimatedPosition = -1;

    /**
     * Largest count among the chart categories; it stays 0 when the list is empty or every count
     * is zero.
     */
    private int maxNotablesCount;

    public CategoriesFilterChartAdapter( Context context, FeedStats feedStats )
    {
        this.feedStats = feedStats;
        inflater = LayoutInflater.from( context );
        // The order of this list fixes the item positions used by onBindViewHolder.
        categories = FilterCategoryUtils.createChartList( this.feedStats );

        for ( FeedFilterCategory category : categories )
        {
            final int notableCount = FilterCategoryUtils.calcNotablesCountForCategory( this.feedStats, category );
            if ( notableCount > maxNotablesCount )
            {
                maxNotablesCount = notableCount;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View v = inflater.inflate( R.layout.categories_filter_chart_item, parent, false );
        ViewHolder holder = new ViewHolder( v );
        v.setTag( holder );
        return holder;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position )
    {
        final FeedFilterCategory filterCategory = categories.get( position );
        // The category is kept on the image tag so the holder's click listener knows which
        // category the row currently shows.
        holder.mImage.setTag( filterCategory );
        holder.mImage.setImageResource( filterCategory.getImageDrawable() );
        holder.mImage.setContentDescription( filterCategory.displayName() );
        holder.mImage.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
        final int notableCount = FilterCategoryUtils.calcNotablesCountForCategory( feedStats, filterCategory );
        holder.mNotablesCount.setText( String.valueOf( notableCount ) );
        // A fill still running for the holder's previous row stops here, and pulses no image.
        Animator running = ( Animator ) holder.mProgressBar.getTag();
        if ( running != null )
        {
            // Listeners are removed before cancel because Animator.cancel still calls
            // onAnimationEnd, which would start the pulse on the reused image.
            running.removeAllListeners();
            running.cancel();
        }
        // Both max and progress use counts times 100, giving the animator 100 steps per notable.
        // With a largest count of 8 and a count of 2, the bar is set to 200 of 800, a quarter
        // full.
        holder.mProgressBar.setMax( maxNotablesCount * 100 );
        holder.mProgressBar.setProgress( notableCount * 100 );
        // The progress set just above is the final state; animateBar may restart it from zero.
        animateBar( holder.mProgressBar, holder.mImage, position, notableCount );
    }

    @Override
    public long getItemId( int position )
    {
        // Ids equal positions, which stay stable because the category list is final.
        return position;
    }

    @Override
    public int getItemCount()
    {
        return categories.size();
    }

    private void animateBar( final VerticalHeightAdjustableProgressBar progressBar, final ImageView imageView, int position, int notableCount )
    {
        // Only positions past the highest one animated so far get the animation, so scrolling back
        // shows bars already full. Binding position 5 after position 7 skips it.
        if ( position > lastAnimatedPosition )
        {

            // Runs from zero up to the same scaled value that onBindViewHolder set.
            ValueAnimator animator = ValueAnimator.ofInt( 0, notableCount * 100 );
            animator.setDuration( 500 ); // 1/2 second
            animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate( ValueAnimator animation )
                {
                    Integer value = ( Integer ) animation.getAnimatedValue();
                    progressBar.setProgress( value );
                }
            } );
            animator.addListener( new EndAnimatorListener()
            {
                @Override
                public void onAnimationEnd( Animator animation )
                {
                    Animation anim = AnimationUtils.loadAnimation( progressBar.getContext(), R.anim.image_view_pulse_once );
                    imageView.startAnimation( anim );
                }
            } );
            // The running animator is kept on the bar's tag, so a later rebind of this holder can
            // find and cancel it.
            progressBar.setTag( animator );
            animator.start();

            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow( ViewHolder holder )
    {
        super.onViewDetachedFromWindow( holder );

        // Stops any view Animation on the item's root view when it leaves the window; a value
        // animator still on the bar is cancelled at the next bind.
        holder.clearItemAnimation();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView( R.id.categories_filter_image )
        ImageView mImage;

        @BindView( R.id.categories_filter_count )
        TextView mNotablesCount;

        @BindView( R.id.verticalHeightAdjustableProgressBar )
        public VerticalHeightAdjustableProgressBar mProgressBar;

        View itemView;

        public ViewHolder( View itemView )
        {
            super( itemView );
            this.itemView = itemView;
            ButterKnife.bind( this, itemView );
            itemView.setOnClickListener( clickListener );
        }

        private final View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Reads the category set on the image tag during bind. Before any bind the tag is
                // null, and a click posts nothing.
                final FeedFilterCategory category = ( FeedFilterCategory ) mImage.getTag();
                if ( category != null )
                {
                    BusProvider.getBus().post( new CategoriesFilterSelectedEvent( category ) );
                }
            }
        };

        private void clearItemAnimation()
        {
            itemView.clearAnimation();
        }
    }
}
