/*
 * Binds each SortCodeEntry's name into a row. A tap goes from the holder's onClick to a per-holder
 * SortClickListener. That listener looks up the tapped position in the list and passes the entry
 * to the OnSortTypeSelectListener. The list passed to the constructor is kept by reference, so the
 * rows follow that list.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnSortTypeSelectListener;
import com.zaldalor.model.SortCodeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the reward sort dialog; a tap hands the picked entry to the listener.
 */
public class RewardSortAdapter extends RecyclerView.Adapter<RewardSortAdapter.SortViewHolder> {
    /**
     * The empty initial list is replaced by the constructor argument.
     */
    List<SortCodeEntry> sortTypes = new ArrayList<>();
    OnSortTypeSelectListener sortListener;
    Context context;
    LayoutInflater inflater;

    public RewardSortAdapter(Context context, ArrayList<SortCodeEntry> sortTypes, OnSortTypeSelectListener sortListener) {
        this.context = context;
        this.sortTypes = sortTypes;
        this.sortListener = sortListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_reward_sort, parent, false);
        return new SortViewHolder(view, new SortClickListener() {
            @Override
            public void onSortItemClicked(int position) {
                // The entry is read from the list at tap time, using the position from the holder.
                sortListener.selectedSortType(sortTypes.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {
        SortCodeEntry sortType = sortTypes.get(position);
        holder.nameView.setText(sortType.getSortName());
        // The entry is also stored as the row's tag.
        holder.itemView.setTag(sortType);
    }

    @Override
    public int getItemCount() {
        return sortTypes.size();
    }

    public class SortViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView nameView;
        SortClickListener listener;

        public SortViewHolder(View itemView, SortClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView) itemView.findViewById(R.id.recyclerview_reward_sort_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Taps on a row that has no adapter position, such as one being removed, are ignored.
            if (position == RecyclerView.NO_POSITION) return;
            listener.onSortItemClicked(position);
        }
    }

    public interface SortClickListener {
        public void onSortItemClicked(int index);
    }
}
