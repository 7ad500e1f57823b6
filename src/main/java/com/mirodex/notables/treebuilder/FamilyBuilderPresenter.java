/*
 * Drives the family tree screen: it loads the user's trees from the server, keeps only those with
 * a chosen person, selects the last-viewed one, and turns that person's family into the root node
 * that the attached TreeView draws. Creating a tree posts a one-person container, maps the
 * temporary ids to the server's ids through each response's "GidMap", and then saves the trees
 * with the new tree marked selected. After a container update, either the family is reloaded or
 * the temporary tree and person ids are swapped for server ids. The locally stored LocalTree is
 * shared state: its root node's tree id decides which tree is reselected. Callbacks check for a
 * null view because the view can detach while requests are in flight.
 */
package com.mirodex.notables.treebuilder;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.mirodex.notables.Adapters.TreesListAdapter;
import com.mirodex.notables.FacebookFeatures;
import com.mirodex.notables.Models.Enums.AhnentafelNumber;
import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.Family.GetPersonFamilyResponse;
import com.mirodex.notables.Models.Family.Person;
import com.mirodex.notables.Models.Family.Persons.Gender;
import com.mirodex.notables.Models.IdentifierWrapper;
import com.mirodex.notables.Models.LocalTree.LocalTree;
import com.mirodex.notables.Models.LocalTree.Node;
import com.mirodex.notables.Models.Networking.AddContainerRequest;
import com.mirodex.notables.Models.Networking.TreesResult;
import com.mirodex.notables.Models.Networking.UpdateContainerRequest;
import com.mirodex.notables.Models.Networking.UpdateContainerResult;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.Models.Tree.TreeRelationship;
import com.mirodex.notables.Models.Tree.TreeSelectedPerson;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.TreeView.FamilyTreeNode;
import com.mirodex.notables.Views.TreeView.TreeNode;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LocalTreeHelper;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.PersonUtils;
import com.mirodex.notables.utilities.ServerTreeBuilder;
import com.mirodex.notables.utilities.Utilities;
import com.facebook.Profile;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TreeView;

/**
 * Presenter for the tree screen; it holds no Android lifecycle of its own and relies on attachView
 * and detachView to bound when view calls may happen.
 */
public class FamilyBuilderPresenter implements BasePresenter<TreeView> {
    private static final String TAG = FamilyBuilderPresenter.class.getSimpleName();

    /**
     * Null before attachView and after detachView; every asynchronous callback either checks it or
     * runs only after a null check.
     */
    private TreeView view;

    /**
     * True from the start of refreshTrees until a tree list arrives; it stays true after a failed
     * load and is passed to the view to decide whether the progress bar stays up.
     */
    private boolean loading;
    /**
     * When set, the next updateTreeInfoTitle recomputes the guide title and clears it, and
     * onContainerUpdated reloads the family.
     */
    private boolean relationsPending;
    private boolean initialized = false;

    /**
     * Only the trees that are marked selected and have a selected person; its indexes match the
     * spinner positions given to setSpinnerSelection and onTreeSelected.
     */
    private ArrayList<Tree> trees = new ArrayList<>();
    private boolean hideTreeOnRefresh;
    /**
     * Starts true so the birthday prompt is off; only tree creation sets it false, and
     * buildTreeFromFamily sets it back after prompting once.
     */
    private boolean birthdayCheckDone = true;

    private TreeNode focusNode;
    /**
     * Together with treePersons and updateTree, this drives the id remapping branch of
     * onContainerUpdated.
     */
    private boolean updatingIds;
    private UpdateContainerRequest.UpdateContainerTree updateTree;
    private List<UpdateContainerRequest.TreePerson> treePersons;

    /**
     * Runs before attachView, so view is still null here and the view calls in refreshTrees and
     * createTreeContainer are skipped; hideTreeOnRefresh still has its default false at this
     * point.
     */
    FamilyBuilderPresenter(boolean isCreateNewTree, String newTreeName) {
        if (isCreateNewTree) {
            startTreeCreation(newTreeName);
        } else {
            refreshTrees(hideTreeOnRefresh);
        }
    }

    @Override
    public void attachView(TreeView view) {
        // Stored before the friends count update so any later callback can reach the view.
        this.view = view;

        FacebookFeatures.updateFBFriendsCount();
    }

    // Networking ////////////////////////////////////////////////////

