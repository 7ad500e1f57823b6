package com.mirodex.notables.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mirodex.notables.Activities.CategoriesFilterActivity;
import com.mirodex.notables.Activities.CategoryFeedActivity;
import com.mirodex.notables.Events.FacebookAppInviteEvent;
import com.mirodex.notables.Events.FavoriteEvent;
import com.mirodex.notables.Events.FeedEvent;
import com.mirodex.notables.Events.HideFeedItemEvent;
import com.mirodex.notables.Events.LaunchFBAppInviteEvent;
import com.mirodex.notables.Events.ScrollToCardEvent;
import com.mirodex.notables.Models.Enums.FeedFilterCategory;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.FacebookUtilities;
import com.mirodex.notables.utilities.Utilities;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed of notable relatives (20 items a page) as a grid of cards, with the friend strip
 * above it. Page 0 of the home screen, and the content of FeedActivity and of
 * CategoryFeedActivity, which passes a FeedFilterCategory name: a filtered feed has no friend
 * strip. The next page is asked for when the last card is bound.
 */
public class FeedFragment extends Fragment implements FeedMvpView {

    /**
     * Implemented by a host that wants to hear of the items unfavourited on this feed.
     */
    public interface UnfavoriteInteractionInterface {
        void unfavoriteFeedItem(FeedItem item);
    }

    private static final String ARG_CATEGORY_FILTER = "arg_category_filter";

    @BindView(R.id.notables_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swiperefresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_feed_center) TextView mFeedCenter;
    @BindView(R.id.feedback_bar) FeedbackBar mFeedbackBar;

    private FeedPresenter presenter;
    private NotablesCardAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private int spanCount;
    private String categoryFilter;
    private Unbinder unbinder;

