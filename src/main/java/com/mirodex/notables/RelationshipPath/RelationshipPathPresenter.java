package com.mirodex.notables.RelationshipPath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Media;
import com.mirodex.notables.Models.Path.PathPerson;
import com.mirodex.notables.Models.Path.PathResult;
import com.mirodex.notables.Models.Path.PathVote;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.PathUtilities;
import com.mirodex.notables.utilities.StringUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Relationship Path Presenter that drives a {@link RelationshipMvpView}
 */
public class RelationshipPathPresenter implements BasePresenter<RelationshipMvpView> {

  private RelationshipMvpView view;

  private FeedItem targetItem;
  private FeedItem sourceItem;
  private AccountInfo mAccountInfo;
  private String mTitle;

  private List<PathPerson> mDescendantPath;
  private List<PathPerson> mAncestorPath;
  private PathVote mVote;
  private boolean isMyPath;
  private PathPerson targetPerson;
  private PathPerson rootPerson;
  private PathPerson commonAncestor;
  /**
   * Boolean rather than boolean: null means that image has not reported yet, which sharePath
   * treats differently from a failed load.
   */
  private Boolean isThumbnailLoaded;
  private Boolean isMediaLoaded;
  private DataManager dataManager;

  /**
   * Relationship Path Presenter that drives a {@link RelationshipMvpView}
   *
   * @param dataManager - source of the relationship path data
   */
  public RelationshipPathPresenter(DataManager dataManager) {
    super();
    mDescendantPath = new ArrayList<>();
    mAncestorPath = new ArrayList<>();
    // Starts empty, so votesCount is 0 until a result or a vote event fills it.
    mVote = new PathVote();
    this.dataManager = dataManager;
  }

