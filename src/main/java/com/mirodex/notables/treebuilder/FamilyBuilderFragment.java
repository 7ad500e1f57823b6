package com.mirodex.notables.treebuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.Unbinder;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.mirodex.notables.Activities.FamilyMemberActivity;
import com.mirodex.notables.Activities.TreeSelectionActivity;
import com.mirodex.notables.Adapters.TreesListAdapter;
import com.mirodex.notables.Events.SetTabSelectedEvent;
import com.mirodex.notables.Fragments.AddEditNodeFragment;
import com.mirodex.notables.Fragments.TreeInfoFragment;
import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.LocalTree.Node;
import com.mirodex.notables.Models.Networking.UpdateContainerResult;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.ShortInfoView;
import com.mirodex.notables.Views.TreeView.FamilyTreeNode;
import com.mirodex.notables.Views.TreeView.FamilyTreeRootNode;
import com.mirodex.notables.Views.TreeView.FamilyTreeView;
import com.mirodex.notables.Views.TreeView.TreeNode;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.FragmentUtils;
import com.mirodex.notables.utilities.StringUtils;
import com.mirodex.notables.utilities.Utilities;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import unnamed.TreeView;

/**
 * The family tree page: the chosen tree's home person with parents and grandparents, empty places
 * for the missing ones, and the guide telling what to add next; the spinner switches between the
 * user's trees. FamilyBuilderPresenter drives it. When the host was started with
 * "extra_launched_for_creating_new_tree", a tree named by "treename" is created first. A tap on a
 * card opens the person (or the empty parent's place) in FamilyMemberActivity; a saved person has
 * the family read again and drawn.
 */
public class FamilyBuilderFragment extends Fragment implements TreeView {

    private static final int REQUEST_FAMILY_MEMBER = 7;

