/*
 * Shows a path of people in a RecyclerView, one row per person: position 0 is a header, the last
 * position is a footer with a vote panel, and the positions in between are item rows.
 * onCreateViewHolder picks the layout by the type from getItemViewType, and onBindViewHolder fills
 * the row from the people list. A tap in the footer reaches the shared voteListener. It adds
 * feedback to the vote, sends it through DataManager, logs an event and, on a down vote, offers to
 * hide the feed item. When the footer's slide-away animation ends, the listener rebinds the
 * footer, which checks the vote again.
 */
package com.mirodex.notables.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Path.Feedback;
import com.mirodex.notables.Models.Path.PathPerson;
import com.mirodex.notables.Models.Path.PathVote;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.PathUtilities;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PathDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String logTag = PathDetailAdapter.class.getSimpleName();

    /**
     * Read from the end of people when the adapter is built, so an empty list throws
     * IndexOutOfBoundsException in the constructor. Vote feedback and the footer's hidden state
     * are keyed on this person's gid.
     */
    private final PathPerson lastPerson;
    private List<PathPerson> people;
    private FeedItem feedItem;
    /**
     * May be null until the first vote. voteListener creates it then and keeps adding feedback to
     * that same object.
     */
    private PathVote vote;
    private boolean isUserPath;
    public static final int RETURN_TO_FEED = 1011;

    private RelationshipPathDetailListener listener;

    public PathDetailAdapter(FeedItem feedItem, List<PathPerson> people, boolean isUserPath, PathVote vote, RelationshipPathDetailListener listener) {
        this.lastPerson = people.get(people.size() - 1);
        this.people = people;
        this.isUserPath = isUserPath;
        this.listener = listener;
        this.feedItem = feedItem;
        this.vote = vote;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types are 0 for the header, 1 for the footer and anything else for an item.
        // Only the footer receives voteListener and the parent's context, which it later casts to
        // Activity.
        switch (viewType) {
            case 0:
                View headerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_path_header_row, parent, false);
                return new HeaderViewHolder(headerLayoutView);
            case 1:
                View footerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_path_footer_row, parent, false);
                return new FooterViewHolder(footerLayoutView, voteListener, parent.getContext());
            default:
                View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_path_list_item, parent, false);
                return new ItemViewHolder(itemLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row type reads the person at its own position, so the header shows the first
        // person and the footer shows the last one.
        PathPerson person = people.get(position);

        switch (holder.getItemViewType()) {
            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                PathUtilities.loadImageForGender(person, headerViewHolder.mSpikeImageView);
                headerViewHolder.mSpikeName.setText(person.getFullName());
                PathUtilities.setLifespan(person, headerViewHolder.mSpikeYears);
                break;
            case 1:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

                // A stored vote that already holds the last person's gid hides the panel. This
                // covers the rebind that follows the hide animation, so the panel does not come
                // back after voting.
                if (vote != null && vote.containsGid(lastPerson.getGid())) {
                    footerViewHolder.showHideVoteDialog(View.GONE);
                } else {
                    footerViewHolder.showHideVoteDialog(View.VISIBLE);
                }

                PathUtilities.loadFooterImageForGender(isUserPath, lastPerson, person, feedItem, footerViewHolder.mSpikeImageView);
                footerViewHolder.mSpikeNameTextView.setText(person.getFullName());
                footerViewHolder.mSpikeRelationShipTextView.setText(person.getRelationship());

                // The footer's top divider shows only on a two-person path, where no item row sits
                // between the header at position 0 and the footer at position 1.
                footerViewHolder.mFooterTopDividerImageView.setVisibility(people.size() == 2 ? View.VISIBLE : View.GONE);
                break;
            default:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.mNameTextView.setTag(position);
                PathUtilities.loadRoundedLeftCornersImageForGender(person, itemViewHolder.mImageView);
                itemViewHolder.mNameTextView.setText(person.getFullName());
                PathUtilities.setLifespan(person, itemViewHolder.mLifespanTextView);
                PathUtilities.setRelationshipTextAndColorForGender(person, itemViewHolder.mRelationshipTextView);

                // The first item row shows both dividers, the last position shows neither, and any
                // other row shows only the bottom one. For example, with five people, position 1
                // gets both dividers, while positions 2 and 3 get only the bottom one.
                if (position == 1) {
                    itemViewHolder.mTopDividerView.setVisibility(View.VISIBLE);
                    itemViewHolder.mBottomDividerView.setVisibility(View.VISIBLE);
                } else if (position == people.size() - 1) {
                    itemViewHolder.mTopDividerView.setVisibility(View.GONE);
                    itemViewHolder.mBottomDividerView.setVisibility(View.GONE);
                } else {
                    itemViewHolder.mTopDividerView.setVisibility(View.GONE);
                    itemViewHolder.mBottomDividerView.setVisibility(View.VISIBLE);
                }

                break;
        }
    }


    /**
     * Shared by the footer holders. It keeps the vote state and the network calls in the adapter,
     * so a holder only reports clicks and animation ends.
     */
    private FooterViewHolder.OnVoteEventListener voteListener = new FooterViewHolder.OnVoteEventListener() {

        @Override
        public void onVoteClick(boolean isVoteUp, Context context) {

            // A path with no earlier vote gets a new PathVote here, and this is the object later
            // handed to listener.pathVote.
            if (vote == null) {
                vote = new PathVote();
            }

            // An up vote is recorded as 1 and a down vote as 0, both against the last person's
            // gid. Each click adds another Feedback entry.
            vote.addItem(new Feedback(lastPerson.getGid(), isVoteUp ? 1 : 0));

            // listener.pathVote runs only when the update succeeds. A failure is passed to
            // LoggerUtil.logException and the local vote keeps the new entry.
            DataManager.updateVote(feedItem.getId().getId(), vote)
                    .subscribe(response -> {
                        if (listener != null) {
                            listener.pathVote(vote);
                        }
                    }, LoggerUtil::logException);

            // The analytics event is logged at once, without waiting for the update to finish.
            MixPanelEvent event = new MixPanelEvent();
            event.setResponse(isVoteUp ? context.getString(R.string.vote_up) : context.getString(R.string.vote_down));
            event.setLine(isUserPath ? context.getString(R.string.line_user) : context.getString(R.string.line_notable));
            LoggerUtil.logEvent("Path Vote", event);

            // Only a down vote offers to hide the card. The dialog is not cancelable, so the user
            // must pick one of its two buttons.
            if (!isVoteUp) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.hide_from_feed_title)
                        .setCancelable(false)
                        .setMessage(String.format(context.getString(R.string.hide_from_feed_message), feedItem.getSafeHeaderDescriptorTitle()))
                        .setNegativeButton(R.string.no_thanks, (dialog, which) -> {
                        })
                        .setPositiveButton(R.string.yes_hide, (dialogInterface, i) -> {
                            // The hidden flag is set on the item before DataManager.setHidden
                            // receives it. After the event is logged, the listener is asked to
                            // return to the feed.
                            feedItem.getProperties().setHidden(true);
                            DataManager.setHidden(feedItem);

                            MixPanelEvent mpe = LoggerUtil.addFeedParams(feedItem);
                            mpe.setSource(context.getString(R.string.path_vote_down));
                            LoggerUtil.logEvent("Card Hide", mpe);

                            if (listener != null) {
                                listener.returnToFeed(feedItem);
                            }
                        })
                        .create()
                        .show();
            }
        }

        @Override
        public void onAnimationEnd() {
            // The footer is the last item
            notifyItemChanged(getItemCount() - 1);
        }
    };


    @Override
    public int getItemCount() {
        // The header and footer are people from the list, not extra rows. With n people and n of
        // at least 2, there is one header, one footer and n - 2 item rows.
        return people.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position-0 test comes first, so a one-person list shows only a header and no vote
        // footer.
        return position == 0 ? 0 : position == getItemCount() - 1 ? 1 : 2;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView mNameTextView;

        @BindView(R.id.tvRelationship)
        TextView mRelationshipTextView;

        @BindView(R.id.tvLifespan)
        TextView mLifespanTextView;

        @BindView(R.id.topDivider)
        View mTopDividerView;

        @BindView(R.id.bottomDivider)
        View mBottomDividerView;

        @BindView(R.id.imageView)
        ImageView mImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSpikeName)
        TextView mSpikeName;

        @BindView(R.id.tvSpikeYears)
        TextView mSpikeYears;

        @BindView(R.id.ivSpikeHeader)
        ImageView mSpikeImageView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Owns the vote panel. A click goes to OnVoteEventListener and swaps the buttons for a
     * thank-you text. Two seconds later the panel slides down, is hidden, and the listener is told
     * so the footer can be rebound.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivSpikeHeader)
        ImageView mSpikeImageView;

        @BindView(R.id.tvSpikeName)
        TextView mSpikeNameTextView;

        @BindView(R.id.tvSpikeRelationship)
        TextView mSpikeRelationShipTextView;

        @BindView(R.id.ivFooterTopDivider)
        ImageView mFooterTopDividerImageView;

        @BindView(R.id.fl_vote)
        FrameLayout mFrameLayoutVote;

        @BindView(R.id.textView_vote)
        TextView mTextViewVote;

        @BindView(R.id.linearLayout_vote_buttons)
        LinearLayout mLinearLayoutButtons;

        private FooterViewHolder.OnVoteEventListener voteListener;
        /**
         * This must be an Activity, because showThanks casts it to post the hide back to the UI
         * thread.
         */
        private Context context;


        public FooterViewHolder(View itemView, FooterViewHolder.OnVoteEventListener voteListener, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.voteListener = voteListener;
            this.context = context;

        }

        /**
         * Sets the visibility of the whole vote frame, including its text and buttons.
         */
        public void showHideVoteDialog(int visibility) {
            mFrameLayoutVote.setVisibility(visibility);
        }

        @OnClick(R.id.ibutton_up)
        public void voteLikeClicked() {
            voteListener.onVoteClick(true, context);
            showThanks();
        }

        @OnClick(R.id.ibutton_down)
        public void voteDislikeClicked() {
            voteListener.onVoteClick(false, context);
            showThanks();
        }

        private void showThanks() {
            mTextViewVote.setText(R.string.vote_thanks);
            mLinearLayoutButtons.setVisibility(View.GONE);

            // Each click creates its own single-thread scheduler. After two seconds the scheduler
            // posts hideVotePanel to the UI thread, since views may only be changed there.
            final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(() -> ((Activity) context).runOnUiThread(() -> hideVotePanel()), 2, TimeUnit.SECONDS);
            // The scheduled hide still runs; the thread ends after it.
            scheduler.shutdown();
        }

        private void hideVotePanel() {
            // Moves the frame down by its own height over 1000 ms. For example, a 120 px frame
            // ends 120 px below where it started.
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, mFrameLayoutVote.getHeight());
            animate.setDuration(1000);
            animate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation does not keep its end position, so the frame is set to GONE
                    // here to stay hidden. The adapter is then told so it can rebind the footer.
                    showHideVoteDialog(View.GONE);
                    voteListener.onAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mFrameLayoutVote.startAnimation(animate);
        }


        /**
         * Implemented by the adapter's voteListener. onVoteClick runs before the thank-you text
         * appears, and onAnimationEnd runs after the panel has slid away.
         */
        public interface OnVoteEventListener {
            void onVoteClick(boolean isVoteUp, Context context);

            void onAnimationEnd();
        }
    }

}
