/*
 * Rebuilds a path detail screen from intent extras: a JSON person list, a feed item id and JSON
 * feedback. getPath parses and checks them, drops null entries, and hands the result to the
 * attached view, or closes the screen when the list or feed item is missing.
 */
package com.mirodex.notables.PathDetail;

import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Path.PathPerson;
import com.mirodex.notables.Models.Path.PathVote;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.PathUtilities;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.List;

import rx.Observable;

import unnamed.FeedItemProvider;
import unnamed.FeedItemLookup;

public class PathDetailPresenter implements BasePresenter<PathDetailView> {

  private static final String logTag = PathDetailPresenter.class.getSimpleName();
  private PathDetailView view;
  private FeedItemProvider feedItemSource;

  public PathDetailPresenter() {
    feedItemSource = new FeedItemLookup();
  }

  @Override
  public void attachView(PathDetailView view) {
    this.view = view;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  private boolean isViewAttached() {
    return view != null;
  }

  public void getPath(String pathListExtra, String feedIdExtra, boolean isMyPath, String feedback) {
    List<PathPerson> pathPeople = PathUtilities.fromJson(pathListExtra);
    FeedItem feedItem = feedItemSource.getFeedItem(feedIdExtra);

    // Missing or empty input ends the screen; without an attached view the call simply returns.
    if (pathPeople == null || pathPeople.isEmpty() || feedItem == null) {
      if (isViewAttached()) {
        view.finishWithToast();
      }
      return;
    }

    Gson gson = new Gson();
    final PathVote vote = GsonInstrumentation.fromJson(gson, feedback, PathVote.class);

    // toBlocking makes subscribe run on the calling thread, so the view is updated before getPath
    // returns.
    Observable.from(pathPeople)
        .filter(pathPerson -> pathPerson != null)
        .toList()
        .toBlocking()
        .subscribe(personList -> {

          // If every entry was null, the filtered list is empty and nothing is shown, with no
          // toast.
          if (isViewAttached() && personList.size() > 0) {
            view.showPath(feedItem, personList, isMyPath, vote);
          }

        }, throwable -> {
          // something went wrong so log the exception
          throwable.printStackTrace();
          LoggerUtil.logException(throwable);
        });
  }
}
