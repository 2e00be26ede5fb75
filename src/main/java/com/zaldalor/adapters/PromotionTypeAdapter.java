/*
 * Supplies a plain list view of promotion filter names, one TextView row per PromotionFilter from
 * the list given to the constructor.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.model.PromotionFilter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PromotionTypeAdapter extends BaseAdapter {
	
	/*
	 * Variables
	 */
	Context context;
	List<PromotionFilter> types = new ArrayList<PromotionFilter>();
	LayoutInflater inflater;
	
	/*
	 * Constructor
	 */
	public PromotionTypeAdapter(Context context, List<PromotionFilter> types) {
		this.context = context;
		// The caller's list is kept itself, so later changes there show up after
		// notifyDataSetChanged.
		this.types = types;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public PromotionFilter getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PromotionFilter category = types.get(position);
		
		// A new view is inflated only when there is none to recycle; the name is set on either.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_promotion_type, parent, false);
		}
			
		// The text view is looked up on every call, since no holder is cached on the row.
		TextView categoryName = (TextView) convertView.findViewById(R.id.listview_promotion_type_name);
		categoryName.setText(category.getPromotionFilterName());
		
		return convertView;
	}

}
