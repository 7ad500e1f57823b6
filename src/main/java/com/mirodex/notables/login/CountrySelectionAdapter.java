/*
 * Shows a list of country options in a RecyclerView. Each row has its name, its flag and a
 * checkmark for the option matching the adapter's locale. Rows are inflated from
 * item_country_selector and bound by position, and a tap on a row hands that option to the
 * CountryPickerView passed in.
 */
package com.mirodex.notables.login;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.R;

import java.util.List;
import java.util.Locale;

import unnamed.CountryOption;
import unnamed.CountryPickerView;

/**
 * Extends the raw adapter type, so onBindViewHolder must cast the holder to ViewHolder. The cast
 * holds because every holder comes from inflateViewHolder.
 */
public class CountrySelectionAdapter extends RecyclerView.Adapter
{

    private final Locale locale;
    private final CountryPickerView listener;
    private List<CountryOption> countries;

    CountrySelectionAdapter(List<CountryOption> countries, CountryPickerView listener, Locale locale) {

        this.listener = listener;
        this.countries = countries;
        this.locale = locale;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {

        // viewType is ignored, so every row uses the same layout. The row is not attached to
        // parent here; the RecyclerView adds it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_selector, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindCountry((ViewHolder)holder, position);
    }

    public void bindCountry(ViewHolder holder, int position)
    {

        CountryOption country = countries.get(position);
        holder.mCountryName.setText(country.getCountryName());

        Context context = holder.itemView.getContext();
        holder.mFlag.setImageDrawable(ContextCompat.getDrawable(context, country.getFlagResId()));
        holder.mFlag.setContentDescription(country.getCountryName());

        holder.itemView.setOnClickListener(v -> listener.selectedCountry(country));

        // Checkmark the current option
        if (locale.getCountry().equals(country.getLocale().getCountry())) {
            holder.mCheckmark.setVisibility(View.VISIBLE);
        } else {
            // Only the country codes are compared, not the languages: with an adapter locale of
            // en_US, an option whose locale is es_US is also checked. INVISIBLE keeps the mark's
            // space in the layout, and the explicit reset clears a checkmark left over on a
            // recycled row.
            holder.mCheckmark.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount()
    {
        return countries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.country_name)
        TextView mCountryName;

        @BindView(R.id.flag)
        ImageView mFlag;

        @BindView(R.id.checkmark)
        ImageView mCheckmark;

        ViewHolder(View view)
        {

            super(view);
            ButterKnife.bind(this, view);

        }

    }

}
