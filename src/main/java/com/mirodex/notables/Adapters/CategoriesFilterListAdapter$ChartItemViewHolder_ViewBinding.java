/*
 * Binds the mRecyclerView field of ChartItemViewHolder to the categoriesChartRecyclerView view by
 * id, and sets it back to null on unbind. findRequiredViewAsType fails if that view is missing or
 * is not a RecyclerView. Because the first unbind clears the holder reference, a second call
 * throws IllegalStateException.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class CategoriesFilterListAdapter$ChartItemViewHolder_ViewBinding implements Unbinder
{
    private CategoriesFilterListAdapter.ChartItemViewHolder viewHolder;

    @UiThread
    public CategoriesFilterListAdapter$ChartItemViewHolder_ViewBinding( CategoriesFilterListAdapter.ChartItemViewHolder viewHolder,
            View view )
    {
        this.viewHolder = viewHolder;
        viewHolder.mRecyclerView =
                Utils.findRequiredViewAsType( view, R.id.categoriesChartRecyclerView, "field 'mRecyclerView'", RecyclerView.class );
    }

    @CallSuper
    @Override
    public void unbind()
    {
        CategoriesFilterListAdapter.ChartItemViewHolder viewHolder = this.viewHolder;
        if ( viewHolder == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // The holder reference is dropped before its field, so any repeat call reaches the check
        // above.
        this.viewHolder = null;

        viewHolder.mRecyclerView = null;
    }
}
