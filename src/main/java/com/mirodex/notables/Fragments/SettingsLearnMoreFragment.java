/*
 * Shows a fixed page under a toolbar whose back arrow pops the fragment back stack. The views are
 * bound in onCreateView, the toolbar is set up in onViewCreated, and the bindings are released in
 * onDestroyView.
 */
package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.notables.R;

/**
 * The "learn more" page of the show-relatives setting, pushed over RelativesSettingsFragment; its
 * back arrow returns there.
 */
public class SettingsLearnMoreFragment extends Fragment
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_settings_learn_more, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mToolbar.setTitle(R.string.learn_more);
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        // popBackStack undoes the latest back-stack transaction of the activity's support fragment
        // manager instead of going through the activity's back handling. If that stack is empty,
        // the arrow does nothing.
        mToolbar.setNavigationOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding drops the view references, so a fragment kept on the back stack does not hold
        // views that were already destroyed.
        unbinder.unbind();
    }
}
