/*
 * Supplies a recycler list of distance labels for the user to pick from. The constructor builds a
 * fixed label list from the flavour's application id, and onBindViewHolder shows each label. A tap
 * goes from MilesViewHolder.onClick through MilesItemListener to the OnMilesSelectListener given
 * to the constructor, along with the label and its position.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.config.FlavorContext;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnMilesSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MilesAdapter extends RecyclerView.Adapter<MilesAdapter.MilesViewHolder> {

	/*
	 * Variables
	 */
	Context context;
	LayoutInflater inflater;
	OnMilesSelectListener listener;
	private List<String> miles = new ArrayList<String>();

	/*
	 * Constructor
	 */
	public MilesAdapter(Context context, OnMilesSelectListener listener) {
		this.context = context;
		this.listener = listener;

		int applicationId = new FlavorContext(context).getApplicationId();

		// Id 2 gets six kilometre labels from 1 to 25 Km. Every other id, including 0, 1 and
		// unknown ones, gets the four mile labels added below, so the list is never empty.
		switch (applicationId) {
		case 0:
			// Do nothing
			break;
		case 1:
			// Do nothing
			break;
		case 2:
			miles.add("1 Km");
			miles.add("5 Km");
			miles.add("10 Km");
			miles.add("15 Km");
			miles.add("20 Km");
			miles.add("25 Km");
			break;
		default:
			break;
		}

		// Default setup
		if (applicationId != 2) {
			miles.add("10 Miles");
			miles.add("15 Miles");
			miles.add("20 Miles");
			miles.add("25 Miles");
		}

		inflater = LayoutInflater.from(context);
	}

	@Override
	public MilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.recyclerview_miles, parent, false);
		return new MilesViewHolder(itemView, new MilesItemListener() {
			
			@Override
			public void milesItemClicked(int position) {
				// The position comes from getAdapterPosition(); taps while it is NO_POSITION (-1)
				// are ignored in onClick.
				listener.getSelectedMiles(miles.get(position), position);
			}
		});
	}

	@Override
	public void onBindViewHolder(MilesViewHolder holder, int position) {
		String mileString = miles.get(position);
		holder.milesText.setText(mileString);

		holder.itemView.setTag(mileString);
	}

	@Override
	public int getItemCount() {
		// Fixed after construction, since nothing adds or removes labels later.
		return miles.size();
	}

	/*
	 * Inner class
	 */
	public class MilesViewHolder extends RecyclerView.ViewHolder implements
	View.OnClickListener {

		MilesItemListener listener;
		TextView milesText;

		public MilesViewHolder(View itemView, MilesItemListener listener) {
			super(itemView);

			// The whole row is clickable, not just the text.
			itemView.setOnClickListener(this);
			this.listener = listener;

			milesText = (TextView) itemView.findViewById(R.id.recyclerview_miles_text);
		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) return;
			listener.milesItemClicked(position);
		}
	}

	/*
	 * Interface
	 */
	interface MilesItemListener {
		/**
		 * Lets a holder's tap reach the adapter, which owns the label list and the outside
		 * listener.
		 */
		void milesItemClicked(int position);
	}

}
