/*
 * Screen contract used by FriendsPresenter and FriendsAdapter: it shows the sorted friend list or
 * an error, opens a friend's detail page, offers the private-feed dialog, exposes its activity and
 * binds each friend row.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.mirodex.notables.Models.Networking.CalculateRelationshipCallback;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.friends.FriendsListView;

import java.util.List;

public interface FriendsView {
    void showFriendsSorted(List<DiscoverableUser> users);

    void showFriendsError();

    void showPrivateFeedOptInDialog();

    void moveToDetailPage(CalculateRelationshipCallback callback, DiscoverableUser user);

    FragmentActivity getActivityObject();

    void bindFromAdapter(FriendsListView view, DiscoverableUser user);

}
