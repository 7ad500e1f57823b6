package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.notables.Adapters.FavoritesCardAdapter;
import com.mirodex.notables.Events.FavoriteEvent;
import com.mirodex.notables.Events.FavoriteEventKt;
import com.mirodex.notables.Events.FavoritesFeedEvent;
import com.mirodex.notables.Models.Feed;
import com.mirodex.notables.R;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * The user's favourites, 20 a page, as favourite cards. Scrolling to the end loads the next page
 * (FavoritesScrollListener), pulling down starts again from page 1 (FavoritesRefreshListener), and
 * un-favouriting a card removes it.
 */
public class FavoritesFragment extends Fragment
{
    @BindView(R.id.fav_swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fav_textView_empty)
    TextView mTextViewEmpty;
    @BindView(R.id.fav_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Paging state; the counters are written by FavoritesScrollListener.
     */
    boolean allLoaded;
    boolean loading;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    RecyclerView.LayoutManager layoutManager;

    private int page = 1;
    /**
     * Set by a clean refresh so the page that answers it replaces the cards instead of adding to
     * them.
     */
    private boolean clearOnLoad;
    private FavoritesCardAdapter adapter;
    private Unbinder unbinder;

    public static FavoritesFragment newInstance()
    {
        return new FavoritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter = new FavoritesCardAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new FavoritesScrollListener(this));
        mSwipeRefreshLayout.setOnRefreshListener(new FavoritesRefreshListener(this));
        return rootView;
    }

    /**
     * Registers for the favourites pages and reloads from page 1, so cards favourited or
     * un-favourited elsewhere meanwhile show as they are now.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        BusProvider.getBus().register(this);
        initiateCleanRefresh();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    void initiateCleanRefresh()
    {
        page = 1;
        allLoaded = false;
        clearOnLoad = true;
        loading = true;
        DataManager.getFavorites(page);
    }

    void loadNextPage()
    {
        page++;
        loading = true;
        DataManager.getFavorites(page);
    }

    @Subscribe
    public void onFavoritesFeedEvent(FavoritesFeedEvent event)
    {
        loading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        if (!event.isSuccess())
        {
            return;
        }
        Feed feed = event.getFavoritesList();
        if (clearOnLoad)
        {
            clearOnLoad = false;
            adapter.clear();
        }
        // A page without a link to the next one is the last.
        allLoaded = feed.getNextPage() == null;
        adapter.addItems(feed.getFeedItems());
        showEmptyMessage(adapter.getItemCount() == 0);
    }

    /**
     * FavoritesCardAdapter posts the number of cards left after an un-favourite; none left shows
     * the empty message.
     */
    @Subscribe
    public void onFavoriteEvent(FavoriteEvent event)
    {
        if (event.getValue() == FavoriteEventKt.SHOW_EMPTY_MESSAGE)
        {
            showEmptyMessage(true);
        }
    }

    private void showEmptyMessage(boolean show)
    {
        mTextViewEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
