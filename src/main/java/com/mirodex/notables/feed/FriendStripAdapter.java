/*
 * Feeds a horizontal strip of people. Position 0 is always an invite tile that opens a custom
 * invite. Every later position shows one user from the list passed to setUsers, with photo, first
 * name and the last word of the last name, and tapping it opens the profile screen with that user
 * attached. Because the invite tile comes first, positions are shifted by one: the user list is
 * read at position minus one, and getItemCount adds one.
 */
package com.mirodex.notables.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.R;
import com.mirodex.notables.friends.ProfileActivity;
import com.mirodex.notables.utilities.FacebookUtilities;
import com.bumptech.glide.Glide;

import java.util.List;

public class FriendStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private List<DiscoverableUser> users;

    FriendStripAdapter(Activity ctx) {
        this.activity = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The invite tile is marked by ITEM_NOT_FOUND from getItemViewType, while person rows
        // carry the default type.
        if (viewType == NotablesCardAdapter.ITEM_NOT_FOUND) {
            View v = inflater.inflate(R.layout.item_friend_strip_invite, parent, false);
            viewHolder = new FriendStripInviteViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_friend_strip, parent, false);
            viewHolder = new FriendStripPersonViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FriendStripPersonViewHolder) {
            // The user is captured here, so the click listener opens the profile of the user bound
            // at this moment rather than whatever the holder shows later. For example, with three
            // users, position 2 reads users.get(1).
            DiscoverableUser user = users.get(adjustPosition(position));

            bindPersonViewHolder((FriendStripPersonViewHolder) holder, adjustPosition(position));

            ((FriendStripPersonViewHolder) holder).itemView.setOnClickListener(view -> {
                Intent profileIntent = new Intent(activity, ProfileActivity.class);
                profileIntent.putExtra("keyPerson", user);

                activity.startActivity(profileIntent);
            });
        } else if (holder instanceof FriendStripInviteViewHolder) {
            ((FriendStripInviteViewHolder) holder).itemView.setOnClickListener(view ->
                FacebookUtilities.launchCustomInvite(activity, null));
        } else {
            throw new IllegalStateException("FSA:66 - Unsupported View Holder Type");
        }
    }

    /**
     * Removes the invite tile at position 0. Only person positions, 1 and up, reach this method,
     * so the result is never negative.
     */
    private int adjustPosition(int position) {
        return position - 1;
    }

    private void bindPersonViewHolder(FriendStripPersonViewHolder holder, int position) {
        DiscoverableUser user = users.get(position);

        holder.mFirstName.setText(user.getFirstName());
        holder.mLastName.setText(lastWord(user.getLastName()));

        Glide.with(holder.mImageView.getContext())
            .load(user.getMedia().getImageUrl(240))
            .into(holder.mImageView);
    }

    /**
     * lastIndexOf returns -1 when there is no space, so a single word comes back whole; "a b c"
     * gives "c".
     */
    private String lastWord(String name) {
        return name.substring(name.lastIndexOf(" ") + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? NotablesCardAdapter.ITEM_NOT_FOUND : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the strip still shows the invite tile, so the count is never zero.
        return users != null ? users.size() + 1 : 1;
    }

    public void setUsers(List<DiscoverableUser> users) {
        this.users = users;

        notifyDataSetChanged();
    }


    class FriendStripPersonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.strip_image) ImageView mImageView;

        @BindView(R.id.strip_first_name) TextView mFirstName;
        @BindView(R.id.strip_last_name) TextView mLastName;

        FriendStripPersonViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class FriendStripInviteViewHolder extends RecyclerView.ViewHolder {
        FriendStripInviteViewHolder(View v) {
            super(v);
        }
    }
}
