/*
 * Shows a settings list for relatives inside a sectioned RecyclerView. onViewCreated styles the
 * toolbar and background, adds dividers, and then builds the adapter. The list holds two rows: a
 * switch row keyed "lockMyRelatives" and a learn-more text row whose click listener replaces this
 * fragment with SettingsLearnMoreFragment. The toolbar's navigation icon pops the back stack.
 */
package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirodex.notables.Adapters.NotificationsSettingsAdapter;
import com.mirodex.notables.Adapters.RelativesSettingsAdapter;
import com.mirodex.notables.Adapters.SimpleSectionedRecyclerViewAdapter;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.DividerItemDecoration;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class RelativesSettingsFragment extends RecyclerViewFragment<NotificationsSettingsAdapter.NotificationsSettingsModel> {
    public static RelativesSettingsFragment newInstance(Bundle args) {
        RelativesSettingsFragment fragment = new RelativesSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared with the adapter, which receives it in setUpSettingsAdapter for the text row; the
     * fragment is put into R.id.fragmentContainer under its tag with a right-to-left transition.
     */
    private View.OnClickListener learnMoreClickListener = view -> FragmentUtils.replaceFragment(getActivity(), new SettingsLearnMoreFragment(),
            "fragment_tag_settings_learn_more", R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar may be absent, so the title and back navigation are set only when it exists.
        if (getToolbar() != null) {
            getToolbar().setTitle(R.string.showRelatives);
            getToolbar().setNavigationOnClickListener(v -> navigateBack());
        }
        view.setBackgroundColor(getResources().getColor(R.color.lightGrey));
        // Runs after super.onViewCreated, which must already have made the recycler view
        // available.
        getRecyclerView().addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        setUpSettingsAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * The switch row carries the key "lockMyRelatives", while the text row passes null because it
     * stores no setting and only reacts to clicks.
     */
    private void setUpSettingsAdapter() {
        List<RelativesSettingsAdapter.RelativesSettingsModel> items = new ArrayList<>();
        items.add(new RelativesSettingsAdapter.RelativesSettingsModel(R.string.showRelativesToFriends,
                "lockMyRelatives", RelativesSettingsAdapter.RelativesSettingsModel.RELATIVES_SETTINGS_MODEL_SWITCH));
        items.add(new RelativesSettingsAdapter.RelativesSettingsModel(R.string.learn_more, null, RelativesSettingsAdapter.RelativesSettingsModel.RELATIVES_SETTINGS_MODEL_TEXT));
        RelativesSettingsAdapter theAdapter = new RelativesSettingsAdapter(items, learnMoreClickListener);
        List<SimpleSectionedRecyclerViewAdapter.Section> sections =
                new ArrayList<>();
        // One section at position 0, so a single header is shown above the first row, using the
        // item_section_settings layout.
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(0, ""));
        //Add your adapter to the sectionAdapter
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
        SimpleSectionedRecyclerViewAdapter mSectionedAdapter = new
                SimpleSectionedRecyclerViewAdapter(getActivity(),
                R.layout.item_section_settings, R.id.tv_title, theAdapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));
        setAdapter(mSectionedAdapter);
    }
    /**
     * Returns to the previous screen by popping the activity's fragment back stack.
     */
    private void navigateBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
