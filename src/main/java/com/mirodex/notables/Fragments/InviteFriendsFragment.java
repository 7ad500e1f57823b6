/*
 * Shows a fixed two-row list of invite options, SMS/email and Facebook, as a vertical list with
 * dividers inside the toolbar-and-list frame that RecyclerViewFragment provides. onViewCreated
 * sets the toolbar title and back navigation and then fills the adapter. Tapping any row only
 * opens a dialog saying that sharing is disabled. Back navigation pops the activity's fragment
 * back stack.
 */
package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirodex.notables.Adapters.InviteFriendsAdapter;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.DividerItemDecoration;
import com.mirodex.notables.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsFragment extends RecyclerViewFragment<InviteFriendsAdapter.InviteFriendModel> {

    /**
     * The given Bundle is attached unchanged as the fragment's arguments.
     */
    public static InviteFriendsFragment newInstance(Bundle args) {
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getToolbar() != null) {
            getToolbar().setTitle(R.string.title_invite_friends);
            // The toolbar's navigation icon returns to the previous fragment through goBack.
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        getToolbar().setTitle(R.string.title_invite_friends);
        // A vertical DividerItemDecoration draws a separator between the rows.
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        populateInviteOptions();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * The tapped view, position and item are all ignored, so every row shows the same dialog. The
     * null listener on its single button means the button only dismisses the dialog.
     */
    @Override
    public void onRecyclerViewItemClick(View view, int position, InviteFriendsAdapter.InviteFriendModel item) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.sharing_disabled_title))
                .setMessage(getString(R.string.sharing_disabled_message))
                .setPositiveButton(getString(R.string.okay), null)
                .show();
    }

    private void populateInviteOptions() {
        setRecyclerViewShown(false);
        // The capacity of 2 matches the two options added below, and their order is the order of
        // the rows.
        List<InviteFriendsAdapter.InviteFriendModel> items = new ArrayList<>(2);
        items.add(new InviteFriendsAdapter.InviteFriendModel(InviteFriendsAdapter.InviteFriendType.DEFAULT, R.string.invite_friend_sms_email, R.drawable.ic_invite_friends));
        items.add(new InviteFriendsAdapter.InviteFriendModel(InviteFriendsAdapter.InviteFriendType.FACEBOOK, R.string.invite_friend_facebook, R.drawable.ic_fb_blue_broadcast));
        // Row clicks reach onRecyclerViewItemClick through the inherited mOnClickListener passed
        // to the adapter.
        setAdapter(new InviteFriendsAdapter(items, mOnClickListener));
    }

    private void goBack() {
        // Pops the top back-stack entry, and does nothing if the back stack is empty.
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
