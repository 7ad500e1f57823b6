package com.mirodex.notables.RelationshipPath;

import android.os.Bundle;

import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Media;

/**
 * Methods handling the Android view aspects needed for the relationship path screen
 */
public interface RelationshipMvpView {

  /**
   * Fill one line of the path with a person's info
   *
   * @param lineIndex     - which line to fill
   * @param media         - image of the person
   * @param placeholderId - placeholder image resource
   * @param name          - name of the person
   * @param lifeSpan      - life span of the person, may be null
   * @param relationship  - relationship label, may be null
   * @param pathCount     - count of people along this part of the path
   * @param isMyPath      - boolean for if this is the my path view
   */
  void fillPersonLine(int lineIndex, Media media, int placeholderId, String name, String lifeSpan,
                      String relationship, int pathCount, boolean isMyPath);

  /**
   * Tell the UI to update views for activity
   *
   * @param isMyPath       - boolean for if this is the my path view
   * @param hasContentLink - boolean for if there is a web link available
   */
  void updateViews(boolean isMyPath, boolean hasContentLink);

  /**
   * Tell the UI to show the progress indicator
   *
   * @param show - boolean for if the progress indicator should be shown
   */
  void showProgressIndicator(boolean show);

  /**
   * Tell the UI to show a temporary message
   *
   * @param e - information for the error
   */
  void showError(Throwable e);

  /**
   * Start the path activity with the provided bundle
   *
   * @param bundle      - Extras to add to the intent
   * @param requestCode - Request code used for this activity intent
   */
  void startPathActivity(Bundle bundle, int requestCode);

  /**
   * Tell the UI to load a web page
   *
   * @param bundle - information needed to load a web page
   */
  void startWebView(Bundle bundle);

  /**
   * Tell the UI to finish the activity
   *
   * @param extras - information to pass along on finish
   */
  void finish(Bundle extras);

  /**
   * send intent action to open share screen for this path
   *
   * @param targetItem - {@link com.mirodex.notables.Models.FeedItem} target of the path
   */
  void sharePath(FeedItem targetItem);

  /**
   * send intent action to open facebook messenger for this target person and path
   *
   * @param targetItem - {@link com.mirodex.notables.Models.FeedItem} target of the path
   * @param sourceItem - {@link com.mirodex.notables.Models.FeedItem} source of the path
   */
  void shareNotableViaMessenger(FeedItem targetItem, FeedItem sourceItem);

  /**
   * share this target person via facebook
   *
   * @param targetItem - {@link com.mirodex.notables.Models.FeedItem} target of the path
   */
  void shareViaFacebook(FeedItem targetItem);

  /**
   * show a toast telling there is nothing to show
   */
  void showNothingToShowToast();

  /**
   * show an error toast for empty url
   */
  void showEmptyUrlErrorToast();

  /**
   * show the legal disclaimer as needed
   *
   * @param title - String for a title that is used in the dialog
   */
  void initLegalDisclaimer(String title);

  /**
   * show the learn more info dialog
   *
   * @param title - String for the title of the target
   */
  void showLearnMoreInfoDialog(String title);

  /**
   * update the message button
   *
   * @param show - True means show button
   */
  void showMessageButton(boolean show);

  /**
   * Display a toast telling the user that images have not fully loaded
   * and can't be shared yet
   */
  void shareImagesNotLoaded();

  /**
   * Display a toast telling the user that images that will be shared won't load
   */
  void shareImagesWontLoad();
}