  @Override
  public void attachView(RelationshipMvpView view) {
    this.view = view;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  /**
   * tell the Presenter to get the views for this activity and display them
   * as appropriate.
   *
   * @param sourceItem       - {@link FeedItem} source of the path, null if it is
   *                         own path
   * @param targetItem       - {@link FeedItem} target of the path, must not be null
   * @param relationshipType - describes the type of relationship path source and
   *                         target have to each other
   * @param isMyPath         - boolean true if this is the logged in user's path
   * @param accountInfo      - {@link AccountInfo} account for logged in user
   */
  public void getPath(FeedItem sourceItem, FeedItem targetItem, String relationshipType,
                      boolean isMyPath, AccountInfo accountInfo) {
    this.targetItem = targetItem;
    this.sourceItem = sourceItem;
    this.isMyPath = isMyPath;
    this.mAccountInfo = accountInfo;

    // The fields above are stored even without a view, but no request is made then.
    if (isViewAttached()) {
      if (this.targetItem == null) {
        throw new IllegalArgumentException("Target FeedItem is null");
      }
      if (this.targetItem.getDescriptor() != null) {
        mTitle = this.targetItem.getDescriptor().getTitle();
      }

      // set up the legal language
      if (this.targetItem.getType() == NotableType.NOTABLE) {
        view.initLegalDisclaimer(mTitle);
      } else {
        view.initLegalDisclaimer(null);
      }

      // show the progress indicator
      view.showProgressIndicator(true);

      // get the data for this treePath
      dataManager.getRelationshipPath(this.targetItem.getId().getId(), relationshipType)
          .subscribe(response -> handleResult(response.body()),
              throwable -> {
                // The view may have been detached before the request failed.
                if (isViewAttached()) {
                  view.showProgressIndicator(false);
                  view.showError(throwable);
                }
              });

      // determine whether to show the message button
      if (this.sourceItem == null) {
        if (this.targetItem != null) {
          if (this.targetItem.getType() != NotableType.NOTABLE) {
            view.showMessageButton(false);
          }
        }
      } else {
        view.showMessageButton(true);
      }

      // call the view to do updates that depend on whether there is a web link
      view.updateViews(this.isMyPath, this.targetItem.getContentLink() != null);
    }
  }

  /**
   * handle the result of querying for a path
   *
   * @param pathResult - returned from server with path and vote information
   */
  void handleResult(PathResult pathResult) {
    if (pathResult == null) {
      // we got a null pathResult so just return
      return;
    }
    // Must run first: it sets commonAncestor, which is read below.
    splitPath(pathResult);
    mVote.addAll(pathResult.getFeedback());
    // The last entry is the target and the first is the root. This assumes the path is not empty.
    targetPerson = pathResult.getPath().get(pathResult.getPath().size() - 1);
    rootPerson = pathResult.getPath().get(0);

    if (isViewAttached()) {
      if (commonAncestor == null) {
        fillEndpointLines();
      } else {
        fillCommonAncestorLine();
        fillRelationLabel(pathResult.getRelationship());
        fillNotableLine();
      }
      view.showProgressIndicator(false);
    }
  }

  /**
   * receive the pathResult object and split it in to sub-paths
   *
   * @param pathResult - {@link PathResult} object
   */
  void splitPath(PathResult pathResult) {
    // Example: path [R, A1, A2, C*, D, T] with C flagged gives mAncestorPath [A2, A1, R],
    // commonAncestor C and mDescendantPath [D, T]. With no flag, the whole path lands reversed in
    // mAncestorPath, so the target sits at index 0. If several people are flagged, the last one
    // wins and the earlier flagged ones go into neither list.
    List<PathPerson> fullPath = pathResult.getPath();
    mDescendantPath.clear();
    mAncestorPath.clear();

    commonAncestor = null;
    for (PathPerson person : fullPath) {
      // A null flag counts as false.
      if (person.isCommonAncestor() != null && person.isCommonAncestor()) {
        commonAncestor = person;
      } else if (commonAncestor != null) {
        mDescendantPath.add(person);
      } else {
        mAncestorPath.add(0, person);
      }
    }
  }

  /**
   * set this path's vote info to the new parameter, if that parameter is not null
   *
   * @param pathVote {@link PathVote} representing the updated user votes
   */
  public void handleVoteEvent(PathVote pathVote) {
    // Null or zero-vote updates are ignored and the current vote is kept.
    if (pathVote != null && pathVote.votesCount() > 0) {
      mVote = pathVote;
    }
  }

  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Checked before the request code, so this action always closes the screen and passes the
    // extras along.
    if (data != null && data.getAction() != null && data.getAction().equals("return to feed")) {
      view.finish(data.getExtras());
    } else if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
      handleVoteEvent(data.getParcelableExtra("pathVote"));
    }
  }

  public void onMessageUserClick() {
    if (isViewAttached()) {
      view.shareNotableViaMessenger(getTargetItem(), getSourceItem());
    }
  }

  public void onMessageUser() {
    if (isViewAttached()) {
      view.shareNotableViaMessenger(getTargetItem(), null);
    }
  }

  public void onShareFacebookClick() {
    if (isViewAttached()) {
      view.shareViaFacebook(getTargetItem());
    }
  }

  public void sharePath() {
    if (isViewAttached()) {
      // Null means an image has not reported yet ("not loaded" toast); a reported false gives the
      // "won't load" toast. Sharing needs both images reported as loaded.
      if (isMediaLoaded != null && isThumbnailLoaded != null) {
        if (isMediaLoaded && isThumbnailLoaded) {
          view.sharePath(getTargetItem());
        } else {
          view.shareImagesWontLoad();
        }
      } else {
        view.shareImagesNotLoaded();
      }
    }
  }

  public void onLearnMoreClick() {
    if (isViewAttached()) {
      view.showLearnMoreInfoDialog(getTitle());
    }
  }

  public void onLeftClick() {
    // Left opens the user's side, and only on the user's own path.
    showUserSidePath(isMyPath());
  }

  public void onRightClick() {
    showSidePath(isMyPath());
  }

  void showUserSidePath(boolean isMyPath) {
    if (!isMyPath) {
      return;
    }
    // show my side of path
    List<PathPerson> rootSide = buildUserSide(mAncestorPath, commonAncestor, targetPerson,
        targetItem);
    if (!rootSide.isEmpty()) {
      openPathActivity(rootSide, true);
    }
  }

  List<PathPerson> buildUserSide(List<PathPerson> myPath, PathPerson commonAncestor,
                                 PathPerson targetPathPerson, FeedItem myItem) {
    List<PathPerson> rootSide = new ArrayList<>(myPath.size() + 1);

    // With no common ancestor, index 0 is the target. The passed list is changed in place and
    // given myItem's media, so mAncestorPath is altered too.
    if (commonAncestor == null && !myPath.isEmpty()) {
      myPath.set(0, targetPathPerson);
      myPath.get(0).setMedia(myItem.getMedia());
    } else {
      rootSide.add(commonAncestor);
    }
    rootSide.addAll(myPath);

    return rootSide;
  }

  void showSidePath(boolean isMyPath) {
    if (isMyPath) {
      List<PathPerson> sidePath = new ArrayList<>(mDescendantPath.size() + 1);
      sidePath.add(commonAncestor);
      sidePath.addAll(mDescendantPath);
      // A null common ancestor leaves a null in the list, so a path that was never split shows the
      // toast instead.
      if (sidePath.isEmpty() || sidePath.contains(null)) {
        if (getView() != null) {
          view.showNothingToShowToast();
        }
        return;
      }

      // The last entry is the target; it takes the title and the target's media before being
      // serialised.
      PathPerson targetPathPerson = sidePath.get(sidePath.size() - 1);
      targetPathPerson.setFullName(mTitle);
      targetPathPerson.setMedia(targetItem.getMedia());

      openPathActivity(sidePath, false);
    } else {
      // Not on the user's own path: right opens the target's web link instead.
      if (!isViewAttached() || targetItem.getContentLink() == null) {
        if (isViewAttached()) {
          view.showEmptyUrlErrorToast();
        }
        return;
      }

      Bundle bundle = new Bundle();
      bundle.putString("extra_url", targetItem.getContentLink().getUrl());
      bundle.putString("extra_title", targetItem.getHeader().getDescriptor().getTitle());

      view.startWebView(bundle);
    }
  }

  private boolean isViewAttached() {
    return view != null;
  }

  /**
   * open page with this part of the path
   *
   * @param rootSide - the people on this part of the path
   * @param isMySide - true if this is the user's side of the path
   */
  void openPathActivity(List<PathPerson> rootSide, boolean isMySide) {
    // Sent as JSON so the list fits in the Bundle.
    String pathList = PathUtilities.toJson(rootSide);
    Bundle extras = new Bundle();
    extras.putString("path_list_json_extra", pathList);
    extras.putString("feed_id_extra", targetItem.getId().getId());

    extras.putBoolean("is_my_side_of_path", isMySide);

    // The feedback extra is left out when there are no votes, so readers must allow for it being
    // absent.
    if (mVote.votesCount() > 0) {
      Gson gson = new Gson();
      extras.putString("feedback_extra", GsonInstrumentation.toJson(gson, mVote));
    }

    // record mixpanel
    MixPanelEvent event = LoggerUtil.addFeedParams(NotablesApplication.getNotables()
        .getFeedItemById(targetItem.getId().getId()));
    event.setLine(isMySide ? "User" : "Notable");
    LoggerUtil.logEvent("Detailed Path View", event);
    if (isViewAttached()) {
      // The result comes back through handleActivityResult under request code 66.
      view.startPathActivity(extras, 66);
    }
  }

  /**
   * fill the person line if the common ancestor is null
   */
  private void fillEndpointLines() {

    // target person gets a life span, the user does not
    view.fillPersonLine(0, targetItem.getMedia(),
        PathUtilities.getCircularPlaceholderResourceForGender(targetPerson), targetPerson.getFullName(),
        PathUtilities.getLifeSpan(targetPerson), null, mAncestorPath.size() - 1, isMyPath);
    // The user's line has no life span and a path count of 0.
    view.fillPersonLine(1, mAccountInfo.getUserResult() != null ? mAccountInfo.getUserResult().getMedia() : null,
        PathUtilities.getCircularPlaceholderResourceForGender(getRootGender()),
        rootPerson.getFullName(), null, null, 0, isMyPath);
  }

  /**
   * fill the root person's line
   */
  private void fillNotableLine() {
    Media media;
    int placeHolder;
    String name;
    if (sourceItem == null) {
      // Without a source item, the root is the user, so the account supplies the media and the
      // gender.
      media = mAccountInfo.getUserResult() != null ? mAccountInfo.getUserResult().getMedia() : null;
      placeHolder = PathUtilities.getCircularPlaceholderResourceForGender(getRootGender());
      name = rootPerson.getFullName();
    } else {
      media = sourceItem.getMedia();
      placeHolder = PathUtilities.getCircularPlaceholderResourceForGender(rootPerson);
      name = sourceItem.getHeader().getDescriptor().getTitle();
    }
    // Count is mAncestorPath.size() - 1: for [R, A1, A2, C*, D, T], mAncestorPath holds 3 people,
    // giving 2.
    view.fillPersonLine(2, media, placeHolder, name, null, null, mAncestorPath.size() - 1, isMyPath);
  }

  /**
   * fill the relationship label caption
   *
   * @param relationship - a description for the relationship between the
   *                     endpoints of the path
   */
  private void fillRelationLabel(String relationship) {
    // For the same example mDescendantPath is [D, T], giving a count of 1. The title is used when
    // present, else the target's name.
    view.fillPersonLine(3, targetItem.getMedia(),
        PathUtilities.getCircularPlaceholderResourceForGender(targetPerson), mTitle != null ? mTitle : targetPerson.getFullName(),
        null, StringUtils.toTitleCase(relationship), mDescendantPath.size() - 1, isMyPath);
  }

  /**
   * fill ui with the common ancestor info
   */
  private void fillCommonAncestorLine() {

    // fill the person line
    view.fillPersonLine(4, commonAncestor.getMedia(),
        PathUtilities.getCircularPlaceholderResourceForGender(commonAncestor), commonAncestor.getFullName(),
        PathUtilities.getLifeSpan(commonAncestor), null, 0, isMyPath);
  }

  /**
   * Get the gender of the root person from the account info json
   *
   * @return GenderType of the root person, UNKNOWN if the user result is null
   */
  private GenderType getRootGender() {
    return mAccountInfo.getUserResult() != null ?
        mAccountInfo.getUserResult().getGender() : GenderType.UNKNOWN;
  }

  String getTitle() {
    return mTitle;
  }

  FeedItem getTargetItem() {
    return targetItem;
  }

  FeedItem getSourceItem() {
    return sourceItem;
  }

  boolean isMyPath() {
    return isMyPath;
  }

  // record whether the image on the given line has loaded, needed before sharing
  public void imageLoaded(final int lineIndex, final boolean loaded) {
    // Only lines 2 and 3 are tracked; other lines are ignored.
    if (lineIndex == 2) {
      isMediaLoaded = loaded;
    } else if (lineIndex == 3) {
      isThumbnailLoaded = loaded;
    }
  }

  RelationshipMvpView getView() {
    return view;
  }
}