    @BindView(R.id.familyTree) FamilyTreeView mFamilyTreeView;
    @BindView(R.id.v_guidance) ShortInfoView mGuidanceView;
    @BindView(R.id.v_publicTreeInfoView) ShortInfoView mPublicTreeInfoView;
    @BindView(R.id.progress_circular) CircleProgressBar mProgressBar;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.relativeLayout) RelativeLayout mRelativeLayout;
    @BindView(R.id.linearLayout_parent) LinearLayout mLinearLayoutParent;

    private Spinner mTreesSpinner;
    private TreesListAdapter treesAdapter;
    private FamilyBuilderPresenter presenter;
    private Unbinder unbinder;
    private int shownPosition = -1;
    private boolean notablesFoundPending;

    /**
     * The presenter may choose a tree twice in a row (the first, then the last one used); the
     * family is loaded once, for the last.
     */
    private final Runnable loadShownTree = () -> {
        if (presenter != null && shownPosition >= 0) {
            presenter.onTreeSelected(shownPosition, treesAdapter);
        }
    };

    public static FamilyBuilderFragment newInstance() {
        return new FamilyBuilderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored page does not create the tree again.
        Intent intent = getActivity().getIntent();
        boolean createNewTree = savedInstanceState == null
                && intent.getBooleanExtra("extra_launched_for_creating_new_tree", false);
        presenter = new FamilyBuilderPresenter(createNewTree, intent.getStringExtra("treename"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_family_builder, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        mTreesSpinner = rootView.findViewById(R.id.sp_trees);
        treesAdapter = new TreesListAdapter(getActivity(), null);
        mTreesSpinner.setAdapter(treesAdapter);
        mTreesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onTreeItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mFamilyTreeView.setNodeClickHandler(node -> {
            mFamilyTreeView.setSelectedNode(node);
            presenter.setFocusNode(node);
            presenter.updateTreeInfoTitle(node.getTarget());
            mFamilyTreeView.invalidate();
            openFamilyMember(node);
        });
        // The public-tree note's text leads to the explanation of the tree.
        mGuidanceView.setOnShowMoreClickListener(v -> FragmentUtils.replaceFragment(getActivity(),
                TreeInfoFragment.newInstance(null), "fragment_tree_info", android.R.id.content,
                FragmentUtils.BOTTOM_UP, true, true));
        mGuidanceView.setVisibility(View.GONE);
        mPublicTreeInfoView.setVisibility(View.GONE);

        presenter.attachView(this);
        showProgressBar();
        presenter.checkFirstRunFeed();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTreesSpinner.removeCallbacks(loadShownTree);
        presenter.detachView();
        unbinder.unbind();
    }

    /**
     * A person's card opens the person to edit; an empty place, the parent to add there.
     */
    private void openFamilyMember(TreeNode node) {
        Node target = node.getTarget();
        String title;
        if (node.isAddable()) {
            title = getString(node.getGenderType() == GenderType.MALE ? R.string.add_father_label : R.string.add_mother_label);
        } else {
            title = (StringUtils.emptyIfNull(target.getFirstName()) + " " + StringUtils.emptyIfNull(target.getLastName())).trim();
        }
        Intent intent = new Intent(getActivity(), FamilyMemberActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra(AddEditNodeFragment.EXTRA_NODE, new Gson().toJson(target));
        startActivityForResult(intent, REQUEST_FAMILY_MEMBER);
    }

    /**
     * A person was saved: the presenter reads the family of the shown tree again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FAMILY_MEMBER && resultCode == Activity.RESULT_OK) {
            UpdateContainerResult result = data == null ? null : new Gson().fromJson(
                    data.getStringExtra(AddEditNodeFragment.EXTRA_UPDATE_CONTAINER_RESULT), UpdateContainerResult.class);
            if (mFamilyTreeView.getSelectedNode() == mFamilyTreeView.getRootNode()) {
                // The user's own card is saved: from the next drawing the parents' places take taps.
                Prefs.putBoolean("prefs_do_you_have_ancestry_tree", true);
            }
            presenter.setRelationsPending(true);
            presenter.onContainerUpdated(treesAdapter, result);
        }
    }

    /**
     * The row after the trees ("All trees") opens the list of the user's trees.
     */
    private void onTreeItemSelected(int position) {
        if (position == shownPosition) {
            return;
        }
        if (position == treesAdapter.getCount() - 1) {
            mTreesSpinner.setSelection(shownPosition);
            Intent intent = new Intent(getActivity(), TreeSelectionActivity.class);
            intent.putExtra("extra_launch_from_settings", true);
            startActivity(intent);
        } else {
            setSpinnerSelection(position);
        }
    }

    @Override
    public void hideTree() {
        mFamilyTreeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNetworkErrorDialog(String message) {
        if (isAdded()) {
            Utilities.showNetworkErrorDialog(getActivity(), message != null ? message : getString(R.string.errorGettingTrees));
        }
    }

    @Override
    public void setupTreeAdapter(ArrayList<Tree> trees) {
        treesAdapter.setData(trees);
        treesAdapter.notifyDataSetChanged();
        mTreesSpinner.setVisibility(trees.isEmpty() ? View.GONE : View.VISIBLE);
        if (trees.isEmpty()) {
            mPublicTreeInfoView.setTitle(R.string.looks_like_no_trees);
            mPublicTreeInfoView.setSubtitleVisible(false);
            mPublicTreeInfoView.setCloseButtonVisible(false);
            mPublicTreeInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar(boolean loading) {
        if (!loading) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSpinnerSelection(int position) {
        shownPosition = position;
        treesAdapter.setSelectedItem(position);
        mTreesSpinner.setSelection(position);
        mTreesSpinner.removeCallbacks(loadShownTree);
        mTreesSpinner.post(loadShownTree);
    }

    /**
     * The home person becomes the root card; the presenter adds the parents it has and empty
     * places for the others.
     */
    @Override
    public void setRootNodeAndShowTree(Node rootNode, boolean loading) {
        FamilyTreeNode treeRoot = new FamilyTreeRootNode(getActivity(), mFamilyTreeView);
        treeRoot.setGenderType(rootNode.getGenderType());
        treeRoot.setFirstName(rootNode.getFirstName());
        treeRoot.setLastName(rootNode.getLastName());
        treeRoot.setAddable(false);
        treeRoot.setTarget(rootNode);
        treeRoot.setId(rootNode.getId());
        presenter.applyPhotoUrl(rootNode, treeRoot, getActivity());
        presenter.addParents(treeRoot, rootNode, getActivity());

        mFamilyTreeView.setRootNode(treeRoot);
        mFamilyTreeView.setVisibility(View.VISIBLE);
        presenter.setRelationsPending(true);
        presenter.updateTreeInfoTitle(rootNode);
        hideProgressBar(loading);
    }

    /**
     * The new tree's home person has no birth date: the root card is selected and the guide asks
     * for it.
     */
    @Override
    public void checkRootNodeBirthday(Node rootNode) {
        if (mFamilyTreeView.getRootNode() != null) {
            mFamilyTreeView.setSelectedNode(mFamilyTreeView.getRootNode());
            mFamilyTreeView.invalidate();
        }
        setPublicTreeInfoStartMessage();
    }

    /**
     * Tells that the tree is public; with showLearnMore the message offers to say more, once.
     */
    @Override
    public void showSnackBarWithAutoDismiss(boolean showLearnMore) {
        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, R.string.family_tree_public_tree_message, Snackbar.LENGTH_SHORT);
        if (showLearnMore) {
            snackbar.setAction(R.string.learn_more, v -> {
                Prefs.putBoolean("shouldShoCreatingPublicTreeLearnMore", false);
                mGuidanceView.setTitle(R.string.family_tree_public_tree_title);
                mGuidanceView.setInfoText(R.string.family_tree_public_tree_info);
                mGuidanceView.setSubtitleVisible(true);
                mGuidanceView.setCloseButtonVisible(true);
                mGuidanceView.setVisibility(View.VISIBLE);
            });
        }
        snackbar.show();
    }

    @Override
    public void setPublicTreeInfoTitleSolely(@StringRes int titleId) {
        mPublicTreeInfoView.showTitleSolely(titleId);
        mPublicTreeInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPublicTreeInfoStartMessage() {
        mPublicTreeInfoView.setTitle(R.string.family_tree_guide_title_start);
        mPublicTreeInfoView.setInfoText(R.string.family_tree_guide_text_start);
        mPublicTreeInfoView.setSubtitleVisible(true);
        mPublicTreeInfoView.setCloseButtonVisible(false);
        mPublicTreeInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * The feed has notables now: the message, which leads to the feed page, waits until this page
     * is the one shown.
     */
    @Override
    public void handleFeedEvent() {
        if (getUserVisibleHint()) {
            showNotablesFound();
        } else {
            notablesFoundPending = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && notablesFoundPending && mCoordinatorLayout != null) {
            notablesFoundPending = false;
            showNotablesFound();
        }
    }

    private void showNotablesFound() {
        Snackbar.make(mCoordinatorLayout, R.string.family_tree_notables_found, Snackbar.LENGTH_LONG)
                .setAction(R.string.family_tree_see_notables, v -> BusProvider.getBus().post(new SetTabSelectedEvent(0)))
                .show();
    }
}
