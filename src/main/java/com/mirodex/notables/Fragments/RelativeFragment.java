package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.notables.Adapters.RelationshipAdapter;
import com.mirodex.notables.Events.RelationInviteChangeEvent;
import com.mirodex.notables.Events.RelationsEvent;
import com.mirodex.notables.Models.Connection;
import com.mirodex.notables.Models.ConnectionsGroup;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.ShareUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * The user's connections (relatives on the app and in the family), each with a checkbox to choose
 * whom to invite. The list is the shared one of NotablesApplication.getConnections(), filled here
 * from the server's groups; the invite button shares the app invitation once someone is chosen.
 */
public class RelativeFragment extends Fragment
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.notables_relations_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_circular_container)
    ViewGroup mProgressCircularContainer;
    @BindView(R.id.btn_invite)
    Button mInviteButton;

    private RelationshipAdapter mAdapter;
    private Unbinder unbinder;

    public static RelativeFragment newInstance(Bundle args)
    {
        RelativeFragment fragment = new RelativeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_relative, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        // Back pops this screen; the fragment must still be attached when it is clicked.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mAdapter = new RelationshipAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mInviteButton.setEnabled(mAdapter.getSelectedItemCount() > 0);
        return rootView;
    }

    /**
     * The connections are asked for on every resume; the progress shows until they arrive.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        BusProvider.getBus().register(this);
        mProgressCircularContainer.setVisibility(View.VISIBLE);
        DataManager.getRelations();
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

    /**
     * Replaces the shared connections with those of every group, in the server's order. On an
     * error the list stays as it was; the host shows the connection error.
     */
    @Subscribe
    public void onRelationsEvent(RelationsEvent event)
    {
        mProgressCircularContainer.setVisibility(View.GONE);
        if (!event.isSuccess() || event.getRelations() == null)
        {
            return;
        }
        List<Connection> connections = NotablesApplication.getConnections();
        connections.clear();
        for (ConnectionsGroup group : event.getRelations().getGroups())
        {
            connections.addAll(group.getConnections());
        }
        mAdapter.notifyDataSetChanged();
        mInviteButton.setEnabled(mAdapter.getSelectedItemCount() > 0);
    }

    /**
     * Posted by a row tap, after the connection's invite flag changed.
     */
    @Subscribe
    public void onRelationInviteChange(RelationInviteChangeEvent event)
    {
        mInviteButton.setEnabled(mAdapter.getSelectedItemCount() > 0);
    }

    @OnClick(R.id.btn_invite)
    void onInviteButtonClick()
    {
        if (mAdapter.getSelectedItemCount() > 0)
        {
            ShareUtil.tellViaSmsAndMore(getActivity());
        }
    }
}
