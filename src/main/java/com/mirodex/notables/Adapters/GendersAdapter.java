/*
 * Shows a single-choice list of gender options, each with a title, an optional icon and a
 * checkbox, and sends a new choice to the account. The caller's list of GenderItemModel entries is
 * kept by reference, so their selected flags are the shared state. Tapping an unselected row
 * clears every flag, sets its own flag and redraws all rows. It then updates the cached user
 * record held by the application and sends a patch request. getSelectedGenderType reads the same
 * flags back.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.Networking.PatchSocialAccountRequest;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;

import java.util.ArrayList;
import java.util.List;

public class GendersAdapter extends RecyclerView.Adapter<GendersAdapter.ViewHolder> {
    private final Context context;
    private List<GenderItemModel> genders;

    public GendersAdapter(Context context, List<GenderItemModel> models) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and the click loop need no null
        // checks; a non-null list is used as given, not copied.
        if (models != null)
            genders = models;
        else
            genders = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_settings_gender, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GendersAdapter.ViewHolder holder, int position) {
        final GenderItemModel item = genders.get(position);
        holder.mTitleTextView.setText(item.getTitle());
        // Zero or a negative value means no icon, and the drawable is cleared so a recycled row
        // does not keep the previous option's icon.
        if (item.getIcon() > 0) {
            holder.mIconImageView.setImageResource(item.getIcon());
        } else {
            holder.mIconImageView.setImageDrawable(null);
        }
        holder.mCheckBox.setChecked(item.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so no duplicate request
                // is sent.
                if (!item.isSelected()) {
                    for (GenderItemModel gender : genders) {
                        gender.setIsSelected(false);
                    }
                    item.setIsSelected(true);

                    // Every row is redrawn because the old selection could be at any position;
                    // refreshing only this row would leave the previous checkbox ticked.
                    notifyDataSetChanged();
                    PatchSocialAccountRequest request = new PatchSocialAccountRequest();
                    // The cached user record changes here, before and without waiting for the
                    // patch request.
                    NotablesApplication.getInstance().getAccountInfo().getUserResult().setGender(item.getType());
                    request.setGender(GenderType.getJSONValue(item.getType()));
                    DataManager.patchSocialAccount(request);
                }
            }
        });
    }

    /**
     * Returns the type of the first selected entry in list order, or UNKNOWN when none is
     * selected, as with an empty list.
     */
    public GenderType getSelectedGenderType() {
        for (GenderItemModel gender : genders) {
            if (gender.isSelected()) {
                return gender.getType();
            }
        }
        return GenderType.UNKNOWN;
    }

    @Override
    public int getItemCount() {
        return (genders.size());
    }

    public static class GenderItemModel {
        int title;
        int icon;
        boolean selected;
        GenderType type;

        /**
         * Arguments come as icon then title, and both are plain ints, so a swapped call still
         * compiles; only the annotations let static checks flag it.
         */
        public GenderItemModel(@DrawableRes int icon, @StringRes int title, GenderType type, boolean selected) {
            this.title = title;
            this.icon = icon;
            this.selected = selected;
            this.type = type;
        }

        public int getTitle() {
            return title;
        }

        public int getIcon() {
            return icon;
        }

        public GenderType getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setIsSelected(boolean value) {
            selected = value;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTextView;

        @BindView(R.id.iv_icon)
        ImageView mIconImageView;

        @BindView(R.id.checkbox)
        CheckBox mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
