package com.mirodex.notables.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.notables.R;
import com.mirodex.notables.Views.DividerItemDecoration;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Subscription;

import unnamed.CountryOption;
import unnamed.CountryPickerView;

/**
 * Lists the countries in which a genealogy account can be made (DataManager.getSupportedLocales):
 * the frequently used ones first, then the other available ones. The current choice is checked; a
 * tap hands the option to the target fragment (a CountryPickerView) and closes this screen.
 */
public class CountrySelectorFragment extends Fragment implements CountryPickerView
{
    private static final String EXTRA_LOCALE = "extra_locale";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_container) LinearLayout mFragmentContainer;

    private Unbinder unbinder;
    private Subscription subscription;

    /**
     * selected is the country checked in the list.
     */
    public static CountrySelectorFragment newInstance(Locale selected)
    {
        Bundle args = new Bundle();
        args.putString(EXTRA_LOCALE, selected.toString());
        CountrySelectorFragment fragment = new CountrySelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_country_selector, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        subscription = DataManager.getSupportedLocales().subscribe(
                response -> showCountries(response.body().getFrequentlyUsedCountryCodes(),
                        response.body().getAvailableRegistrationCountryCodes()),
                error -> Utilities.showNetworkErrorDialog(getContext(), R.string.errorGettingCountries));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // A response arriving after the view is gone is dropped.
        if (subscription != null)
        {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    private void showCountries(@Nullable List<String> frequent, @Nullable List<String> available)
    {
        // Codes such as "en_US"; a code in both lists shows once, among the frequent ones.
        Set<String> codes = new LinkedHashSet<>();
        if (frequent != null)
        {
            codes.addAll(frequent);
        }
        if (available != null)
        {
            codes.addAll(available);
        }

        List<Locale> locales = new ArrayList<>();
        for (String code : codes)
        {
            String[] parts = code.replace('-', '_').split("_", 2);
            locales.add(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
        }

        List<CountryOption> options = new ArrayList<>();
        for (Locale locale : locales)
        {
            options.add(new CountryOption(countryName(locale, locales), R.drawable.ic_settings_location, locale));
        }

        String[] selected = getArguments().getString(EXTRA_LOCALE, "").split("_", 2);
        Locale current = selected.length > 1 ? new Locale(selected[0], selected[1]) : Locale.getDefault();
        mRecyclerView.setAdapter(new CountrySelectionAdapter(options, this, current));
    }

    /**
     * The country's name, with the language when the country is offered in more than one
     * ("French (Canada)" beside "English (Canada)").
     */
    private static String countryName(Locale locale, List<Locale> all)
    {
        for (Locale other : all)
        {
            if (other != locale && other.getCountry().equals(locale.getCountry()))
            {
                return locale.getDisplayName();
            }
        }
        return locale.getDisplayCountry();
    }

    @Override
    public void selectedCountry(CountryOption countryOption)
    {
        if (getTargetFragment() instanceof CountryPickerView)
        {
            ((CountryPickerView) getTargetFragment()).selectedCountry(countryOption);
        }
        getFragmentManager().popBackStack();
    }
}
