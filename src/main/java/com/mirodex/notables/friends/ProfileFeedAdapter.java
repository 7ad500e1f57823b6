/*
 * Feeds the relatives grid: it inflates one item layout per row, loads each image cropped to a
 * square one third of the screen wide, and reports row taps and reaching the end of the list back
 * to a ProfileView. The list is null until setItems is called, and the count is 0 while it is
 * null. addItems then appends pages to that same list.
 */
package com.mirodex.notables.friends;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.R;
import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.ProfileView;

public class ProfileFeedAdapter extends RecyclerView.Adapter<ProfileFeedAdapter.SimpleNotableViewHolder> {
    /**
     * Held by reference, so addItems mutates the list that was passed to setItems.
     */
    private List<FeedItem> items;
    private final ProfileView listener;
    private final String socialId;

    ProfileFeedAdapter(ProfileView listener, String id) {
        this.listener = listener;
        socialId = id;
    }

    @Override
    public SimpleNotableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_simple_notable, parent, false);

        return new SimpleNotableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleNotableViewHolder holder, final int position) {
        // Binding the last row asks for the next page. For example, with 30 items, binding
        // position 29 calls loadNextPage.
        if (position >= getItemCount() - 1) {
            listener.loadNextPage();
        }
        final FeedItem feedItem = items.get(position);
        final Context context = holder.itemView.getContext();
        // The requested size is a third of the screen width; a screen 1080 px wide gives a 360 ×
        // 360 request, matching the three-column grid.
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Glide.with(context)
                .load(feedItem.getMedia().getImageUrl())
                .centerCrop()
                .override(screenWidth /3, screenWidth /3)
                .into(holder.mNotableImage);

        // The lambda captures the item bound at this moment, so a tap reports that item.
        holder.itemView.setOnClickListener(v -> listener.showPathFromListClick(feedItem));

        String copyright = feedItem.getMedia().getCopyright();
        holder.mInfo.setVisibility(TextUtils.isEmpty(copyright) ? View.INVISIBLE : View.VISIBLE);
        holder.mInfo.setOnClickListener(v -> {
            showCopyrightDialog(context, copyright);
        });
    }

    private void showCopyrightDialog(Context context, String copyright) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(copyright);
        builder.setTitle(R.string.copyright);
        builder.setPositiveButton(R.string.okay, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    public void setItems(List<FeedItem> feedItems) {
        items = feedItems;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current end and notifies only the inserted range; for example, 30 items
     * plus 10 gives notifyItemRangeInserted(30, 10). setItems must have supplied a list that can
     * grow.
     */
    void addItems(List<FeedItem> newItems) {
        int previousSize = items.size();
        items.addAll(previousSize, newItems);
        notifyItemRangeInserted(previousSize, newItems.size());
    }

    class SimpleNotableViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.notable_image)
        ImageView mNotableImage;

        @BindView(R.id.notable_info)
        ImageView mInfo;

        SimpleNotableViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