    private LocalTree localTree;

    /**
     * Refreshes tree list
     */
    void refreshTrees(boolean hideTree) {
        // Hiding needs a view, so a refresh started before attachView never hides the tree.
        if (hideTree && view != null) {
            view.hideTree();
        }

        loading = true;

        // Loaded synchronously before the request so selectLastTree and isLastSelectedTree can
        // read the stored root's tree id when the list arrives.
        localTree = LocalTreeHelper.getInstance().loadTree();

        Subscriber<Response<TreesResult>> subscriber = new Subscriber<Response<TreesResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure loading stays true, the list and adapter keep their old contents and
                // only the error dialog is shown.
                if (view != null) {
                    view.showNetworkErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onNext(Response<TreesResult> treesResult) {
                // A result that arrives after detachView is dropped, because onTreesLoaded calls
                // the view unconditionally.
                if (view != null) {
                    onTreesLoaded(treesResult);
                }
            }
        };
        DataManager.getTreesObservable().subscribe(subscriber);
    }

    private void onTreesLoaded(Response<TreesResult> treesResult) {
        // body() is read without checking the response status; a response with no body would fail
        // here.
        ArrayList<Tree> resultTrees = treesResult.body().getTrees();
        loading = false;

        if (resultTrees != null) {
            trees.clear();
            for (Tree tree : resultTrees) {
                // Trees without a selected person are dropped so loadPersonFamily can always read
                // getSelectedPerson().getGid() for trees in this list.
                if (tree.isSelected() && tree.getSelectedPerson() != null) {
                    trees.add(tree);
                }
            }

            view.setupTreeAdapter(trees);
            selectLastTree();
        }
        // Runs even when the result has no tree list, so the progress state is updated with
        // loading now false.
        view.hideProgressBar(loading);
    }

