/*
 * Builds the friends screen as an Epoxy list: a fixed header row, a fixed nearby row, and then one
 * row per user. The constructor adds the two fixed models once, and setUsers replaces only what
 * follows the nearby row, so the fixed rows keep their positions across updates. Each model's bind
 * sets up click handling: the nearby row swaps in the nearby fragment, the header launches the
 * invite screen, and a friend row hands binding and navigation back to the FriendsView that owns
 * the list. The activity comes from that view when the adapter is created.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.R;
import com.mirodex.notables.friends.FriendHeaderView;
import com.mirodex.notables.friends.FriendNearbyView;
import com.mirodex.notables.friends.FriendsListView;
import com.mirodex.notables.friends.NearbyFragment;
import com.mirodex.notables.invite.InviteActivity;
import com.mirodex.notables.utilities.FragmentUtils;
import com.mirodex.notables.utilities.LoggerUtil;

import java.util.List;

public class FriendsAdapter extends EpoxyAdapter {
    private FriendsView friendsView;
    private FragmentActivity activity;
    private final NearbyModel nearbyModel;

    public FriendsAdapter(FriendsView friendsView) {
        activity = friendsView.getActivityObject();
        // Turns on Epoxy's model diffing for change notifications.
        enableDiffing();
        this.friendsView = friendsView;
        addModel(new HeaderModel());
        nearbyModel = new NearbyModel();
        addModel(nearbyModel);
    }

    public void setUsers(List<DiscoverableUser> users) {
        // Drops every friend row left from the previous call and keeps the header and nearby rows;
        // an empty list leaves just those two.
        removeAllAfterModel(nearbyModel);
        for (DiscoverableUser user : users) {
            addModel(new FriendModel(user));
        }
    }

    class NearbyModel extends EpoxyModel<FriendNearbyView> {

        private NearbyModel() {
        }

        @Override
        public void bind(FriendNearbyView view) {
            bindNearby(view);
        }

        @Override
        protected int getDefaultLayout() {
            return R.layout.friend_nearby_model;
        }

        public void bindNearby(FriendNearbyView view) {
            super.bind(view);
            view.mNearbyRow.setOnClickListener(v ->
                    FragmentUtils.replaceFragment(activity, NearbyFragment.newInstance(),
                            "fragment_nearby", R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true));
        }
    }

    class HeaderModel extends EpoxyModel<FriendHeaderView> {

        private HeaderModel() {
        }

        @Override
        public void bind(FriendHeaderView view) {
            bindHeader(view);
        }

        @Override
        protected int getDefaultLayout() {
            return R.layout.friend_header_model;
        }

        public void bindHeader(final FriendHeaderView view) {
            super.bind(view);
            // Devices without telephony get a Facebook-only header: the SMS button and subtitle
            // are hidden, and the title and button text are swapped.
            if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                view.mSelectedFriendsPhone.setOnClickListener((View phoneButton) -> {
                    Intent intent = new Intent(activity, InviteActivity.class);
                    intent.putExtra("mShareChannel", InviteActivity.SMS);
                    // Both invite launches use request code 104; the chosen channel travels in the
                    // mShareChannel extra.
                    activity.startActivityForResult(intent, 104);
                });
            } else {
                view.mSelectedFriendsPhone.setVisibility(View.GONE);
                view.mSubtitle.setVisibility(View.GONE);
                view.mTitle.setText(R.string.see_if_you_are_related_to_your_facebook_friends);
                view.mSelectFriendsFacebook.setText(R.string.select_friends);
            }
            view.mSelectFriendsFacebook.setOnClickListener(v -> {
                Intent intent = new Intent(activity, InviteActivity.class);
                intent.putExtra("mShareChannel", InviteActivity.FACEBOOK);
                activity.startActivityForResult(intent, 104);
                MixPanelEvent mixPanelEvent = new MixPanelEvent();
                mixPanelEvent.setSource("FriendProfile");
                LoggerUtil.logEvent("Path View", mixPanelEvent);

            });
        }
    }

    class FriendModel extends EpoxyModel<FriendsListView> {
        DiscoverableUser user;

        @Override
        public void bind(FriendsListView view) {
            bindFriend(view);
        }

        private FriendModel(DiscoverableUser user) {
            this.user = user;
        }

        @Override
        protected int getDefaultLayout() {
            return R.layout.friend_list_model;
        }

        public void bindFriend(FriendsListView view) {
            super.bind(view);
            view.setOnClickListener((v) -> {
                // Passes a null callback, so the detail page opens from the user alone, unlike the
                // calculate buttons in FriendsPresenter, which pass a server response.
                friendsView.moveToDetailPage(null, user);
            });
            // The owning view fills in the row content, not the model.
            friendsView.bindFromAdapter(view, user);
        }
    }
}
