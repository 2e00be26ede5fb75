/*
 * Shows City names in a RecyclerView, narrows them by a case-insensitive name prefix through the
 * Filterable contract, and hands a tapped City to an OnCitySelectListener. Two lists are kept:
 * cities is what the rows show and what clicks index into, while allCities is a snapshot taken at
 * construction that every filter pass reads from. A filter call computes matches in
 * performFiltering and swaps cities in publishResults, after which row positions refer to the
 * filtered list.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnCitySelectListener;
import com.zaldalor.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> implements Filterable {

    Context context;
    LayoutInflater inflater;
    OnCitySelectListener cityListener;

    private List<City> cities;
    private List<City> allCities;
    private CityFilter cityFilter;

    public CityAdapter(Context context, List<City> cities, OnCitySelectListener listener) {
        this.context = context;
        this.cities = cities;
        // allCities is a separate copy, whereas cities starts as the caller's own list; a later
        // change to the caller's list reaches the rows but not the filter source.
        allCities = new ArrayList<>(cities);
        this.cityListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_city, parent, false);

        return new CityViewHolder(view, new CityClickListener() {
            @Override
            public void onCityItemClicked(View view, int position) {
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Indexes the list currently shown, so after filtering position 0 is the first
                // match, not the first city overall.
                City city = cities.get(position);

                cityListener.getSelectedCity(city);
            }
        });
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {

        City city = cities.get(position);

        holder.nameView.setText(city.getCity_name());

        holder.itemView.setTag(city);

    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void resetData() {
        // cities now refers to the same list object as allCities rather than a copy of it.
        cities = allCities;

    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so every getFilter call returns the same filter.
        if (cityFilter == null)
            cityFilter = new CityFilter();

        return cityFilter;
    }

    interface CityClickListener {
        void onCityItemClicked(View view, int position);
    }

    private class CityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint == null || constraint.length() == 0) {
                // A null or empty constraint restores the full snapshot.
                results.values = allCities;
                results.count = allCities.size();

            } else {
                List<City> filteredCities = new ArrayList<>();

                // Filters allCities, so removing letters widens the result again.
                for (City item : allCities) {
                    // Both sides are upper-cased and only a prefix counts: constraint "sa" keeps
                    // "San Jose" ("SAN JOSE" starts with "SA") but drops "Osaka".
                    if (item.getCity_name().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filteredCities.add(item);
                    }
                }

                results.values = filteredCities;
                results.count = filteredCities.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (results.count == 0) {
                notifyDataSetChanged();
            } else {

                // The list swapped in is either allCities itself (empty constraint) or a fresh
                // list of matches.
                cities = (List<City>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CityClickListener listener;
        TextView nameView;

        public CityViewHolder(View itemView, CityClickListener cityClickListener) {
            super(itemView);

            this.listener = cityClickListener;
            nameView = (TextView) itemView.findViewById(R.id.recyclerview_city_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onCityItemClicked(itemView, getAdapterPosition());
        }
    }
}
