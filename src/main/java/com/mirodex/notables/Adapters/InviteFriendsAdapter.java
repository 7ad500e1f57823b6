/*
 * Lists invite options, each shown as a title and an icon, and forwards row taps to an optional
 * listener. onBindViewHolder stores each row's model as the item view's tag, and the click handler
 * reads it back. The listener therefore gets the view, the bound position and the model together.
 * Holders have their text and image cleared when they are recycled.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Fragments.RecyclerViewFragment;
import com.mirodex.notables.R;

import java.util.List;

public class InviteFriendsAdapter extends RecyclerView.Adapter<InviteFriendsAdapter.ViewHolder> {
    private RecyclerViewFragment.OnItemClickListener<InviteFriendModel> itemClickListener;
    private List<InviteFriendModel> models;

    public InviteFriendsAdapter(List<InviteFriendModel> models, RecyclerViewFragment.OnItemClickListener<InviteFriendModel> itemClickListener) {
        this.models = models;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Without a listener, rows still accept taps, but the handler does nothing.
     */
    public InviteFriendsAdapter(List<InviteFriendModel> models) {
        this.models = models;
        this.itemClickListener = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewItem = layoutInflater.inflate(R.layout.item_invite_friends, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(InviteFriendsAdapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        InviteFriendModel model = models.get(position);

        // Set item views based on the data model
        holder.mTitleTextView.setText(model.title);
        holder.mIconImageView.setImageResource(model.icon);
        // The tag lets the click handler take the model from the view instead of indexing into the
        // list again.
        holder.itemView.setTag(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, position, (InviteFriendModel) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called against it.
        return models == null ? 0 : models.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.mTitleTextView.setText(null);
        // Clearing the image drops the icon while the holder sits in the recycle pool; the next
        // bind sets a new resource.
        holder.mIconImageView.setImageBitmap(null);
    }

    public static class InviteFriendModel {
        int title;
        int icon;
        InviteFriendType type;

        /**
         * Unlike GenderItemModel, title comes before icon here; both are ints, so the order is not
         * type-checked.
         */
        public InviteFriendModel(InviteFriendType type, @StringRes int title, @DrawableRes int icon) {
            this.title = title;
            this.icon = icon;
            this.type = type;
        }

        public InviteFriendType getType() {
            return type;
        }
    }

    public enum InviteFriendType {
        DEFAULT,
        FACEBOOK
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView mTitleTextView;

        @BindView(R.id.iv_icon)
        ImageView mIconImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
