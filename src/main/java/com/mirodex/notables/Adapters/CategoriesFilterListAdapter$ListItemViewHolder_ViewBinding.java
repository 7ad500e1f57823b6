/*
 * Binds the image, name text and count text fields of ListItemViewHolder to views in the list row
 * layout by id, and sets them back to null on unbind. The constructor does the lookups, and
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind clears the
 * stored holder first, so it can run only once; a second call throws IllegalStateException.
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

public class CategoriesFilterListAdapter$ListItemViewHolder_ViewBinding implements Unbinder
{
    private CategoriesFilterListAdapter.ListItemViewHolder viewHolder;

    @UiThread
    public CategoriesFilterListAdapter$ListItemViewHolder_ViewBinding( CategoriesFilterListAdapter.ListItemViewHolder viewHolder, View view )
    {
        this.viewHolder = viewHolder;
        // The quoted field name is used in the error raised when the view is missing or of another
        // type.
        viewHolder.mImage = Utils.findRequiredViewAsType( view, R.id.categories_filter_image, "field 'mImage'", ImageView.class );
        viewHolder.mText = Utils.findRequiredViewAsType( view, R.id.categories_filter_text, "field 'mText'", TextView.class );
        viewHolder.mNotablesCount = Utils.findRequiredViewAsType( view, R.id.categories_filter_count, "field 'mNotablesCount'", TextView.class );
    }

    @CallSuper
    @Override
    public void unbind()
    {
        CategoriesFilterListAdapter.ListItemViewHolder viewHolder = this.viewHolder;
        if ( viewHolder == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // The holder reference is dropped before its fields, so any repeat call reaches the check
        // above.
        this.viewHolder = null;

        viewHolder.mImage = null;
        viewHolder.mText = null;
        viewHolder.mNotablesCount = null;
    }
}
