package unnamed;

import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Networking.DiscoverableUser;

import java.util.List;

public interface FeedView {
    void showPrivateFeed();

    void addToFeed(List<FeedItem> feed);

    void showFeed(List<FeedItem> feed);

    /**
     * isEmpty set to true shows the empty state, and false hides it.
     */
    void showEmpty(boolean isEmpty);

    void showFeedProgress(boolean loading);

    void showFeedError(Throwable e);

    void bindPerson(DiscoverableUser person);

    void bindRelatedPerson(DiscoverableUser person);

    void bindNotCalculatedPerson();

    void bindNotRelatedPerson();

    void showCalculating(boolean calculating);

    /**
     * ProfilePresenter passes false for isTarget once a calculated relationship arrives.
     */
    void showPath(FeedItem source, FeedItem target, String sourceId, boolean isTarget);

    void showPathFromListClick(FeedItem item);

    void showRelationship(DiscoverableUser person);

    void loadNextPage();
}
