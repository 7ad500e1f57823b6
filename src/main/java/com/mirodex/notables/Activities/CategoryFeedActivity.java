/*
 * Shows a feed limited to one category and records the ids of items the user unfavorites there, so
 * the launching screen can update its own list. The category string arrives as an intent extra and
 * is passed to FeedFragment, which reports each unfavorite through unfavoriteFeedItem. The
 * collected ids survive recreation through the saved state. They are returned as the result when
 * the user leaves by the back button or the toolbar's up arrow.
 */
package com.mirodex.notables.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.mirodex.notables.Models.Enums.FeedFilterCategory;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.R;
import com.mirodex.notables.feed.FeedFragment;

import java.util.ArrayList;

public class CategoryFeedActivity extends BaseActivity implements FeedFragment.UnfavoriteInteractionInterface{

    public static final int CATEGORY_FEED_ACTIVITY_RESULT = 1515;
    public static final String EXTRA_UNFAVORITED_ITEMS = "extra_unfavorited_items";

    private Toolbar toolbar;
    private String categoryFilter;
    /**
     * Holds ids in the order they were unfavorited. The same id is added again if an item is
     * reported twice.
     */
    private ArrayList<String> unfavoritedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_feed);

        // Ids collected before a recreation come back from the saved state.
        unfavoritedItems = savedInstanceState == null ? new ArrayList<String>()
                : savedInstanceState.getStringArrayList(EXTRA_UNFAVORITED_ITEMS);
        toolbar = findViewById(R.id.toolbar);

        categoryFilter = getIntent().getStringExtra("result_extra_filter_category");

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, FeedFragment.newInstance(categoryFilter))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the toolbar is reinstalled as the action bar whenever the
        // activity returns to the foreground. The up arrow it enables is handled in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_UNFAVORITED_ITEMS, unfavoritedItems);
    }

    @Override
    public void unfavoriteFeedItem(FeedItem feedItem) {
        unfavoritedItems.add(feedItem.getId().getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            // Handled like back so the collected ids are returned rather than dropped.
            case android.R.id.home:  //Back arrow in ActionBar
                returnUnfavoritedItems();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Does not call super, because returnUnfavoritedItems sets the result and finishes the
     * activity itself.
     */
    @Override
    public void onBackPressed() {
        returnUnfavoritedItems();
    }

    private void returnUnfavoritedItems() {
        // With nothing unfavorited no result is set, so the caller receives RESULT_CANCELED and no
        // data.
        if (!unfavoritedItems.isEmpty()) {
            Intent data = new Intent();
            data.putExtra(EXTRA_UNFAVORITED_ITEMS, unfavoritedItems);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * The stored string must exactly match a FeedFilterCategory constant name, or valueOf throws
     * IllegalArgumentException. A null string throws NullPointerException.
     */
    public FeedFilterCategory getCategory() {
        return FeedFilterCategory.valueOf(categoryFilter);
    }
}
