package com.mirodex.notables.TreeSelection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.mirodex.notables.Adapters.SelectedPersonAdapter;
import com.mirodex.notables.Fragments.TreeSelectionFragment;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.Models.Tree.TreeSelectedPerson;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.TreePersonSelectedListener;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

import unnamed.TreeSelectionView;

/**
 * One tree of the user's list: whether to use it, and who the user is in it, picked from the
 * tree's suggested people and then everyone else. Done saves the whole list
 * (PickSelectedPersonPresenter.saveTrees), then the tree list under this screen reloads and this
 * screen closes.
 */
public class PickSelectedPersonFragment extends Fragment implements TreeSelectionView, TreePersonSelectedListener {
    private static final String EXTRA_TREES = "extra_trees";
    private static final String EXTRA_INDEX = "extra_index";

    @BindView(R.id.tv_selected_person_label)
    TextView mSelectedPersonTextView;
    @BindView(R.id.tv_suggested_people)
    TextView mSuggestedPeopleTextView;
    @BindView(R.id.rv_pick_tree_selected_person)
    RecyclerView mPersonList;
    @BindView(R.id.notables_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_circular)
    CircleProgressBar mCircleProgress;
    @BindView(R.id.sw_use_tree)
    SwitchCompat mUseTreeSwitch;
    @BindViews({R.id.tv_selected_person_label, R.id.tv_suggested_people, R.id.notables_progress_container, R.id.iv_suggestion_star})
    List<View> mViews;

    private Unbinder unbinder;
    private PickSelectedPersonPresenter presenter;
    private SelectedPersonAdapter adapter;
    private MenuItem doneItem;
    private boolean loading;
    /**
     * True while the switch is set from the presenter's state, so that it does not report a
     * toggle back.
     */
    private boolean applyingViewState;

    /**
     * The list is shared, not copied: the tree at idx is edited in it and the whole list saved.
     */
    public static PickSelectedPersonFragment newInstance(ArrayList<Tree> listOfTrees, int idx) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_TREES, listOfTrees);
        args.putInt(EXTRA_INDEX, idx);
        PickSelectedPersonFragment fragment = new PickSelectedPersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pick_selected_person, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This screen is added over the tree list: it covers it and takes the touches meant for it.
        view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.account_selection_gradient));
        view.setClickable(true);

        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        mToolbar.setNavigationOnClickListener(v -> getFragmentManager().popBackStack());
        doneItem = mToolbar.getMenu().add(R.string.done);
        doneItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item == doneItem) {
                presenter.saveTrees();
            }
            return true;
        });

        adapter = new SelectedPersonAdapter(getContext(), this);
        mPersonList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mPersonList.setAdapter(adapter);

        mUseTreeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!applyingViewState) {
                presenter.onSelectionToggled(isChecked);
            }
        });

        Bundle args = getArguments();
        presenter = new PickSelectedPersonPresenter(args.<Tree>getParcelableArrayList(EXTRA_TREES), args.getInt(EXTRA_INDEX));
        presenter.attachView(this);

        loading = true;
        showLoading();
        presenter.loadSuggestedPeople();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        unbinder.unbind();
    }

    private void showLoading() {
        mCircleProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    // **************************
    // TreeSelectionView
    // **************************

    /**
     * The presenter passes the tree's selected flag and its name.
     */
    @Override
    public void setViewState(boolean isSelected, String message) {
        mToolbar.setTitle(message);
        applyingViewState = true;
        mUseTreeSwitch.setChecked(isSelected);
        applyingViewState = false;

        // Who the user is matters only in a tree that is used.
        int visibility = isSelected ? View.VISIBLE : View.GONE;
        for (View view : mViews) {
            view.setVisibility(visibility);
        }
        mPersonList.setVisibility(visibility);
        presenter.applyDoneEnabledState(isSelected);
    }

    @Override
    public void applyDoneEnabledState(boolean state) {
        doneItem.setEnabled(state);
    }

    @Override
    public void notifySuggestedListResponse(List<TreeSelectedPerson> people, List<TreeSelectedPerson> allPeople, TreeSelectedPerson me) {
        loading = false;
        showLoading();

        List<TreeSelectedPerson> list = new ArrayList<>();
        if (people != null) {
            list.addAll(people);
        }
        if (allPeople != null) {
            list.addAll(allPeople);
        }
        adapter.setSuggestedPeopleItems(list);

        // The stored person is another copy of one in the list: the one with its gid is checked.
        if (me != null) {
            for (TreeSelectedPerson person : list) {
                if (person.getGid().equals(me.getGid())) {
                    presenter.selectPerson(adapter, person, mUseTreeSwitch.isChecked());
                    break;
                }
            }
        }
    }

    @Override
    public void notifyTreeSaved() {
        // The tree list under this screen shows the saved state.
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof TreeSelectionFragment) {
                ((TreeSelectionFragment) fragment).refreshListAfterSelection();
            }
        }
        getFragmentManager().popBackStack();
    }

    @Override
    public void notifyError(Throwable error, int message) {
        loading = false;
        showLoading();
        Utilities.showNetworkErrorDialog(getContext(), message);
    }

    /**
     * Without callbacks (turning off a tree that was in use) yes applies the change and no puts
     * the tree back as it was.
     */
    @Override
    public void showFeedResetAlert(@StringRes int messageId, MaterialDialog.SingleButtonCallback callback, MaterialDialog.SingleButtonCallback negativeCallback) {
        new MaterialDialog.Builder(getContext())
                .content(messageId)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .cancelable(false)
                .onPositive(callback != null ? callback : (dialog, which) -> presenter.setSelected(false))
                .onNegative(negativeCallback != null ? negativeCallback : (dialog, which) -> presenter.resetSelection())
                .show();
    }

    // **************************
    // TreePersonSelectedListener
    // **************************

    @Override
    public void onTreePersonSelected(TreeSelectedPerson treeSelectedPerson) {
        presenter.onPersonChosen(treeSelectedPerson, adapter, mUseTreeSwitch.isChecked());
    }
}
