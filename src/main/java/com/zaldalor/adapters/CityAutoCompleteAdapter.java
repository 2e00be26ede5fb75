/*
 * Suggests cities for an auto-complete field by keeping two lists: a full set copied at
 * construction and the list currently shown. The filter scans the full set for names that start
 * with the typed text, ignoring case, and publishes the matches as the shown list. getCount,
 * getItem and getView all read that shown list. An empty or null constraint brings back the full
 * set.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.model.Location2;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CityAutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * Starts as the caller's list and is replaced by each filter result that has at least one
     * match.
     */
    private List<Location2> cities = new ArrayList<>();
    /**
     * A copy of the starting cities, so narrowing the text twice in a row still searches every
     * city rather than the previous matches.
     */
    private List<Location2> allCities;
    Context context;
    LayoutInflater inflater;
    private CityFilter cityFilter;

    private class CityViewHolder{
        TextView nameText;
    }

    public class CityFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            if (constraint == null || constraint.length() == 0){
                result.values = allCities;
                result.count = allCities.size();

            }else {
                List<Location2> matchedCities = new ArrayList<>();
                for (Location2 a : allCities){
                    // Prefix match after upper-casing both sides, so "ber" matches "Berlin" but
                    // not "Alberta".
                    if (a.getCity_name().toUpperCase().startsWith(constraint.toString().toUpperCase())){
                        matchedCities.add(a);
                    }
                }
                result.values = matchedCities;
                result.count = matchedCities.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults result) {
            // With no matches the shown list is kept as it was, and observers are told the data is
            // invalid rather than changed.
            if (result.count == 0){
                notifyDataSetInvalidated();
            }else {
                cities = (List<Location2>)result.values;
                notifyDataSetChanged();
            }

        }
    }

    public CityAutoCompleteAdapter(Context context, List<Location2> cities) {
        this.context = context;
        this.cities = cities;
        allCities = new ArrayList<>(cities);
        inflater = LayoutInflater.from(context);
    }

    public void resetData(){
        cities = allCities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Location2 getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Location2 city = cities.get(i);
        CityViewHolder holder;
        if (view == null){
            holder = new CityViewHolder();
            view = inflater.inflate(R.layout.listview_matching_cities, viewGroup, false);
            holder.nameText = (TextView)view.findViewById(R.id.listview_matchng_city_name);
            view.setTag(holder);
        }else {
            holder = (CityViewHolder)view.getTag();
        }
        // Each row reads city, state code and country joined by commas, for example "Austin, TX,
        // United States".
        holder.nameText.setText(city.getCity_name()+", "+city.getState_code()+", "+city.getCountry_name());
        return view;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on the first call and reused on later calls.
        if (cityFilter == null){
            cityFilter = new CityFilter();
        }
        return cityFilter;
    }
}
