/*
 * Base for list screens: a subclass supplies a layout manager, the base finds the toolbar, the
 * progress view and the list in onViewCreated, and a later setAdapter call swaps the progress view
 * for the list. The views are held only between onViewCreated and onDestroyView, so setAdapter and
 * setRecyclerViewShown must be called inside that span, since mRecyclerView is used without a null
 * check.
 */
package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirodex.notables.R;

/**
 * A list screen: a toolbar, a list and a progress view, found by their ids in the layout (the
 * default fragment_recycler_view, or the one a subclass inflates). Item clicks reach
 * onRecyclerViewItemClick through mOnClickListener.
 */
public abstract class RecyclerViewFragment<T> extends Fragment
{
    public interface OnItemClickListener<T>
    {
        void onItemClick(View view, int position, T item);
    }

    /**
     * A lambda that forwards to onRecyclerViewItemClick, so a subclass changes click handling by
     * overriding that method and leaves this field alone.
     */
    protected OnItemClickListener<T> mOnClickListener = (view, position, item) -> onRecyclerViewItemClick(view, position, item);

    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private View mProgressView;

    /**
     * Called in each onViewCreated, so it runs again each time the view is re-created after
     * onDestroyView and should hand back a new manager each time.
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Does nothing by default, so clicks are ignored unless a subclass overrides this.
     */
    protected void onRecyclerViewItemClick(View view, int position, T item)
    {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // A subclass layout must contain recycler_view, because onViewCreated calls
        // setLayoutManager on it; a missing toolbar or progress view only leaves that field null.
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.notables_toolbar);
        mProgressView = view.findViewById(R.id.progress_circular);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the view references lets the old views be collected while the fragment lives
        // on, and the getters return null until the next onViewCreated.
        mToolbar = null;
        mProgressView = null;
        mRecyclerView = null;
    }

    protected Toolbar getToolbar()
    {
        return mToolbar;
    }

    protected RecyclerView getRecyclerView()
    {
        return mRecyclerView;
    }

    /**
     * Shows the list with the adapter's items, in place of the progress view.
     */
    protected void setAdapter(RecyclerView.Adapter adapter)
    {
        mRecyclerView.setAdapter(adapter);
        setRecyclerViewShown(true);
    }

    protected void setRecyclerViewShown(boolean shown)
    {
        // The progress view is always the opposite of the list: hiding the list (false) shows the
        // progress view.
        mRecyclerView.setVisibility(shown ? View.VISIBLE : View.GONE);
        setProgressShown(!shown);
    }

    protected void setProgressShown(boolean shown)
    {
        // The layout may have no progress_circular view, so the null case is skipped.
        if (mProgressView != null)
        {
            mProgressView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
