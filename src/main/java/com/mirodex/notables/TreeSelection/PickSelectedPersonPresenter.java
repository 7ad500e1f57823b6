package com.mirodex.notables.TreeSelection;

import android.text.TextUtils;

import com.mirodex.notables.Adapters.SelectedPersonAdapter;
import com.mirodex.notables.Models.Networking.SuggestedPersonListWrapper;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.Models.Tree.TreeSelectedPerson;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

import unnamed.TreeSelectionView;

/**
 * Edits one tree, chosen by index, inside the shared list, and saves the whole list. A null view
 * is allowed throughout; results that arrive while detached are dropped.
 */
public class PickSelectedPersonPresenter implements BasePresenter<TreeSelectionView> {

    private TreeSelectionView view;
    private final Tree tree;
    private final List<Tree> trees;
    TreeSelectedPerson selectedPerson;

    /**
     * index must be valid for trees. The tree's stored person becomes the pending selection.
     */
    PickSelectedPersonPresenter(List<Tree> trees, int index) {
        this.trees = trees;
        this.tree = trees.get(index);
        this.selectedPerson = tree.getSelectedPerson();
    }

    @Override
    public void attachView(TreeSelectionView view) {
        this.view = view;
        // The view gets the tree's selected flag and name as soon as it attaches.
        if (this.view != null) this.view.setViewState(tree.isSelected(), tree.getName());
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Load all suggested people for this tree
     */
    void loadSuggestedPeople() {
        // The lambda reads the selectedPerson field when the response arrives, not when the
        // request is sent, so a person picked meanwhile is the one passed on.
        DataManager.getSuggestedPersonList(tree.getTreeGid())
                .subscribe(
                        response -> handleSuggestedResponse(response, selectedPerson),
                        error -> {
                            if (null != view) view.notifyError(error, R.string.errorGettingSuggestedPeople);
                        });
    }

    /**
     * Sort the list of people received based on given name A-Z then notify the view of the new
     * list of people, also providing the current selected person so it can be highlighted.
     *
     * @param response Full list of suggested and other people
     * @param person   The person the user has selected, if available
     */
    private void handleSuggestedResponse(Response<SuggestedPersonListWrapper> response, TreeSelectedPerson person) {

        // Sort 'other' list a-z
        List<TreeSelectedPerson> other = response.body().getOther();
        // Sorts the list returned by getOther() in place. The suggested list keeps the server's
        // order.
        sortOtherPeople(other);

        if (null != view)
            view.notifySuggestedListResponse(response.body().getSuggested(), other, person);
    }

    /**
     * Sort the given list by the person's given name A-Z
     * People without a given name are sorted as "z"
     *
     * @param list Person list for this tree
     */
    private void sortOtherPeople(List<TreeSelectedPerson> list) {
        // compareTo is case-sensitive, so capitalised names sort before lower-case ones. Null or
        // empty names count as "z": ["bob", "", "Ann"] sorts to "Ann", "bob", "".
        Collections.sort(list, (p1, p2) -> {
            String p1GivenName = !TextUtils.isEmpty(p1.getGivenName()) ? p1.getGivenName() : "z";
            String p2GivenName = !TextUtils.isEmpty(p2.getGivenName()) ? p2.getGivenName() : "z";
            return p1GivenName.compareTo(p2GivenName);
        });
    }

    /**
     * Save the given selections for this tree, the selected person and using the tree
     */
    void saveTrees() {
        // Set the tree to unselected when no person is selected
        if (null == selectedPerson) tree.setSelected(false);

        // Clear an old person if we aren't selected
        if (!tree.isSelected()) tree.setSelectedPerson(null);
        else // Set the new selected person
            tree.setSelectedPerson(selectedPerson);

        // The whole list is saved, not only this tree. The two steps before this are ordered: a
        // missing person forces the tree off, and a tree that is off then has its stored person
        // cleared.
        DataManager.updateTreesObservable(trees)
                .subscribe(
                        response -> {
                            if (null != view) {
                                view.notifyTreeSaved();
                            }
                        },
                        error -> {
                            if (null != view) {
                                view.notifyError(error, R.string.errorSavingTrees);
                            }
                        });
    }

    /**
     * Select the given person
     *
     * @param adapter             Person adapter to move selection
     * @param person              The newly selected person
     * @param showDoneWithPersons Whether or not you must select a person before tapping done
     */
    void selectPerson(SelectedPersonAdapter adapter, TreeSelectedPerson person, boolean showDoneWithPersons) {
        // Clear old selection
        if (null != person)
            adapter.deselectPerson(selectedPerson);
        // This runs even for a null person. The old person is deselected only when the new one is
        // non-null.
        adapter.selectPerson(person);
        selectedPerson = person;
        // Update done button state
        applyDoneEnabledState(showDoneWithPersons);
    }

    /**
     * Apply the disabled state to the 'done' button when selection is required.  If a person is
     * selected, done will be enabled.
     * Otherwise the disabled look and function are applied.
     *
     * @param showDoneWithPersons Whether or not a person must be selected before done is enabled
     */
    void applyDoneEnabledState(boolean showDoneWithPersons) {
        if (null != view) {
            // Done is disabled only when a person is required and none is pending.
            if (showDoneWithPersons && null == selectedPerson)
                view.applyDoneEnabledState(false);
            else
                view.applyDoneEnabledState(true);
        }
    }

    /**
     * Toggling a tree and choosing a person apply directly only while the application's feed list
     * is empty.
     */
    private boolean hasNoFeedItems() {
        return NotablesApplication.getNotables().getFeedItems().size() == 0;
    }

    /**
     * Toggle the selected state of a tree.
     *
     * Deselecting a previously selected tree while the feed is populated shows a feed reset alert instead
     */
    void onSelectionToggled(boolean isSelected) {
        if (hasNoFeedItems())
            setSelected(isSelected);
        else {
            // Only turning off a tree that was selected on entry asks first. Both listeners are
            // null, so this presenter never applies that deselection itself. When detached, the
            // deselection is applied without an alert.
            if (!isSelected && tree.getWasSelected() && null != view) {
                view.showFeedResetAlert(R.string.activating_tree_changes_notables, null, null);
            }
            else
                setSelected(isSelected);
        }
    }

    void setSelected(boolean isSelected) {
        // New Tree person is selected.
        if (isSelected) {
            // Turning on copies the pending person onto the tree. Turning off keeps the stored
            // person until saveTrees clears it.
            tree.setSelectedPerson(selectedPerson);
            tree.setSelected(true);
        }
        else tree.setSelected(false);

        if (null != view) view.setViewState(tree.isSelected(), tree.getName());
    }

    /**
     * Resets the tree state to what it was when we entered the fragment
     */
    void resetSelection() {
        // Only the selected flag is restored. The pending person and the tree's stored person keep
        // their changes.
        tree.setSelected(tree.getWasSelected());

        if (null != view) view.setViewState(tree.isSelected(), tree.getName());
    }

    void onPersonChosen(TreeSelectedPerson person, SelectedPersonAdapter adapter, boolean showDoneWithPersons) {
        if (hasNoFeedItems()) selectPerson(adapter, person, showDoneWithPersons);
        else if (null != view) {
            // Confirming applies the choice and cancelling only dismisses. With no view attached,
            // a chosen person is ignored.
            view.showFeedResetAlert(
                    R.string.who_you_are_changes_notables,
                    (dialog, which) -> selectPerson(adapter, person, showDoneWithPersons),
                    (dialog, which) -> dialog.dismiss());
        }
    }


}
