package com.mirodex.notables.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.notables.Adapters.CategoriesFilterListAdapter;
import com.mirodex.notables.Events.CategoriesFilterSelectedEvent;
import com.mirodex.notables.Events.FeedStatsEvent;
import com.mirodex.notables.Models.FeedStats;
import com.mirodex.notables.R;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.FilterCategoryUtils;
import com.squareup.otto.Subscribe;

/**
 * The category filter list of CategoriesFilterActivity: the chart row and one row per category,
 * with the counts of the feed statistics. A chosen category ends the activity with RESULT_OK and
 * the category's name under RESULT_EXTRA_FILTER_CATEGORY, which CategoryFeedActivity reads.
 */
public class CategoriesFragment extends Fragment
{
    public static final String RESULT_EXTRA_FILTER_CATEGORY = "result_extra_filter_category";

    @BindView(R.id.categoriesListRecyclerView)
    RecyclerView mListRecyclerView;

    private Unbinder unbinder;

    public static CategoriesFragment newInstance()
    {
        return new CategoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mListRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        return rootView;
    }

    /**
     * The statistics are asked for on every resume, so the counts follow what was hidden or
     * favourited meanwhile.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        BusProvider.getBus().register(this);
        DataManager.getFeedStats();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe
    public void onFeedStatsEvent(FeedStatsEvent event)
    {
        FeedStats feedStats = event.getResult();
        mListRecyclerView.setAdapter(new CategoriesFilterListAdapter(getActivity(), feedStats,
                FilterCategoryUtils.createFilterList(feedStats)));
    }

    /**
     * Posted by a tap on a chart bar or a list row.
     */
    @Subscribe
    public void onCategoriesFilterSelected(CategoriesFilterSelectedEvent event)
    {
        Activity activity = getActivity();
        Intent data = new Intent();
        data.putExtra(RESULT_EXTRA_FILTER_CATEGORY, event.getFilterCategory().name());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
