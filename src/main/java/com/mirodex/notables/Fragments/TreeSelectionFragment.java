/*
 * Shows the user's trees in a list, lets the user toggle which trees are selected, and on continue
 * opens either a relatives screen or a tab screen. onViewCreated reads the arguments into
 * showFamilyTrees before it calls loadTrees. loadTrees subscribes to DataManager's trees
 * observable; a result fills the adapter through handleGetTreesSuccess, and an error swaps in the
 * account detection fragment. The adapter is created lazily and shared by the settings styling,
 * the load and row clicks. The continue bar is shown only while at least one tree is selected and
 * showFamilyTrees is false. The bus is registered between onStart and onStop, so the
 * create-new-tree event is handled only then.
 */
package com.mirodex.notables.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mirodex.notables.Activities.AncestryAccountActivity;
import com.mirodex.notables.Activities.AncestryLoginActivity;
import com.mirodex.notables.Activities.FindingRelativesActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Adapters.TreeSelectionAdapter;
import com.mirodex.notables.Animation.BubbleAnimation;
import com.mirodex.notables.Events.CreateNewTreeClickedEvent;
import com.mirodex.notables.Models.Networking.TreesResult;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.DividerItemDecoration;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.FragmentUtils;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TreeSelectionFragment extends RecyclerViewFragment<Tree>
{
    /**
     * Argument key. When true, the continue bar stays hidden, the app bar is shown with a
     * family-trees title, and back finishes the activity with RESULT_OK.
     */
    public static final String SHOW_FAMILY_TREES = "show_family_trees";
    /**
     * Argument key. When true, the adapter is told it was launched from settings and the root gets
     * the settings colour instead of the gradient and bubble animation.
     */
    public static final String LAUNCH_FROM_SETTINGS = "launch_from_settings";

    /**
     * Set only by showLoadingDialog(true). It is dismissed and cleared there or in onDestroyView.
     */
    private ProgressDialog progressDialog;
    private static final String tag = TreeSelectionFragment.class.getSimpleName();
    /**
     * loadTrees assigns this from getTreesAdapter, so after a load it is the same instance as
     * treesAdapter.
     */
    private TreeSelectionAdapter selectionAdapter;
    private TreeSelectionAdapter treesAdapter;
    @BindView(R.id.tv_find_relatives)
    TextView mContinueTextView;
    @BindView(R.id.progress_circular)
    CircleProgressBar mProgressBar;
    @BindView(R.id.rl_tree_selection)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.fl_main_tree_selection)
    FrameLayout mFrameLayoutContent;
    @BindView(R.id.rl_notification_prompt)
    RelativeLayout mRelativeLayoutNotificationPrompt;
    @BindView(R.id.abar_continue)
    AppBarLayout mContinueView;
    @BindView(R.id.notables_action_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.notables_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.notanles_ll)
    LinearLayout mLinearLayout;

    /**
     * Read from the arguments in onViewCreated before loadTrees runs, because loadTrees and the
     * selection logic depend on it.
     */
    private boolean showFamilyTrees;
    private Unbinder unbinder;

    /**
     * The extras may be null. onViewCreated then falls back to the gradient background with
     * showFamilyTrees left false.
     */
    public static TreeSelectionFragment newInstance(Bundle extras)
    {
        TreeSelectionFragment fragment = new TreeSelectionFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_tree_selection, container, false);
        // Binding has to happen before any view field is used, and mProgressBar is used on the
        // next line.
        unbinder = ButterKnife.bind(TreeSelectionFragment.this, rootView);

        mProgressBar.setColorSchemeResources(R.color.wave4);

        LoggerUtil.logEvent("Ancestry Choose a Tree View");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null)
        {
            showFamilyTrees = args.getBoolean(SHOW_FAMILY_TREES, false);
            if (args.getBoolean(LAUNCH_FROM_SETTINGS, false))
            {
                applySettingsLaunchStyle(view);
            }
            else
            {
                applyGradientBackground(view);
            }
        }
        else
        {
            applyGradientBackground(view);
        }

        // The navigation handler and title are set only when the superclass returns a toolbar.
        if (getToolbar() != null)
        {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    navigateBack();
                }
            });

            getToolbar().setTitle(R.string.title_ancestry_account);
        }

        // A new divider is added on each call, one per view creation.
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Runs last so that showFamilyTrees, and the settings flag on the adapter, are already
        // set.
        loadTrees();
    }

    private void applySettingsLaunchStyle(View rootView)
    {
        getTreesAdapter().setLaunchFromSettings(true);
        rootView.setBackgroundResource(R.color.settings_background);
    }

    private void applyGradientBackground(View rootView)
    {
        rootView.setBackground(getResources().getDrawable(R.drawable.account_selection_gradient));
        BubbleAnimation bubbleAnimation = new BubbleAnimation(mRelativeLayout);
        bubbleAnimation.runBubblesAnimation();
    }

    /**
     * Hides the list, attaches the row-click listener to the shared adapter, and starts an
     * asynchronous fetch. refreshListAfterSelection also calls it to reload.
     */
    void loadTrees()
    {
        setRecyclerViewShown(false);
        selectionAdapter = getTreesAdapter();
        selectionAdapter.setOnItemClickListener(mOnClickListener);

        DataManager.getTreesObservable().subscribe(treesResponse ->
        {
            // A result that arrives after the fragment has lost its activity is ignored.
            if (getActivity() != null)
            {
                handleGetTreesSuccess(treesResponse.body());
            }
        }, throwable ->
        {
            // The error is handled only while the fragment is attached and resumed. Otherwise it
            // is dropped and no dialog is shown.
            if (getActivity() != null && isResumed())
            {
                Utilities.showNetworkErrorDialog(getContext(), getString(R.string.errorGettingTrees));
                // Replaces this screen in fragmentContainer with the account detection fragment
                // after the error dialog.
                FragmentUtils.replaceFragment(getActivity(),
                        AccountDetectionFragment.newInstance(null),
                        "fragment_account_detection", R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);
            }
        });


        // If we should only show family trees,
        // override the UI by hiding the continue button and showing the title of the screen
        if (showFamilyTrees)
        {
            setContinueViewVisible(false);
            mAppBarLayout.setVisibility(View.VISIBLE);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams
                    (CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
            // The 56 dp top margin keeps the list below the app bar, which is now visible.
            params.setMargins(0, Utilities.convertdpUnitsToPixels(getContext(), 56), 0, 0);
            mLinearLayout.setLayoutParams(params);
            mToolbar.setTitleTextColor(Color.WHITE);
            // In this mode onBackPressed finishes the activity with RESULT_OK.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onBackPressed();
                }
            });
            mToolbar.setTitle(R.string.family_trees_screen_title);
        }
    }

    /**
     * Finishes the activity when it is either of the two account activities; otherwise it pops
     * this fragment off the back stack.
     */
    private void navigateBack()
    {
        if (getActivity() instanceof AncestryAccountActivity || getActivity() instanceof AncestryLoginActivity)
        {
            getActivity().finish();
        }
        else
        {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dismissed here so the dialog does not outlive the fragment's view.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The check covers the case where onCreateView never ran.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // From here until onStop, handleCreateNewTreeClickedEvent receives posted events.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onStop()
    {
        // Unregisters before super.onStop, the reverse of the order used in onStart.
        BusProvider.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onRecyclerViewItemClick(View v, int position, Tree item)
    {
        toggleTreeSelection(item);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        // A new layout manager is built on every call.
        return new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Handles a trees response
     *
     * @param treesResult the loaded trees
     */
    public void handleGetTreesSuccess(final TreesResult treesResult)
    {
        // Hides the progress indicator and shows the list before checking whether any trees came
        // back.
        setProgressShown(false);
        setRecyclerViewShown(true);
        ArrayList<Tree> trees = treesResult.getTrees();

        // For a null or empty list, the flag is stored as false and a dialog offers the new-tree
        // flow. The early return leaves the adapter without items.
        if (trees == null || trees.size() == 0)
        {
            Prefs.putBoolean("prefs_do_you_have_ancestry_tree", false);
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.create_new_tree)
                    .setMessage(R.string.looks_like_no_trees)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            openNewTreeActivity();
                        }
                    })
                    .show();
            return;
        }

        // Records each tree's current selection as wasSelected, taken at load time before the user
        // toggles anything.
        for (Tree tree : trees)
        {
            tree.setWasSelected(tree.isSelected());
        }

        // The adapter is attached only after it has items, so the list never shows an empty
        // adapter from this path.
        selectionAdapter.setItems(trees);
        setAdapter(selectionAdapter);
        showLoadingDialog(false);

        // The same rule is used in toggleTreeSelection: at least one selected tree, and not in
        // family-trees mode.
        setContinueViewVisible(hasSelectedTree() && !showFamilyTrees);
    }

    /**
     * Opens a new tree activity
     */
    private void openNewTreeActivity()
    {
        Intent intent = new Intent(getActivity(), TabActivityBase.class);
        intent.putExtra("tabToShow", 2);
        // These flags clear the existing task, so the tab screen becomes the only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("extra_launched_for_creating_new_tree", true);

        String defaultTreeName = getString(R.string.family_tree_auto_name);
        String userFamilyName = "";

        if (NotablesApplication.getInstance().getAccountInfo() != null
                && NotablesApplication.getInstance().getAccountInfo().getUserResult() != null
                && NotablesApplication.getInstance().getAccountInfo().getUserResult().getLastName() != null)
        {
            userFamilyName = NotablesApplication.getInstance().getAccountInfo().getUserResult().getLastName();
        }

        // For example, a last name of Smith gives "Smith" followed by a space and the default name
        // string.
        String treeName = String.format("%s %s", userFamilyName, defaultTreeName);

        LoggerUtil.logEvent("Family Tree Sign Up View");
        intent.putExtra("treename", treeName);

        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Displays a progress dialog to display the progress
     *
     * @param show or not
     */
    private void showLoadingDialog(boolean show)
    {
        // Dismisses any dialog that is showing first, so at most one is ever open.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        if (show)
        {
            // The dialog is indeterminate and not cancelable, so it stays until
            // showLoadingDialog(false) or onDestroyView.
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading), true, false);
        }
        else if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void toggleTreeSelection(Tree tree)
    {
        // Toggles in place, redraws every row and shows continue as a load does.
        tree.setSelected(!tree.isSelected());
        selectionAdapter.notifyDataSetChanged();
        setContinueViewVisible(hasSelectedTree() && !showFamilyTrees);
    }

    /**
     * Usable only after loadTrees has assigned selectionAdapter.
     */
    public List<Tree> getTrees()
    {
        return selectionAdapter.getItems();
    }

    /**
     * Get the adapter for the recycler view
     */
    protected TreeSelectionAdapter getTreesAdapter()
    {
        // Created on first use. applySettingsLaunchStyle calls this before loadTrees, so the
        // settings flag lands on the same instance that later holds the trees.
        if (treesAdapter == null)
        {
            treesAdapter = new TreeSelectionAdapter(getActivity());
        }
        return treesAdapter;
    }

    /**
     * Reloads everything: the list is hidden, fetched again, and wasSelected is taken again from
     * the new data.
     */
    public void refreshListAfterSelection()
    {
        loadTrees();
    }

    /**
     * Get the new tree name from the user in a dialog
     */
    @Subscribe
    public void handleCreateNewTreeClickedEvent(CreateNewTreeClickedEvent event)
    {
        // The onInput callback does nothing; the name is read from the input field only when Save
        // is pressed. The false argument disallows empty input, so Save stays disabled until text
        // is entered. cancelable(false) means Cancel is the only way to close without saving.
        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_title_new_tree_name)
                .input(R.string.dialog_hint_enter_tree_name_here, R.string.empty, false, new MaterialDialog.InputCallback()
                {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input)
                    {
                    }
                })
                .positiveText(R.string.save_uppercase)
                .negativeText(R.string.cancel_uppercase)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        EditText inputET = dialog.getInputEditText();
                        if (inputET != null)
                        {
                            String treeName = inputET.getText().toString();
                            openNewTreeWithName(treeName);
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
            {
                dialog.dismiss();
            }
        }).titleColorRes(R.color.wave3).show();
    }

    private void openNewTreeWithName(String treeName)
    {
        // Unlike openNewTreeActivity, no task flags are set, and the name is used exactly as the
        // user typed it.
        Intent intent = new Intent(getActivity(), TabActivityBase.class);
        intent.putExtra("tabToShow", 2);
        intent.putExtra("extra_launched_for_creating_new_tree", true);
        intent.putExtra("treename", treeName);
        startActivity(intent);
        getActivity().finish();
    }

    // **************************
    // Clicks
    // **************************
    @OnClick(R.id.tv_find_relatives)
    public void onContinueClick(View v)
    {
        // The continue bar is visible only while a tree is selected, but proceedAfterSelection
        // checks again before it picks a destination.
        proceedAfterSelection();
        getActivity().finish();
    }

    /**
     * Returns whether or not the user has a selected tree
     */
    private boolean hasSelectedTree()
    {
        List<Tree> trees = getTrees();

        for (Tree tree : trees)
        {
            //at least one selected
            if (tree.isSelected())
            {
                return true;
            }
        }

        return false;
    }

    private void proceedAfterSelection()
    {
        // With at least one selected tree, it opens the relatives screen. Otherwise it opens tab 2
        // in a cleared task.
        if (hasSelectedTree())
        {
            // If at least one tree is selected proceed to next screen
            Intent intent = new Intent(getActivity(), FindingRelativesActivity.class);
            startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(getActivity(), TabActivityBase.class);
            intent.putExtra("tabToShow", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }

        getActivity().finish();
    }

    public void onBackPressed()
    {
        // Outside family-trees mode this method does nothing.
        if (showFamilyTrees)
        {
            FragmentActivity activity = getActivity();
            if (activity != null)
            {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    /**
     * Sets the continue view visibility
     * @param visible visibility
     */
    private void setContinueViewVisible(boolean visible)
    {
        // After onDestroyView the binding is null, so a call that arrives late does nothing.
        if (mContinueView != null)
        {
            if (visible)
            {
                mContinueView.setVisibility(View.VISIBLE);
            }
            else
            {
                mContinueView.setVisibility(View.GONE);
            }
        }
    }
}
