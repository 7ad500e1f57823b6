/*
 * Supplies place-name suggestions to an autocomplete view. The filter sends the typed text to
 * PlacesAPI's locationSearch and keeps each result's getHName string. performFiltering makes the
 * request synchronously with execute, which Filter runs off the UI thread. publishResults then
 * replaces the adapter's contents with the new names.
 */
package com.mirodex.notables.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.mirodex.notables.Models.Places.LocationSearchResult;
import com.mirodex.notables.utilities.PlacesAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

public class PlaceAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {

    public PlaceAutocompleteAdapter(Context context) {
        // Uses the platform's two-line item layout, with each suggestion written into text1.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
    }


    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                // A null constraint skips the request and returns empty results with a count of 0.
                if (constraint != null) {
                    try {
                        Response<LocationSearchResult[]> response = PlacesAPI.getApi().locationSearch("en-US", 10, constraint.toString())
                                .execute();

                        LocationSearchResult[] locations = response.body();
                        ArrayList<String> options = new ArrayList<>();

                        for (LocationSearchResult loc : locations) {
                            options.add(loc.getHName());
                        }

                        filterResults.values = options;
                        filterResults.count = options.size();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    // Notifications are paused during clear and addAll so that observers see one
                    // change instead of one for each step.
                    setNotifyOnChange(false);
                    clear();
                    addAll((ArrayList<String>) results.values);
                    setNotifyOnChange(true);
                    notifyDataSetChanged();
                }
                else {
                    // With no results the old suggestions stay in the adapter, but observers are
                    // told its data is no longer valid.
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
