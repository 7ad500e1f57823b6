/*
 * Shows the user's friends in a list backed by FriendsAdapter and acts as the view of a
 * FriendsPresenter, which is created and attached in onCreateView and detached in onDestroyView.
 * Loading is started by onResume, by a swipe refresh and by the retry button. The presenter
 * answers through showFriendsSorted or showFriendsError, and both turn off whichever loading
 * indicator is showing. Adapter rows reach the presenter through bindFromAdapter, and the
 * presenter asks for the profile screen or the feed dialog through moveToDetailPage and
 * showPrivateFeedOptInDialog.
 */
package com.mirodex.notables.friends;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirodex.notables.Models.Networking.CalculateRelationshipCallback;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.R;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import unnamed.FriendsAdapter;
import unnamed.FriendsPresenter;
import unnamed.FriendsView;

/**
 * The friends who use the app under the invite header and the nearby row. A row opens the
 * friend's ProfileActivity; its calculate buttons open it with the calculation's callback id, so
 * the profile polls for the relationship.
 */
public class FriendsFragment extends Fragment implements FriendsView
{
    /**
     * ButterKnife fills these views in onCreateView and sets them to null again in onDestroyView,
     * so they are only usable between those two calls.
     */
    @BindView(R.id.rv_friends_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_loader)
    MaterialProgressBar mProgressBar;
    @BindView(R.id.rl_tryAgainContainer)
    LinearLayout mTryAgainContainer;
    @BindView(R.id.btn_tryAgain)
    Button mTryAgain;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * A new presenter is made for each view, so its state does not carry over from one view to the
     * next.
     */
    private FriendsPresenter presenter;
    private FriendsAdapter adapter;
    private Unbinder unbinder;

    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friends, container, false);
        // Binding has to come first, because every line below uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        presenter = new FriendsPresenter();
        presenter.attachView(this);

        // The adapter reads the activity through getActivityObject, so it is made once attached.
        adapter = new FriendsAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // The refresh spinner keeps turning until showFriendsSorted or showFriendsError calls
        // setRefreshing(false).
        mSwipeRefresh.setOnRefreshListener(() -> presenter.loadFriendStrip());
        mTryAgain.setOnClickListener(v -> {
            // Retry hides the error block and shows the progress bar, so a second failure brings
            // the error block back through showFriendsError.
            mTryAgainContainer.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            presenter.loadFriendStrip();
        });
        return rootView;
    }

    /**
     * Reloads on every return, so a relationship calculated on a friend's profile shows in the
     * friend's row.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Nothing is loaded in onCreateView, so the first load also starts here.
        presenter.loadFriendStrip();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached when the view goes away; the next onCreateView makes and
        // attaches a new one.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void showFriendsSorted(List<DiscoverableUser> users) {
        // On success, all three loading states are cleared before the rows change.
        mProgressBar.setVisibility(View.GONE);
        mTryAgainContainer.setVisibility(View.GONE);
        mSwipeRefresh.setRefreshing(false);
        adapter.setUsers(users);
    }

    @Override
    public void showFriendsError() {
        mProgressBar.setVisibility(View.GONE);
        mSwipeRefresh.setRefreshing(false);
        // The adapter is not touched, so any users shown before stay visible behind the retry
        // block.
        mTryAgainContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The same choice as FriendActivity's dialog, made through the presenter: "Skip" keeps the
     * feed private, "turn on" makes it public.
     */
    @Override
    public void showPrivateFeedOptInDialog() {
        SpannableStringBuilder message = new SpannableStringBuilder();
        message.append(getString(R.string.legal_dialog_content_normal));
        // This is the offset where the bold text starts, so the span covers only that text. For
        // example, with 40 characters of normal text and 12 of bold text, the span runs from 40 to
        // 52.
        int boldStart = message.length();
        message.append(getString(R.string.legal_dialog_content_bold));
        message.setSpan(new StyleSpan(Typeface.BOLD), boldStart, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        new MaterialDialog.Builder(getActivity())
                .title(R.string.legal_dialog_title)
                .content(message)
                .negativeText(R.string.legal_dialog_button_skip)
                .onNegative((dialog, which) -> presenter.updatePrivateFeed(true))
                .positiveText(R.string.legal_dialog_button_turn_on)
                .onPositive((dialog, which) -> presenter.updatePrivateFeed(false))
                .show();
    }

    @Override
    public void moveToDetailPage(CalculateRelationshipCallback callback, DiscoverableUser user) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra(ProfileActivity.KEY_PERSON, user);
        // With no callback the id extra is left out, so the profile opens without a calculation to
        // poll.
        if (callback != null) {
            intent.putExtra(ProfileActivity.KEY_CALLBACK_ID, callback.getCallbackId());
        }
        startActivity(intent);
    }

    @Override
    public FragmentActivity getActivityObject() {
        // Fragment.getActivity returns null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void bindFromAdapter(FriendsListView view, DiscoverableUser user) {
        // Binding a row is delegated entirely to the presenter, which fills the row view.
        presenter.bindFriend(view, user);
    }
}