    private void selectLastTree() {
        // Position 0 is set first, so when the stored tree id is -1 or matches none of the trees,
        // the first tree stays selected; for example, with tree ids 10 and 42 and a stored id of
        // 42 the selection moves to position 1.
        view.setSpinnerSelection(0);
        long lastSelectedTreeId = localTree.getRootNode().getTreeId();
        if (lastSelectedTreeId != -1) {
            for (int i=0; i < trees.size(); i++) {
                if (trees.get(i).getId() == lastSelectedTreeId) {
                    Log.d(TAG, "Found last selected tree id: " + lastSelectedTreeId + ", set selection to position: " + i);
                    view.setSpinnerSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Creates a container with the local tree's root node as the root person of the tree.
     * When finished will refresh trees and populate the adapter.
     */
    private void startTreeCreation(String treeName) {
        // The flag is cleared after the request is started; the prompt it enables can only fire
        // once buildTreeFromFamily receives a family.
        createTreeContainer(treeName);
        birthdayCheckDone = false;
    }

    @DebugLog
    private void createTreeContainer(final String treeName) {
        // The same temporary identifier serves as the member id and the root person id, and the
        // root person's key in the persons "GidMap" is read back from it later.
        IdentifierWrapper rootId = new IdentifierWrapper("1:1:1");

        AddContainerRequest.Member member = new AddContainerRequest.Member(rootId,
                Utilities.getUcdmId(), rootId);
        ArrayList<AddContainerRequest.Member> members = new ArrayList<>(1);
        members.add(member);

        final AddContainerRequest.Tree requestTree = new AddContainerRequest.Tree(new IdentifierWrapper(":1:1"), treeName, members);
        List<AddContainerRequest.Tree> treeArrayList = new ArrayList<>(1);
        treeArrayList.add(requestTree);

        List<AddContainerRequest.Name> names = new ArrayList<>();
        // When tree creation starts from the constructor, no refresh has run, so the stored tree
        // is loaded here to provide the root person's details.
        if (localTree == null || localTree.getRootNode() == null) {
            localTree = LocalTreeHelper.getInstance().loadTree();
        }
        final Node rootNode = localTree.getRootNode();
        // A female root is sent with an empty last name, and the same value is used for the
        // selected person set on the new tree.
        final String lastName = rootNode.getGenderType() != GenderType.FEMALE? rootNode.getLastName() : "";
        names.add(new AddContainerRequest.Name(rootNode.getFirstName(), lastName));

        List<Gender> genders = new ArrayList<>(1);
        genders.add(new Gender(rootNode.getGenderType()));

        List<AddContainerRequest.Identifier> identifiers = new ArrayList<>(1);
        // A Facebook identifier is attached only when a Facebook profile with an id is present;
        // otherwise the person goes out with an empty identifier list.
        if (Profile.getCurrentProfile() != null && Profile.getCurrentProfile().getId() != null) {
            final String fbIdentifier = Profile.getCurrentProfile().getId();
            identifiers.add(new AddContainerRequest.Identifier("Facebook", fbIdentifier));
        }
        final AddContainerRequest.Person rootPerson = new AddContainerRequest.Person(rootId, names, genders, true, identifiers);

        List<AddContainerRequest.Person> rootPersonsList = new ArrayList<>(1);
        rootPersonsList.add(rootPerson);

        // Flags the learn-more snackbar that updateTreeInfoTitle shows, so it is shown after
        // creating a tree.
        Prefs.putBoolean("shouldShoCreatingPublicTreeLearnMore", true);
        final AddContainerRequest.Container newTrees = new AddContainerRequest.Container(treeArrayList, rootPersonsList);

        if (view != null) {
            view.showProgressBar();
        }
        // A response missing either the tree or person "GidMap" source is dropped by these
        // filters; the chain then completes without onNext, and the completion handler still
        // refreshes the list.
        DataManager.addContainer(newTrees)
                .filter(newTreesResponse -> newTreesResponse.AddPersonsResponse != null)
                .filter(newTreesResponse -> !newTreesResponse.AddPersonsResponse.isJsonNull())
                .filter(newTreesResponse -> newTreesResponse.AddTreesResponse != null)
                .filter(newTreesResponse -> !newTreesResponse.AddTreesResponse.isJsonNull())
                .flatMap(newTreeResponse -> DataManager.getTreesObservable()
                        .flatMapIterable(response -> response.body().getTrees())
                        .doOnNext(tree -> {
                            //check to see if this is tree we just created
                            String tempTreeId = newTrees.getTrees().get(0).getGid().getId();
                            // Each server tree is checked against the created tree: the temporary
                            // tree id and person id are looked up in the response maps, and "v"
                            // holds the server id for each.
                            JsonObject treeGidMap = newTreeResponse.AddTreesResponse.getAsJsonObject().getAsJsonObject("GidMap");
                            JsonElement newTreeIdElement = treeGidMap.getAsJsonObject(tempTreeId).get("v");
                            String newTreeId = newTreeIdElement.getAsString();

                            String tempPersonId = newTrees.getPersons().get(0).getGid().getId();
                            JsonObject personGidMap = newTreeResponse.AddPersonsResponse.getAsJsonObject().getAsJsonObject("GidMap");
                            JsonElement newPersonIdElement = personGidMap.getAsJsonObject(tempPersonId).get("v");
                            String newPersonId = newPersonIdElement.getAsString();

                            // Only the newly created tree is marked selected with the root as its
                            // selected person; every tree, changed or not, is collected by toList
                            // and sent to updateTreesObservable.
                            if (tree.getTreeGid().equals(newTreeId)) {
                                tree.setSelected(true);
                                tree.setSelectedPerson(new TreeSelectedPerson(
                                        newPersonId,
                                        rootNode.getFirstName(),
                                        lastName,
                                        null,
                                        rootNode.getBirthDate(),
                                        rootNode.getBirthPlace()
                                ));

                                tree.setSelected(true);
                            }
                        }).toList())
                .flatMap(DataManager::updateTreesObservable)
                .subscribe(treesResultResponse -> {
                    // After the trees are saved, the list is reloaded with the tree hidden and the
                    // creation event is logged under the tree's name.
                    refreshTrees(true);

                    MixPanelEvent mixPanelEvent = new MixPanelEvent();
                    mixPanelEvent.setName(treeName);
                    LoggerUtil.logEvent("Create Tree", mixPanelEvent);
                }, Throwable::printStackTrace, () -> {
                    // Completion also refreshes, so the list reloads when a filter dropped the
                    // response; after a successful save this refresh follows the one in onNext.
                    refreshTrees(true);
                });
    }

    /**
     * Makes a call to get the tree's persons and then creates
     * the tree for the view to use and builds it with a builder.
     */
    @DebugLog
    private void loadPersonFamily(Tree selectedTree) {
        // The selected person's gid is required; trees from the filtered list always have one.
        final String selectedPersonId = selectedTree.getSelectedPerson().getGid();

        // The request runs on the io scheduler and its result is handled on the main thread, so
        // the view calls downstream are on the UI thread.
        DataManager.getPersonFamily(new IdentifierWrapper(selectedPersonId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(getPersonFamilyResponse -> buildTreeFromFamily(getPersonFamilyResponse), this::onFamilyError);
    }

    /**
     * A failed family or persons request takes the progress bar down and says so.
     */
    private void onFamilyError(Throwable e) {
        // Uses the current loading flag, which is false after any successful tree list load, so
        // the progress bar goes down.
        if (view != null) {
            view.hideProgressBar(loading);
            view.showNetworkErrorDialog(e.getMessage());
        }
    }

    @DebugLog
    private void buildTreeFromFamily(final GetPersonFamilyResponse getPersonFamilyResponse) {
        // The family response carries only person ids; the gids of all persons are collected so
        // the full persons can be fetched in one request.
        List<Person> personList = getPersonFamilyResponse.getContainer().getPersons();

        List<IdentifierWrapper> identifierWrappers = new ArrayList<>(personList.size());
        for (Person person : personList) {
            identifierWrappers.add(person.getGid());
        }

        // Two requests run in turn: the full persons, then ServerTreeBuilder combining both
        // containers into a root Node; a failure at any step goes to onFamilyError.
        DataManager.getPersons(identifierWrappers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(getPersonsResponse ->
                        ServerTreeBuilder.buildLocalTreeFromPersonas(getPersonFamilyResponse.getContainer(), getPersonsResponse.getContainer())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(rootNode -> {
                                    //show the ui
                                    LocalTreeHelper localTreeHelper = LocalTreeHelper.getInstance();
                                    // The root is saved to the stored tree before the view check,
                                    // so the new root is persisted even when the view has
                                    // detached.
                                    LocalTree localTree = localTreeHelper.loadTree();
                                    localTree.setRootNode(rootNode);
                                    localTreeHelper.saveTree(localTree);
                                    // The view may have been detached while the requests were in flight.
                                    if (view == null) {
                                        return;
                                    }
                                    view.setRootNodeAndShowTree(rootNode, loading);
                                    // A root with a null or empty birth date triggers the birthday
                                    // prompt, but only once after tree creation, because
                                    // birthdayCheckDone is set right after.
                                    if (rootNode.getBirthDate() == null || rootNode.getBirthDate().equals("")) {
                                        if (!birthdayCheckDone) {
                                            view.checkRootNodeBirthday(rootNode);
                                            birthdayCheckDone = true;
                                        }
                                    }
                                }, this::onFamilyError), this::onFamilyError);
    }

    void onTreeSelected(int position, TreesListAdapter treeAdapter) {
        // A position beyond the filtered list is ignored.
        if (trees.size() > position) {
            // The progress bar and analytics properties are set only when switching to a different
            // tree than the stored one; the family is reloaded in both cases.
            if (!isLastSelectedTree(treeAdapter)) {
                view.showProgressBar();
                LoggerUtil.registerMixPanelSuperPropertiesForFeed();
            }
            loadPersonFamily(trees.get(position));
        }
    }

    private boolean isLastSelectedTree(TreesListAdapter treeAdapter) {
        long selectedItemId = treeAdapter.getSelectedItem().getId();
        // Requires localTree to have been loaded, which refreshTrees does before any tree list
        // reaches the adapter.
        long lastSelectedTreeId = localTree.getRootNode().getTreeId();
        Log.d(TAG, "lastSelectedTreeId: " + lastSelectedTreeId + ", selectedItemId: " + selectedItemId);
        return selectedItemId == lastSelectedTreeId;
    }

    void updateTreeInfoTitle(Node target) {
        // Shown on every call; the flag defaults to true when it was never stored.
        view.showSnackBarWithAutoDismiss(Prefs.getBoolean("shouldShoCreatingPublicTreeLearnMore", true));

        // The title is recomputed only when the target has unfilled relations or a relation change
        // is pending, and the pending flag is consumed here.
        if (LocalTreeHelper.hasUnFilledRelations(target) || relationsPending) {
            relationsPending = false;

            //check the parents
            if (LocalTreeHelper.hasFilledFather(target) && LocalTreeHelper.hasFilledMother(target)
                    && LocalTreeHelper.hasPaternalGrandfather(target) && LocalTreeHelper.hasPaternalGrandmother(target)
                    && LocalTreeHelper.hasMaternalGrandfather(target) && LocalTreeHelper.hasMaternalGrandmother(target)) {

                // The branches test the most complete ancestry first, so the first one that
                // matches wins; all six ancestors filled gives the completed text.
                view.setPublicTreeInfoTitleSolely(R.string.family_tree_guide_text_tree_completed);
            }
            else if (LocalTreeHelper.hasFilledFather(target) && LocalTreeHelper.hasFilledMother(target)
                    && LocalTreeHelper.hasPaternalGrandfather(target) && LocalTreeHelper.hasPaternalGrandmother(target)
                    && LocalTreeHelper.hasMaternalGrandfather(target)) {

                view.setPublicTreeInfoTitleSolely(R.string.family_tree_guide_text_moms_parents);
            } else if (LocalTreeHelper.hasFilledFather(target) && LocalTreeHelper.hasFilledMother(target)
                    && LocalTreeHelper.hasPaternalGrandfather(target) && LocalTreeHelper.hasPaternalGrandmother(target)) {

                view.setPublicTreeInfoTitleSolely(R.string.family_tree_guide_text_moms_parents);
            } else if (LocalTreeHelper.hasFilledFather(target) && LocalTreeHelper.hasFilledMother(target)
                    && LocalTreeHelper.hasPaternalGrandfather(target)) {

                view.setPublicTreeInfoTitleSolely(R.string.family_tree_guide_text_dads_parents);
            } else if (LocalTreeHelper.hasFilledFather(target) && LocalTreeHelper.hasFilledMother(target)) {

                view.setPublicTreeInfoTitleSolely(R.string.family_tree_guide_text_dads_parents);
            } else if (LocalTreeHelper.hasFilledFather(target)) {

                // Reached with a father but no mother, since the branch above needs both.
                view.setPublicTreeInfoTitleSolely(R.string.family_tree_guide_text_start_searching);
            }
            else if (target.getBirthDate() != null && !target.getBirthDate().isEmpty()) {
                // With no father but a birth date, a different father prompt is used when the
                // focused tree node's pid equals the target's id.
                if (focusNode != null && focusNode.getPid().equals(target.getId())) {
                    view.setPublicTreeInfoTitleSolely(R.string.family_tree_guide_text_father_after_yourself);
                } else {
                    view.setPublicTreeInfoTitleSolely(R.string.family_tree_guide_text_father);
                }
            }
            else {
                // The start message covers a target with no father and no birth date.
                view.setPublicTreeInfoStartMessage();
            }
        }
    }

    void setRelationsPending(boolean relationsPending) {
        this.relationsPending = relationsPending;
    }

    void setFocusNode(TreeNode treeNode) {
        this.focusNode = treeNode;
    }

    void onContainerUpdated(final TreesListAdapter adapter, UpdateContainerResult updatedContainerResponse) {
        // A pending relation reloads the selected tree's family; the flag itself is cleared in
        // updateTreeInfoTitle, not here.
        if (relationsPending) {
            view.showProgressBar();
            final Tree selectedTree = adapter.getSelectedItem();
            if (selectedTree != null) {
                loadPersonFamily(selectedTree);
            }
        }

        // The id remapping branch needs both the flag and the person list; a null response or one
        // without both maps ends remapping and shows the tree with the current ids.
        if (updatingIds && treePersons != null) {
            if (updatedContainerResponse == null || updatedContainerResponse.AddTreesResponse == null || updatedContainerResponse.AddTreesResponse.isJsonNull()
                    || updatedContainerResponse.AddPersonsResponse == null || updatedContainerResponse.AddPersonsResponse.isJsonNull()) {
                updatingIds = false;
                Log.d(TAG, "Showing the tree after updating the ids.");

                showUpdatedTree();
            } else {
                Log.d(TAG, "Updating tree and persons ids.");

                // The tree id is replaced before the person ids are remapped.
                updateTreeId(updatedContainerResponse);
                updatePersonIds(updatedContainerResponse);
            }
        }
    }

    @DebugLog
    private void updateTreeId(UpdateContainerResult updatedContainerResponse) {
        // The temporary tree gid is the key in the trees "GidMap", and its "v" entry is the server
        // id; a missing key leaves a null object and the chained get fails with an exception.
        final String newTreeId = updatedContainerResponse.AddTreesResponse.getAsJsonObject()
                .getAsJsonObject("GidMap")
                .getAsJsonObject(updateTree.getTreeGid().getId()) // tree
                .get("v").getAsString();

        Log.d(TAG, "Update tree id from " + updateTree.getTreeGid().getId() + " to " + newTreeId);
        updateTree.setTreeGid(new IdentifierWrapper(newTreeId));
    }

    @DebugLog
    private void updatePersonIds(UpdateContainerResult updatedContainerResponse) {
        final JsonObject personsGidMap = updatedContainerResponse.AddPersonsResponse.getAsJsonObject().getAsJsonObject("GidMap");

        for (UpdateContainerRequest.TreePerson treePerson : treePersons) {
            final String oldPersonId = treePerson.getId().getId();
            // The text after the last colon is replaced by the tree id; for example, "4:2:17" with
            // a tree id of 88 becomes "4:2:88". An id with no colon makes substring throw.
            final String oldPersonIdWithNewTreeId = oldPersonId.substring(0, oldPersonId.lastIndexOf(":")) + ":" + updateTree.getTreeId();
            Log.d(TAG, "oldPersonIdWithNewTreeId: " + oldPersonIdWithNewTreeId);
            final String newPersonId = personsGidMap.getAsJsonObject(oldPersonIdWithNewTreeId).get("v").getAsString();

            Log.d(TAG, "Update person ahnentafel from: " + oldPersonIdWithNewTreeId + " to " + newPersonId);
            // Ids are changed in place on the request objects held in treePersons, which
            // showUpdatedTree then reads.
            treePerson.getId().setId(newPersonId);

            final List<TreeRelationship> relationships = treePerson.getRelationships();
            // Each relationship id is rewritten the same way, so relationships point to the server
            // ids of the related persons.
            for (TreeRelationship relationship : relationships) {
                final String oldRelPersonLdsId = relationship.getId();
                final String oldRelPersonsIdWithNewTreeId = oldRelPersonLdsId.substring(0, oldRelPersonLdsId.lastIndexOf(":"))
                        + ":" + updateTree.getTreeId();
                Log.d(TAG, "oldRelPersonsIdWithNewTreeId: " + oldRelPersonsIdWithNewTreeId);
                final String newRelPersonId = personsGidMap.getAsJsonObject(oldRelPersonsIdWithNewTreeId).get("v").getAsString();

                Log.d(TAG, "Update relationship id from: " + oldRelPersonsIdWithNewTreeId + " to " + newRelPersonId);
                relationship.setId(newRelPersonId);
            }
        }
    }

    private void showUpdatedTree() {
        // The first tree person becomes the new root, so treePersons must not be empty here.
        Node rootNode = new Node(treePersons.get(0), 1);
        if (Profile.getCurrentProfile() != null) {
            rootNode.setFacebookId(Profile.getCurrentProfile().getId());
        }

        // The new root replaces the stored one before the refresh, so selectLastTree then reads
        // this root's tree id.
        LocalTreeHelper localTreeHelper = LocalTreeHelper.getInstance();
        localTree = localTreeHelper.loadTree();
        localTree.setRootNode(rootNode);
        localTreeHelper.saveTree(localTree);

        refreshTrees(true);
    }

    // Controller ////////////////////////////////////////////////////

    // Node -> TreeNode conversion utils
    @DebugLog
    void addParents(FamilyTreeNode targetNode, Node currentNode, FragmentActivity activity) {
        // These flags record which parent slots were filled so missing ones get an addable
        // placeholder afterwards.
        boolean hasMom = false;
        boolean hasDad = false;

        //Use the current node's parents to populate the ancestor branches.
        for (Node parentNode : currentNode.getParents()) {
            // A parent missing its gender or either name is skipped, leaving that slot to a
            // placeholder.
            if (parentNode.getGenderType() != null && parentNode.getFirstName() != null && parentNode.getLastName() != null) {
                FamilyTreeNode parentFamilyTreeNode = new FamilyTreeNode(activity);
                parentFamilyTreeNode.setGenderType(parentNode.getGenderType());
                // Only the first name is shortened for display; the last name is set as it is.
                parentFamilyTreeNode.setFirstName(PersonUtils.getNextShortenedName("", parentNode.getFirstName()));
                parentFamilyTreeNode.setLastName(parentNode.getLastName());
                parentFamilyTreeNode.setAddable(false);
                parentFamilyTreeNode.setTarget(parentNode);
                parentFamilyTreeNode.setId(parentNode.getId());

                // Any gender other than MALE fills the mother slot; a second parent on the same
                // side replaces the first.
                switch (parentNode.getGenderType()) {
                    case MALE: // Dad
                        hasDad = true;
                        targetNode.setFather(parentFamilyTreeNode);
                        break;

                    default: // Mom - any other gender treated as "Mom"
                        hasMom = true;
                        targetNode.setMother(parentFamilyTreeNode);
                }

                applyPhotoUrl(parentNode, parentFamilyTreeNode, activity);
                // Recursion walks the whole ancestry: each real parent's node receives that
                // parent's own parents, and a node with no usable parents gets two placeholders,
                // which ends the branch.
                addParents(parentFamilyTreeNode, parentNode, activity);

            } else {
                Log.d(TAG, "some important parent fields are null: " + parentNode);
            }
        }

        //Add a new addable mother TreeNode for later.
        if (!hasMom) {
            // The placeholder's Node takes the mother's ahnentafel number derived from the current
            // node, so a person added there lands in the right place.
            Node tempMom = new Node(AhnentafelNumber.convertIntToAhnentafelEnum(currentNode.getAhnentafelNumber().mother()));
            addMotherPlaceholder(targetNode, tempMom, activity);
        }
        //Add a new addable father TreeNode for later.
        if (!hasDad) {
            Node tempDad = new Node(AhnentafelNumber.convertIntToAhnentafelEnum(currentNode.getAhnentafelNumber().father()));
            addFatherPlaceholder(targetNode, tempDad, activity);
        }
    }

    @DebugLog
    private void addMotherPlaceholder(FamilyTreeNode targetNode, Node mom, Context context) {
        // Placeholders are addable nodes with only a gender and a target Node; they carry no name
        // or photo.
        FamilyTreeNode motherNode = new FamilyTreeNode(context);
        motherNode.setGenderType(GenderType.FEMALE);
        motherNode.setAddable(true);
        targetNode.setMother(motherNode);
        motherNode.setTarget(mom);
    }

    @DebugLog
    private void addFatherPlaceholder(FamilyTreeNode targetNode, Node dad, Context context) {
        // Mirrors the mother placeholder with MALE gender and the father slot.
        FamilyTreeNode fatherNode = new FamilyTreeNode(context);
        fatherNode.setGenderType(GenderType.MALE);
        fatherNode.setAddable(true);
        targetNode.setFather(fatherNode);
        fatherNode.setTarget(dad);
    }

    void applyPhotoUrl(Node targetNode, FamilyTreeNode familyTreeNode, Context context) {
        // Nodes without an image url keep whatever photo url the tree node already had.
        if (targetNode.getImageUrl() != null) {
            // A 200dp size is converted to pixels for this screen's density and passed when
            // building the image url.
            int size = Utilities.convertdpUnitsToPixels(context, 200);
            String treeImageUrl = Utilities.getTreeImageUrl(targetNode.getImageUrl(), size);
            familyTreeNode.setPhotoUrl(treeImageUrl);
        }
    }

    void checkFirstRunFeed() {
        DataManager.getInstance().getFeedObservable().subscribe(getFeedResponse -> {
            // Only a feed with at least one card outside the empty state counts, and only while a
            // view is attached.
            if (view != null && getFeedResponse.body().getAllNonEmptyStateCards().size() > 0) {
                if (Prefs.getBoolean("prefs_is_first_run_found_notables_snackbar", true)) {
                    // The flag is cleared before handling, so the success dialog appears at most
                    // once.
                    Prefs.putBoolean("prefs_is_first_run_found_notables_snackbar", false);

                    LoggerUtil.logEvent("Family Tree Sign Up View Success Dialog");
                    view.handleFeedEvent();
                }
            }
        }, t -> {
            if (view != null) {
                // A feed failure shows the app's feed error text instead of the exception message.
                view.showNetworkErrorDialog(NotablesApplication.getInstance().getString(R.string.errorGettingFeed));
            }
        });
    }

}