    /**
     * @param categoryFilter a FeedFilterCategory name, or null for the whole feed.
     */
    public static FeedFragment newInstance(String categoryFilter) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_FILTER, categoryFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryFilter = getArguments().getString(ARG_CATEGORY_FILTER);
        }
        presenter = new FeedPresenter(DataManager.getInstance());
        // The whole feed has the categories filter in the menu.
        setHasOptionsMenu(categoryFilter == null);
    }

    /**
     * FeedActivity inflates the same menu itself.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu.findItem(R.id.action_filter) == null) {
            inflater.inflate(R.menu.home_fragment_menu, menu);
        }
    }

    /**
     * The chosen category comes back as request 100 (FeedPresenter.handleActivityResult).
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            startActivityForResult(new Intent(getActivity(), CategoriesFilterActivity.class), 100);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two columns from a width of 600dp on, one on phones.
        spanCount = getResources().getConfiguration().screenWidthDp >= 600 ? 2 : 1;
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);

        adapter = new NotablesCardAdapter(this, Glide.with(this));
        adapter.setLayoutManager(layoutManager, spanCount);
        adapter.setHeaderCount(categoryFilter == null ? 1 : 0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(() -> presenter.reloadFeed(categoryFilter));

        presenter.attachView(this);
        presenter.setFeedbackBar(mFeedbackBar);
    }

    /**
     * Loads the first page when the feed is empty or the trees changed, the next one otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
        presenter.reloadIfNeeded(adapter, categoryFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
        // A sent Facebook invite (request 104) unlocks the friends and removes the unlock card.
        FacebookUtilities.onActivityResult(getActivity(), requestCode, resultCode, data, false, null);
    }

    @Override
    public void showFeed(List<FeedItem> itemList, boolean firstPage, int responseCode,
                         FeedFilterCategory filterCategory, boolean allNotablesFound, boolean showEmptyState) {
        mFeedCenter.setVisibility(View.GONE);
        if (firstPage) {
            adapter.getItems().clear();
        }
        // Only empty-state cards: they are shown one to a row.
        adapter.setLayoutManager(layoutManager, showEmptyState ? 1 : spanCount);
        adapter.addItems(itemList);

        // The whole feed is kept in the application for the screens that look items up by id.
        if (filterCategory == null) {
            if (firstPage) {
                NotablesApplication.getNotables().setFeedItems(new ArrayList<>(itemList));
            } else {
                NotablesApplication.getNotables().getFeedItems().addAll(itemList);
            }
        }
    }

    @Override
    public void showFeedError(Throwable error) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (adapter.getFeedItemsCount() == 0) {
            showCenterText(R.string.errorGettingFeed);
        } else {
            Utilities.showConnectionErrorSnackbar(mRecyclerView);
        }
    }

    @Override
    public void showEmptyFeed() {
        showCenterText(R.string.feed_empty);
    }

    @Override
    public void showProgressIndicator(boolean show) {
        mSwipeRefreshLayout.setRefreshing(show);
    }

    @Override
    public void stillCalculatingNotablesJob() {
        showCenterText(R.string.feed_still_calculating);
    }

    private void showCenterText(int textRes) {
        mFeedCenter.setText(textRes);
        mFeedCenter.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUnfavorited(String itemId) {
        int position = adapter.getItemPositionById(itemId);
        if (position != NotablesCardAdapter.ITEM_NOT_FOUND) {
            FeedItem item = adapter.getItems().get(position);
            if (item.getProperties() != null) {
                item.getProperties().setFavorite(false);
            }
        }
    }

    /**
     * Takes the item, found by its id, off this feed.
     */
    @Override
    public void hideFeedItem(FeedItem feedItem) {
        int position = adapter.getItemPositionById(feedItem.getId().getId());
        if (position != NotablesCardAdapter.ITEM_NOT_FOUND) {
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(adapter.toAdapterPosition(position));
        }
    }

    @Override
    public void showFriendStrip(List<DiscoverableUser> data) {
        adapter.getFriendStripAdapter().setUsers(data);
    }

    @Override
    public void showEmptyStrip() {
        adapter.getFriendStripAdapter().setUsers(new ArrayList<>());
    }

    /**
     * data is the result of the categories screen: the chosen category's feed opens, and the ids
     * unfavourited there come back as request 1515.
     */
    @Override
    public void startCategoryFeedActivity(Intent data) {
        Intent intent = new Intent(getActivity(), CategoryFeedActivity.class);
        intent.putExtra("result_extra_filter_category", data.getStringExtra("result_extra_filter_category"));
        startActivityForResult(intent, CategoryFeedActivity.CATEGORY_FEED_ACTIVITY_RESULT);
    }

    @Override
    public void loadNextPage() {
        presenter.fetchFeed(categoryFilter, false);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A push told of new relatives: the feed loads again from its first page.
     */
    @Override
    public void handlePushFeedEvent(FeedEvent feedEvent) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (adapter != null && isAdded()) {
                    presenter.reloadFeed(categoryFilter);
                }
            });
        }
    }

    /**
     * The friends-locked card's button: the invite screen, the card kept to be removed once the
     * invite unlocks the friends.
     */
    @Subscribe
    public void onLaunchFBAppInviteEvent(LaunchFBAppInviteEvent event) {
        FacebookUtilities.launchCustomInvite(getActivity(), event.getFeedItem());
    }

    /**
     * A card menu's "invite friends".
     */
    @Subscribe
    public void onFacebookAppInviteEvent(FacebookAppInviteEvent event) {
        FacebookUtilities.launchCustomInvite(getActivity(), null);
    }

    @Subscribe
    public void onHideFeedItemEvent(HideFeedItemEvent event) {
        if (event.getFeedItem() != null) {
            hideFeedItem(event.getFeedItem());
        }
    }

    /**
     * The "how embarrassing" card asks for the card after it.
     */
    @Subscribe
    public void onScrollToCardEvent(ScrollToCardEvent event) {
        mRecyclerView.smoothScrollToPosition(adapter.toAdapterPosition(event.getScrollToPosition()));
    }

    /**
     * A card's favourite was switched off: the host hears of it, when it asks to.
     */
    @Subscribe
    public void onFavoriteEvent(FavoriteEvent event) {
        FeedItem item = event.getFeedItem();
        if (item != null && item.getProperties() != null && !Boolean.TRUE.equals(item.getProperties().getFavorite())
                && getActivity() instanceof UnfavoriteInteractionInterface) {
            ((UnfavoriteInteractionInterface) getActivity()).unfavoriteFeedItem(item);
        }
    }
}
