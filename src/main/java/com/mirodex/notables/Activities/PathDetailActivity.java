/*
 * Shows one relationship path as a list. The activity reads the path JSON, feed id, side flag and
 * feedback text from its intent and hands them to PathDetailPresenter. The presenter answers
 * through the PathDetailView methods, which show the path, finish with a toast, or report results.
 * The presenter is attached before the request and detached in onDestroy. A vote made in the list
 * is sent back as a result without closing the screen, while returnToFeed sends the feed item back
 * and closes it.
 */
package com.mirodex.notables.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Adapters.PathDetailAdapter;
import com.mirodex.notables.Adapters.RelationshipPathDetailListener;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Path.PathPerson;
import com.mirodex.notables.Models.Path.PathVote;
import com.mirodex.notables.PathDetail.PathDetailPresenter;
import com.mirodex.notables.PathDetail.PathDetailView;
import com.mirodex.notables.R;
import com.mirodex.notables.WrapContentLinearLayoutManager;

import java.util.List;

public class PathDetailActivity extends BaseActivity implements RelationshipPathDetailListener, PathDetailView {

    /**
     * Public intent keys, so that code building the launch intent and code reading the result use
     * the same strings.
     */
    public static final String FEED_ID_EXTRA = "feed_id_extra";
    public static final String IS_MY_SIDE_EXTRA = "is_my_side_of_path";
    public static final String PATH_LIST_JSON_EXTRA = "path_list_json_extra";
    public static final String PATH_FEED_ITEM_EXTRA = "path_feed_item_extra";
    public static final String FEEDBACK_EXTRA = "feedback_extra";
    @BindView(R.id.rvSpike)
    RecyclerView mSpikeRecyclerView;
    @BindView(R.id.notables_toolbar)
    Toolbar mToolbar;

    private PathDetailPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_ancestor);
        ButterKnife.bind(this);


        mToolbar.setNavigationOnClickListener(v -> finish());
        mToolbar.setTitle(R.string.title_activity_common_ancestor);
        mSpikeRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself on them.
        mSpikeRecyclerView.setHasFixedSize(true);


        presenter = new PathDetailPresenter();
        // Attaching first gives the presenter this view before getPath starts loading the path.
        presenter.attachView(this);

        String pathListJson = getIntent().getStringExtra(PATH_LIST_JSON_EXTRA);
        String feedId = getIntent().getStringExtra(FEED_ID_EXTRA);
        // Defaults to false when the extra is absent.
        boolean isMySide = getIntent().getBooleanExtra(IS_MY_SIDE_EXTRA, false);
        String feedback = getIntent().getStringExtra(FEEDBACK_EXTRA);
        presenter.getPath(pathListJson, feedId, isMySide, feedback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void finishWithToast() {
        Toast.makeText(getApplicationContext(), R.string.nothing_to_show, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showPath(FeedItem feedItem, List<PathPerson> pathPersons, boolean shouldSwapSides, PathVote pathVote) {
        // Each call sets a new adapter and replaces any earlier one. This activity is passed in as
        // the RelationshipPathDetailListener that receives vote and return-to-feed callbacks.
        mSpikeRecyclerView.setAdapter(new PathDetailAdapter(feedItem, pathPersons, shouldSwapSides, pathVote, this));
    }

    @Override
    public void pathVote(PathVote pathVote) {
        // The screen stays open here, so a later vote replaces the pending result set by an
        // earlier one.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("pathVote", pathVote);

        // getParent is non-null only for an activity embedded in a parent, and in that case the
        // result has to be set on the parent to reach the caller.
        if (getParent() == null)
            setResult(Activity.RESULT_OK, returnIntent);
        else
            getParent().setResult(Activity.RESULT_OK, returnIntent);
    }

    @Override
    public void returnToFeed(FeedItem feedItem) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(PATH_FEED_ITEM_EXTRA, feedItem);
        // The action string, together with the different extra key, sets this result apart from
        // the pathVote result, which sets no action.
        returnIntent.setAction("return to feed");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
