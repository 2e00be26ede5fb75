/*
 * Shows a list of filters by name and forwards a tapped filter to an OnFilterSelectListener. A tap
 * goes from FilterViewHolder.onClick, through the FilterClickListener made for that holder in
 * onCreateViewHolder, to a lookup of the filter at that position and then to the outer listener.
 * Both the holder and the lookup log the position at error level under the tag "filtercode". The
 * filters list is kept by reference.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnFilterSelectListener;
import com.zaldalor.model.Filter2;

import java.util.ArrayList;
import java.util.List;

public class RewardFilterAdapter extends RecyclerView.Adapter<RewardFilterAdapter.FilterViewHolder> {
    List<Filter2> filters = new ArrayList<>();
    OnFilterSelectListener filterListener;
    Context context;
    LayoutInflater inflater;

    public RewardFilterAdapter(Context context, List<Filter2> filters, OnFilterSelectListener filterListener) {
        this.context = context;
        this.filters = filters;
        this.filterListener = filterListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_reward_filter, parent, false);
        // The lookup reads filters when the tap happens, so it follows the list's current contents
        // rather than the contents at creation.
        return new FilterViewHolder(view, new FilterClickListener() {
            @Override
            public void onFilterItemClicked(int position) {
                Log.e("filtercode", "" + position);
                filterListener.onFilterSelected(filters.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        Filter2 filter = filters.get(position);
        holder.nameView.setText(filter.getFilterName());
        // Tags the row with its filter object, so other code holding the view can get the filter
        // back.
        holder.itemView.setTag(filter);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView nameView;
        FilterClickListener listener;

        public FilterViewHolder(View itemView, FilterClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView) itemView.findViewById(R.id.recyclerview_reward_filter_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.e("filtercode", "" + getAdapterPosition());
            // The position may be NO_POSITION, -1, during a layout change, and such a tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onFilterItemClicked(getAdapterPosition());
        }
    }

    /**
     * Carries only the position from the holder to the adapter, which maps it to a filter.
     */
    public interface FilterClickListener {
        public void onFilterItemClicked(int index);
    }
}
