/*
 * Contract that PathDetailPresenter drives: showPath renders a non-empty filtered path, and
 * finishWithToast closes the screen when input is missing.
 */
package com.mirodex.notables.PathDetail;

import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Path.PathPerson;
import com.mirodex.notables.Models.Path.PathVote;

import java.util.List;

public interface PathDetailView {

  void showPath(FeedItem feedItem, List<PathPerson> pathPeople, boolean isMyPath, PathVote vote);

  void finishWithToast();
}
