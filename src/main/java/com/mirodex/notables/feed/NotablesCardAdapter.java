/*
 * Drives the feed grid. An optional friend-strip header, switched on by setHeaderCount, comes
 * before the feed items. Each item is shown either as a full notable card or as one of three card
 * layouts picked from its NotableType. Items arrive through addItems, and binding the last item
 * asks the feed view for the next page. Adapter positions differ from list indexes by headerCount,
 * so lookups go through toDataPosition. The special cards share one button listener that finds its
 * item by id and acts according to the item's type.
 */
package com.mirodex.notables.feed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Events.LaunchFBAppInviteEvent;
import com.mirodex.notables.Events.ScrollToCardEvent;
import com.mirodex.notables.FacebookFeatures;
import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FacebookFriendsContainer;
import com.mirodex.notables.Models.FamilyHelpUrl;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.IdentifierWrapper;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.NotableCardView;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.EmptyStateCardActions;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.StateListDrawableUtils;
import com.mirodex.notables.utilities.Utilities;
import com.bumptech.glide.RequestManager;
import com.facebook.FacebookRequestError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class NotablesCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type codes are negative, so they never collide with the default type 0 that plain
     * notable cards get from the superclass. ITEM_NOT_FOUND also serves as the invite-tile type in
     * FriendStripAdapter and as the no-match result of getItemPositionById.
     */
    private static final int FRIEND_STRIP = -5;
    private static final int FRIENDS_CARD = -3;
    private static final int EMPTY_STATE_CARD = -2;
    private static final int EMBARRASSING_CARD = -4;
    public static final int ITEM_NOT_FOUND = -1;
    private static final String TAG = NotablesCardAdapter.class.getSimpleName();
    /**
     * Expected to be 0 or 1. getItemViewType treats position 0 as the friend strip only when this
     * is exactly 1, and all position mapping adds or subtracts it.
     */
    private int headerCount = 0;
    private final FeedFragment feedFragment;
    private final RequestManager requestManager;
    /**
     * Stays null until the help URL request in the constructor delivers a value, so a TREEINVITE
     * tap before then passes null on.
     */
    private String helpUrl;
    /**
     * Passed to each notable card when it is bound, and restored on a staggered grid by addItems
     * whenever the list is non-empty.
     */
    private int spanCount;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Saved by onCreateViewHolder and read later by the bind methods and the click listener, so it
     * is null until the first holder is created.
     */
    private Context context;
    private FriendStripAdapter friendStripAdapter;

    private List<FeedItem> items = new ArrayList<FeedItem>();

    /**
     * Shared by every empty-state and friends-card button. The button tag holds the item's id
     * wrapper, set at bind time, and that id is used to find the item's list index.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int location = ITEM_NOT_FOUND;
            // The search goes by id rather than by holder position, so it still finds the item
            // after the list shifts. If the item is gone, the tap does nothing.
            location = getItemPositionById(((IdentifierWrapper) view.getTag()).getId());

            if (location != ITEM_NOT_FOUND) {
                NotableType type = items.get(location).getType();

                switch(type) {
                    case EMPTY:
                        // Posts the list index of the following item; an item at index 4 sends 5.
                        // This is a data index, not an adapter position.
                        BusProvider.getBus().post(new ScrollToCardEvent(++location));
                        break;
                    case FRIENDUNLOCK:
                        BusProvider.getBus().post(new LaunchFBAppInviteEvent(items.get(location)));
                        LoggerUtil.logEvent("Friend Unlock");
                        break;
                    case PREVIEW:
                        break;
                    case TREEINVITE:
                        EmptyStateCardActions.treeInvite(context, helpUrl);
                        break;
                    case TREEWORK:
                        // Opens the tab activity and asks for tab 2, without a transition
                        // animation, bringing an existing instance of it to the front if there is
                        // one.
                        Intent intent = new Intent(context, TabActivityBase.class);
                        intent.putExtra("tabToShow", 2);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                        break;
                    case DNAPURCHASE:
                        break;
                    case APPREVIEW:
                        Utilities.openPlayMarket(context);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public NotablesCardAdapter(final FeedFragment feedFragment, final RequestManager requestManager) {
        // feedView and feedFragment hold the same object. feedView is typed as FeedMvpView and is
        // used here only to request the next page.
        this.feedView = feedFragment;
        this.feedFragment = feedFragment;
        FamilyHelpUrl helpUrl = new FamilyHelpUrl();
        // The help URL arrives asynchronously; an error is only printed and leaves helpUrl null.
        helpUrl.getHelpUrl().subscribe(result -> {
           this.helpUrl = result;
        }, e -> {
            e.printStackTrace();
        });

        // One strip adapter is created here and shown by every friend-strip RecyclerView; callers
        // fill it through getFriendStripAdapter.
        this.friendStripAdapter = new FriendStripAdapter(this.feedFragment.getActivity());
        this.requestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        if (viewType == FRIEND_STRIP) {
            // The strip is a horizontal RecyclerView built in code rather than inflated, and it
            // displays the shared friendStripAdapter.
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            recyclerView.setAdapter(friendStripAdapter);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            viewHolder = new FriendStripViewHolder(recyclerView);
        } else if (viewType == FRIENDS_CARD) {
            View v = inflater.inflate(R.layout.notable_friends_card, parent, false);
            viewHolder = new FriendsCardViewHolder(v);
        } else if (viewType == EMPTY_STATE_CARD) {
            View v = inflater.inflate(R.layout.notable_empty_state_card, parent, false);
            viewHolder = new EmptyStateCardViewHolder(v);
        } else if (viewType == EMBARRASSING_CARD) {
            View v = inflater.inflate(R.layout.how_embarrassing_empty_state_card, parent, false);
            viewHolder = new EmbarrassingCardViewHolder(v);
        }else {
            NotableCardView cardView = new NotableCardView(parent.getContext());
            viewHolder = new NotableCardViewHolder(cardView);
        }

        return viewHolder;
    }

    /**
     * Where data is bound to the holder, it must be transformed to the
     * correct holder accordingly
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // From here on, position is a list index. For the friend-strip header with headerCount 1
        // it becomes -1, and that branch never reads items.
        position = toDataPosition(position);

        // Binding the last item, for example index 19 of 20, requests the next page. With an empty
        // list, the header's -1 also passes this test.
        if (position >= (getFeedItemsCount() - 1)) {
            feedView.loadNextPage();
        }

        if (holder instanceof  NotableCardViewHolder) {
            NotableCardViewHolder notableCardHolder = (NotableCardViewHolder) holder;
            final FeedItem item = items.get(position);
            notableCardHolder.cardView.setFeedItem(item, spanCount);
        } else if (holder instanceof EmbarrassingCardViewHolder) {
            // Embarrassing holders must be tested before empty-state holders, because they
            // subclass them and would otherwise take that branch.
            bindEmbarrassingCard(holder, position);
        } else if (holder instanceof EmptyStateCardViewHolder) {
            bindEmptyStateCard(holder, position);
        } else if (holder instanceof FriendsCardViewHolder) {
            bindFriendsCard(holder, position);
        } else if (holder instanceof FriendStripViewHolder) {
            // The friend strip spans the full width of the grid
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    new StaggeredGridLayoutManager.LayoutParams(
                            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);

            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills the image, the texts and the action button from the item. The button's tag is the
     * item's id object, which the shared click listener reads back, and its background is chosen
     * by the item's type.
     */
    private void bindEmptyStateCard(RecyclerView.ViewHolder holder, int position) {
        EmptyStateCardViewHolder emptyStateCardViewHolder = (EmptyStateCardViewHolder) holder;
        final FeedItem item = items.get(position);

        requestManager.load(item.getMedia().getImageUrl()).into(emptyStateCardViewHolder.mImageView);
        emptyStateCardViewHolder.mTextView.setText(item.getDescriptor().getDescription());
        emptyStateCardViewHolder.mImageTextView.setText(item.getDescriptor().getTitle());
        emptyStateCardViewHolder.mButton.setText(item.getContentLink().getAction());
        emptyStateCardViewHolder.mButton.setTag(item.getId());
        emptyStateCardViewHolder.mButton.setOnClickListener(buttonClickListener);
        emptyStateCardViewHolder.mButton.setBackground(StateListDrawableUtils.forEmptyStateCardType(context, item.getType()));
    }

    private void bindFriendsCard(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FriendsCardViewHolder) {
            final FriendsCardViewHolder friendsCardHolder = (FriendsCardViewHolder) holder;
            final FeedItem item = items.get(position);

            // The friend list is fetched again on every bind and applied when the response
            // arrives. The description and button below are set right away, without waiting for
            // it.
            FacebookFeatures.getUserFriends(response -> {
                FacebookRequestError error = response.getError();
                if (error != null) {
                    Log.d(TAG, error.toString());
                } else {
                    String resposneStr = response.getRawResponse();

                    Gson gson = new Gson();
                    // The raw response text is parsed into FacebookFriendsContainer; an error
                    // response is only logged, and the avatars are left as they were.
                    FacebookFriendsContainer fbFriends = gson.fromJson(resposneStr,
                            FacebookFriendsContainer.class);
                    if (fbFriends != null) {
                        List<FacebookFriendsContainer.Datum> fbFrinedDatum = fbFriends.getData();
                        for (int i=0; i < fbFrinedDatum.size(); ++i) {
                            // Only the first six friends get an avatar, one per image view in
                            // order. With nine friends, indexes 6 to 8 are skipped.
                            if (i < FriendsCardViewHolder.AVATAR_IMAGES_COUNT) {
                                String url = "https://graph.facebook.com/" + fbFrinedDatum.get(i).getId() + "/picture?type=large";
                                ImageView imageView = friendsCardHolder.mImageViews.get(i);
                                imageView.setContentDescription(fbFrinedDatum.get(i).getName());
                                requestManager.load(url).asBitmap().transform(new CircleCropTransformation(context)).into(imageView);
                            }
                        }
                    }
                }
            });

            friendsCardHolder.mTextView.setText(item.getDescriptor().getDescription());
            friendsCardHolder.mButton.setText(item.getContentLink().getAction());
            friendsCardHolder.mButton.setTag(item.getId());
            friendsCardHolder.mButton.setOnClickListener(buttonClickListener);
            friendsCardHolder.mButton.setBackground(StateListDrawableUtils.forEmptyStateCardType(context, item.getType()));
        }
    }

    private void bindEmbarrassingCard(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmbarrassingCardViewHolder) {
            // The holder subclasses the empty-state holder, so the shared fields are filled first
            // and the avatar is added after.
            bindEmptyStateCard(holder, position);

            EmbarrassingCardViewHolder embarrassingCardViewHolder = (EmbarrassingCardViewHolder) holder;
            String avatarURL = null;
            AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
            // Any link in the chain to the avatar URL may be missing. Any gap leaves avatarURL
            // null, and the load still runs with the placeholder drawable set.
            if (accountInfo != null && accountInfo.getUserResult() != null && accountInfo.getUserResult().getMedia() != null) {
                avatarURL = accountInfo.getUserResult().getMedia().getImageUrl();
            }
            requestManager.load(avatarURL).asBitmap().transform(new CircleCropTransformation(context)).placeholder(R.drawable.friends_card_avatar_4).into(embarrassingCardViewHolder.avatarView);
        }
    }

    /**
     * addItems uses these values to switch a StaggeredGridLayoutManager between one column and
     * this span count; before this is called, the column count is left alone.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager,
            int spanCount) {
        this.layoutManager = layoutManager;
        this.spanCount = spanCount;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Only notable cards are reset here, through clearAllData; other holders are reused as
        // they are.
        if (holder instanceof NotableCardViewHolder ) {
            ((NotableCardViewHolder) holder).cardView.clearAllData();
        }
    }

    /**
     * Non-notable items are assigned their own view type.
     * Notable items use the default view type.
     */
    @Override
    public int getItemViewType(int position) {
        // dataPosition is -1 for the header, so the header check must come before any items.get
        // call. With headerCount 1, position 3 reads items.get(2).
        int dataPosition = toDataPosition(position);
        if (position == 0 && headerCount == 1) {
            return FRIEND_STRIP;
        } else if (items.get(dataPosition).getType() == NotableType.FRIENDUNLOCK) {
            return FRIENDS_CARD;
        } else if (items.get(dataPosition).getType() == NotableType.EMPTY) {
            // EMPTY items use the embarrassing layout rather than the generic empty-state one.
            return EMBARRASSING_CARD;
        } else if (items.get(dataPosition).getType() == NotableType.TREEINVITE
                || items.get(dataPosition).getType() == NotableType.TREEWORK
                || items.get(dataPosition).getType() == NotableType.PREVIEW
                || items.get(dataPosition).getType() == NotableType.DNAPURCHASE
                || items.get(dataPosition).getType() == NotableType.APPREVIEW) {
            return EMPTY_STATE_CARD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() + headerCount : headerCount;
    }

    /**
     * Inverse of toDataPosition: with one header, list index 0 is adapter position 1.
     */
    public int toAdapterPosition(int dataPosition) {
        return dataPosition + headerCount;
    }

    private int toDataPosition(int adapterPosition) {
        return adapterPosition - headerCount;
    }

    private final FeedMvpView feedView;

    public int getFeedItemsCount() {
        return items.size();
    }

    public void addItems(List<FeedItem> mItems) {
        // When the list was null, the given list is adopted as it is; otherwise the new items are
        // appended after the existing ones.
        if (items == null) {
            items = mItems;
        } else {
            items.addAll(mItems);
        }

        // A staggered grid shows a single column while empty, otherwise the configured span count.
        if ((layoutManager instanceof StaggeredGridLayoutManager) && (items.size() == 0)) {
            ((StaggeredGridLayoutManager)layoutManager).setSpanCount(1);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager)layoutManager).setSpanCount(spanCount);
        }

        notifyDataSetChanged();
    }

    public void clear() {
        // Removes items without touching headerCount, so a friend-strip header stays.
        items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changing it without a notify call leaves the adapter out
     * of step with it.
     */
    public List<FeedItem> getItems() {
        return items;
    }

    /**
     * Linear search that compares the inner id string of each item's id wrapper. It returns a list
     * index, not an adapter position, or ITEM_NOT_FOUND when nothing matches.
     */
    public int getItemPositionById(String id) {
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getId().getId().equals(id)) {
                return i;
            }
        }
        return  ITEM_NOT_FOUND;
    }

    public static class NotableCardViewHolder extends RecyclerView.ViewHolder {
        private NotableCardView cardView;

        public NotableCardViewHolder(NotableCardView cardView) {
            super(cardView);
            this.cardView = cardView;
        }
    }

    public static class EmptyStateCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.empty_state_card_imageView) ImageView mImageView;
        @BindView(R.id.empty_state_card_textView) TextView mTextView;
        @BindView(R.id.empty_state_card_imageTextView) TextView mImageTextView;
        @BindView(R.id.empty_state_card_button) Button mButton;

        public EmptyStateCardViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Reuses the four empty-state views and adds the avatar image, which is looked up by id after
     * the parent constructor has bound the rest.
     */
    public static class EmbarrassingCardViewHolder extends EmptyStateCardViewHolder {
        ImageView avatarView;

        public EmbarrassingCardViewHolder(View v) {
            super(v);
            avatarView = ButterKnife.findById(v, R.id.how_embarrassing_card_image);
        }
    }

    public static class FriendsCardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Matches the six avatar ids bound into mImageViews; bindFriendsCard uses it to cap how
         * many friends are shown.
         */
        public static final int AVATAR_IMAGES_COUNT = 6;
        @BindViews({R.id.friend_avatar_1, R.id.friend_avatar_2, R.id.friend_avatar_3, R.id.friend_avatar_4, R.id.friend_avatar_5, R.id.friend_avatar_6}) List<ImageView> mImageViews;
        @BindView(R.id.friends_card_textView) TextView mTextView;
        @BindView(R.id.friends_card_button) Button mButton;

        public FriendsCardViewHolder(View v) {
            super(v);
            ButterKnife.setDebug(true);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Wraps the strip RecyclerView. As an inner class, each instance keeps a reference to its
     * enclosing adapter.
     */
    public class FriendStripViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;

        public FriendStripViewHolder(View recyclerView) {
            super(recyclerView);

            this.recyclerView = (RecyclerView) recyclerView;
        }
    }

    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * No change notification is sent here; getItemCount and every position mapping use the new
     * value from their next call on.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * Gives callers the shared strip adapter, whose setUsers fills the friend strip.
     */
    public FriendStripAdapter getFriendStripAdapter() {
        return friendStripAdapter;
    }
}
