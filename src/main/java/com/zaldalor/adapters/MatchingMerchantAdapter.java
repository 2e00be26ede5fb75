/*
 * Backs a list view of brand names that can be narrowed by typing. The constructor keeps a copy of
 * the starting brands, and BrandFilter matches the typed text against that copy off the UI thread.
 * publishResults then swaps the matching list into items, which getCount, getItem and getView
 * read. resetData points items back at the copy.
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
import com.zaldalor.model.BrandSummary;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MatchingMerchantAdapter extends BaseAdapter implements Filterable{

	/*
	 * Variables
	 */
	Context context;
	List<BrandSummary> items = new ArrayList<BrandSummary>();
	LayoutInflater inflater;
	/**
	 * Copy taken in the constructor; every filter pass scans it, so later changes the caller makes
	 * to its own list do not reach it.
	 */
	private List<BrandSummary> originalItems;
	
	/*
	 * Constructor
	 */
	public MatchingMerchantAdapter(Context context, List<BrandSummary> items) {
		this.context = context;
		this.items = items;
		this.originalItems = new ArrayList<BrandSummary>(items);
		this.inflater = LayoutInflater.from(context);
	}
	
	public void resetData() {
	    // Makes items the very list object held in originalItems and does not notify, so the
	    // caller has to call notifyDataSetChanged to redraw.
	    items = originalItems;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BrandSummary getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandSummary brandSummary = items.get(position);
		
		BrandViewHolder holder;
		if (convertView == null) {
			holder = new BrandViewHolder();
			convertView = inflater.inflate(R.layout.listview_matching_merchant, parent, false);
			holder.brandNameView = (TextView) convertView.findViewById(R.id.listview_matching_merchant_vendor_name);
			
			convertView.setTag(holder);
		} else {
			holder = (BrandViewHolder) convertView.getTag();
		}
		
		holder.brandNameView.setText(brandSummary.getBrand_name());
		
		return convertView;
	}
	
	BrandFilter filter;

	@Override
	public Filter getFilter() {
		// Created once and reused, so every caller shares one filter.
		if (filter == null) {
			filter = new BrandFilter();
		}
		
		return filter;
	}

	public class BrandFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			
			if (constraint == null || constraint.length() == 0) {
				results.values = originalItems;
				results.count = originalItems.size();
			} else {
				List<BrandSummary> filteredList = new ArrayList<BrandSummary>();
				// Filtering scans originalItems, so a shorter constraint brings back entries an
				// earlier, longer one removed.
				for (BrandSummary item:originalItems) {
					// Case-insensitive prefix match: with the constraint "bl", "Blue Cafe" is kept
					// and "Old Blue" is not.
					if (item.getBrand_name().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
						filteredList.add(item);
					}
				}
				
				results.values = filteredList;
				results.count = filteredList.size();
			}
			
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// With no match, items keeps its previous contents and the view is told its data is
			// invalid rather than being shown an empty list.
			if (results.count == 0) {
				notifyDataSetInvalidated();;
			} else {
				items = (List<BrandSummary>) results.values;
				notifyDataSetChanged();
			}
		}
		
	}
	
	/*
	 * Other classes
	 */
	private class BrandViewHolder {
		TextView brandNameView;
	}
	
	
}
