/*
 * Feeds an autocomplete dropdown of Facebook contacts, showing each contact's name and profile
 * picture. Typing drives contactFilter: performFiltering calls queryContacts, which requests the
 * full list from DataManager into allContacts when it is absent or empty. It then returns either
 * that list or the contacts whose names contain the typed text. publishResults stores the matches
 * in filteredContacts, which getCount, getItem and getView all read; ArrayAdapter's own item
 * storage is never used.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Models.FacebookContact;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.StringUtils;
import com.facebook.login.widget.ProfilePictureView;

import java.util.ArrayList;
import java.util.List;

public class TreeMemberAutocompleteAdapter extends ArrayAdapter<FacebookContact> implements Filterable {
    /**
     * Unfiltered contacts; null until a DataManager response arrives, and requested again on each
     * query while null or empty.
     */
    private List<FacebookContact> allContacts;
    /**
     * Rows currently shown; publishResults is the only place that replaces it.
     */
    private List<FacebookContact> filteredContacts;

    private final Filter contactFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();

            List<FacebookContact> newContactList = queryContacts(constraint);

            // A null list leaves count at 0 and values null, so publishResults takes the
            // invalidate branch.
            if (newContactList != null) {
                result.values = newContactList;
                result.count = newContactList.size();
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Android runs performFiltering on a worker thread and this method on the UI thread.
            // With zero matches the dropdown is invalidated and filteredContacts keeps its
            // previous contents.
            if (filterResults != null && filterResults.count > 0) {
                // Results that are not an ArrayList leave the old list in place but still notify a
                // change.
                if (filterResults.values instanceof ArrayList) {
                    filteredContacts = (ArrayList<FacebookContact>) filterResults.values;
                }
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    static class ViewHolder {
        @BindView(R.id.tv_title) TextView mNameTextView;
        @BindView(R.id.iv_icon) ProfilePictureView mIconImageView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public TreeMemberAutocompleteAdapter(Context context) {
        // The layout and title id are handed to ArrayAdapter, but getView inflates and fills rows
        // itself.
        super(context, R.layout.item_tree_member_autocomplete, R.id.tv_title);
    }

    @Override
    public int getCount() {
        // No rows until a filtering has completed.
        return filteredContacts == null ? 0 : filteredContacts.size();
    }

    @Override
    public FacebookContact getItem(int position) {
        // Indexes the filtered list, so positions line up with getCount.
        return filteredContacts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get a ViewHolder as their tag; recycled rows reuse it and skip the view
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tree_member_autocomplete,
                    parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        FacebookContact currentContact = getItem(position);

        holder.mNameTextView.setText(currentContact.getName());
        holder.mIconImageView.setPresetSize(ProfilePictureView.SMALL);
        holder.mIconImageView.setProfileId(currentContact.getId());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return contactFilter;
    }

    /**
     * Returns allContacts itself, not a copy, when the text is empty.
     */
    private List<FacebookContact> queryContacts(CharSequence text) {
        Log.i("TreeMemberAutocomplete", "Starting autocomplete query for: " + text);

        // Load the full contact list once; it is filled in by the subscription
        if (allContacts == null || allContacts.isEmpty()) {
            DataManager.getFacebookContacts()
                    .subscribe(response -> {
                        // An empty response is stored as a new empty list, so the next query
                        // requests the contacts again.
                        if (response.body().getContacts().isEmpty()) {
                            allContacts = new ArrayList<>();
                        } else {
                            allContacts = response.body().getContacts();
                        }
                    }, error -> {
                        Toast.makeText(getContext(), R.string.error_getting_facebook_contacts, Toast.LENGTH_SHORT).show();
                    });
        }

        List<FacebookContact> newContactList;

        if (StringUtils.isEmpty(text)) {
            newContactList = allContacts;
        } else {
            newContactList = new ArrayList<>();

            for (FacebookContact currentContact : allContacts) {
                String contactName = currentContact.getName();
                // Case-insensitive substring match: typing "OL" matches any name containing "ol"
                // anywhere, and contacts with no name never match.
                if (contactName != null && contactName.toLowerCase().contains(String.valueOf(text).toLowerCase())) {
                    newContactList.add(currentContact);
                }
            }
        }
        return newContactList;
    }
}
