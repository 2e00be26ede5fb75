/*
 * Lists countries with their name and a plus-prefixed phone code in a RecyclerView and reports the
 * tapped Country to an OnCountryCodeListener. Each view holder's onClick reads the adapter
 * position, drops taps that arrive while the position is unknown, and forwards the rest to the
 * anonymous listener made in onCreateViewHolder, which looks the Country up in the countries list.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnCountryCodeListener;
import com.zaldalor.model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.CountriesViewHolder> {

    Context context;
    OnCountryCodeListener listener;
    LayoutInflater inflater;

    List<Country> countries = new ArrayList<>();

    public CountriesAdapter(Context context, List<Country> countries, OnCountryCodeListener listener) {
        this.context = context;
        // The empty list from the field initializer is replaced by the caller's list object, so
        // the rows read that list directly, not a copy.
        this.countries = countries;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CountriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_countries_phone_format, parent, false);

        return new CountriesViewHolder(view, new CountriesClickListener() {
            @Override
            public void onCountriesItemClicked(View view, int position) {
                // The position is getAdapterPosition(); taps while it is -1 are ignored in
                // onClick.
                listener.selectedCountryCode(countries.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(CountriesViewHolder holder, int position) {
        Country item = countries.get(position);

        holder.nameView.setText(item.getCountry_name());
        // The code is shown with a leading plus sign, e.g. a phone code of 44 appears as +44.
        holder.codeView.setText("+" + item.getPhone_code());

        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public interface CountriesClickListener {
        void onCountriesItemClicked(View view, int position);
    }

    public class CountriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Click callback supplied by the adapter; it only receives positions already checked
         * against NO_POSITION.
         */
        CountriesClickListener listener;
        TextView nameView;
        TextView codeView;

        public CountriesViewHolder(View itemView, CountriesClickListener countriesClickListener) {
            super(itemView);

            this.listener = countriesClickListener;
            nameView = (TextView) itemView.findViewById(R.id.recyclerview_countries_phone_format_country_name);
            codeView = (TextView) itemView.findViewById(R.id.recyclerview_countries_phone_format_phone_code);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Returning here means the callback never sees -1, so countries.get(position) in the
            // adapter is not called with a negative index.
            if (position == RecyclerView.NO_POSITION) return;
            listener.onCountriesItemClicked(v, position);
        }
    }
}
