package unnamed;

import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Networking.DiscoverableUser;

import java.util.List;

public interface FeedView {
    void showPrivateFeed();

    void addToFeed(List<FeedItem> feed);

    void showFeed(List<FeedItem> feed);

    /**
     * b set to true shows the empty state, and false hides it.
     */
    void showEmpty(boolean b);

    void showFeedProgress(boolean b);

    void showFeedError(Throwable e);

    void bindPerson(DiscoverableUser person);

    void bindRelatedPerson(DiscoverableUser person);

    void bindNotCalculatedPerson();

    void bindNotRelatedPerson();

    void showCalculating(boolean calculating);

    /**
     * ProfilePresenter passes false for showLoading once a calculated relationship arrives.
     */
    void showPath(FeedItem item, FeedItem person, String socialId, boolean showLoading);

    void showPathFromListClick(FeedItem path);

    void showRelationship(DiscoverableUser person);

    void loadNextPage();
}
