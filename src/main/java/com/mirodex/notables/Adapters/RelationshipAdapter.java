/*
 * Shows the app-wide connection list as rows with a photo, a full name, a relationship and an
 * invite checkbox. onBindViewHolder, getItemCount and getSelectedItemCount all read
 * NotablesApplication.getConnections() on each call instead of keeping a copy. Changes to that
 * list therefore have to go with a notify call to this adapter. Tapping a row flips that
 * connection's invite flag, updates its checkbox and posts a RelationInviteChangeEvent on the
 * shared bus. onViewRecycled blanks a row so a reused holder never shows the previous person.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Events.RelationInviteChangeEvent;
import com.mirodex.notables.Models.Connection;
import com.mirodex.notables.Models.Media;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapTransformation.SquareCropTransformation;
import com.mirodex.notables.utilities.BusProvider;
import com.bumptech.glide.Glide;

import java.util.List;

public class RelationshipAdapter extends RecyclerView.Adapter<RelationshipAdapter.RelationshipViewHolder> {

    /**
     * ButterKnife.bind in the constructor fills the four annotated fields from itemView, so the
     * inflated layout must contain all four ids.
     */
    public class RelationshipViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_relationPhoto)
        ImageView mRelationPhotoImageView;
        @BindView(R.id.tv_relativeName)
        TextView mRelativeNameTextView;
        @BindView(R.id.tv_relativeType)
        TextView mRelativeTypeTextView;
        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        public RelationshipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public RelationshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.relationship_view,parent,false);
        return new RelationshipViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RelationshipViewHolder holder, int position) {
        List<Connection> connections = NotablesApplication.getConnections();
        if(position <= connections.size() + 1 ) {
            // The final connection is captured by the click listener below, so a tap changes this
            // row's model object directly and the flag survives recycling.
            final Connection connection = connections.get(position);
            String fullName = connection.getFirstName() + " " + connection.getLastName();
            holder.mRelativeNameTextView.setText(fullName);
            holder.mRelativeTypeTextView.setText(connection.getRelationship()) ;

            // With no media no image load starts, and the image view keeps whatever the layout or
            // onViewRecycled left in it.
            if(connection.getMedia() != null) {

                Media media = connection.getMedia();
                Context context = holder.itemView.getContext();
                Glide.with(context).load(media.getImageUrl())
                        .transform(new SquareCropTransformation(context))
                        .into(holder.mRelationPhotoImageView);
            }

            // Set on every bind because holders move between positions; the model, not the view,
            // holds the invite state.
            holder.mCheckbox.setChecked(connection.isInvite());

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the model rather than the checkbox so the two cannot drift: invite
                    // false gives isChecked true, the box is checked, the model becomes true, then
                    // the event goes out.
                    boolean isChecked = !connection.isInvite();
                    holder.mCheckbox.setChecked(isChecked);
                    connection.setInvite(isChecked);
                    // The event carries no data, so subscribers must read the connections or call
                    // getSelectedItemCount to see the new state.
                    BusProvider.getBus().post(new RelationInviteChangeEvent());
                }
            };
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Counted live from the same shared list that onBindViewHolder indexes.
        return NotablesApplication.getConnections().size();
    }

    /**
     * Walks every connection and counts invite flags, so flags true, false, true give 2, and an
     * empty list gives 0.
     */
    public int getSelectedItemCount() {
        int selectedCount = 0;
        List<Connection> connections = NotablesApplication.getConnections();
        for(Connection connection : connections) {
            if (connection.isInvite()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    @Override
    public void onViewRecycled(RelationshipViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears text, image and check state so a recycled holder shows nothing stale before its
        // next bind.
        holder.mRelativeNameTextView.setText(null);
        holder.mRelativeTypeTextView.setText(null);
        holder.mRelationPhotoImageView.setImageBitmap(null);
        holder.mCheckbox.setChecked(false);
    }
}
