/*
 * Binds the image, count text and progress bar fields of CategoriesFilterChartAdapter.ViewHolder
 * to views in the item layout by id, and sets them back to null on unbind. findRequiredViewAsType
 * fails if a view is missing or has the wrong type. Because the holder reference is cleared on the
 * first unbind, a second call throws IllegalStateException.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.mirodex.notables.Views.VerticalHeightAdjustableProgressBar;

public class CategoriesFilterChartAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private CategoriesFilterChartAdapter.ViewHolder viewHolder;

    @UiThread
    public CategoriesFilterChartAdapter$ViewHolder_ViewBinding( CategoriesFilterChartAdapter.ViewHolder viewHolder, View view )
    {
        this.viewHolder = viewHolder;
        // The quoted field name is used in the error raised when the view is missing or of another
        // type.
        viewHolder.mImage = Utils.findRequiredViewAsType( view, R.id.categories_filter_image, "field 'mImage'", ImageView.class );
        viewHolder.mNotablesCount = Utils.findRequiredViewAsType( view, R.id.categories_filter_count, "field 'mNotablesCount'", TextView.class );
        viewHolder.mProgressBar = Utils.findRequiredViewAsType( view, R.id.verticalHeightAdjustableProgressBar, "field 'mProgressBar'", VerticalHeightAdjustableProgressBar.class );
    }

    @CallSuper
    @Override
    public void unbind()
    {
        CategoriesFilterChartAdapter.ViewHolder viewHolder = this.viewHolder;
        if ( viewHolder == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // The holder reference is dropped before its fields, so any repeat call reaches the check
        // above.
        this.viewHolder = null;

        viewHolder.mImage = null;
        viewHolder.mNotablesCount = null;
        viewHolder.mProgressBar = null;
    }
}
