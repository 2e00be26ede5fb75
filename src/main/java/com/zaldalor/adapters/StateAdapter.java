/*
 * Shows a list of StateInfo names, lets the user narrow it by a case-insensitive name prefix, and
 * reports the tapped StateInfo to an OnStateSelectListener. The constructor copies the incoming
 * list into allStates. The filter always searches that copy and swaps the displayed states list
 * for the matches. Taps look up states, the list on screen, so a position refers to the filtered
 * view. resetData points states back at the full copy but sends no notify call.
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
import com.zaldalor.listeners.OnStateSelectListener;
import com.zaldalor.model.StateInfo;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> implements Filterable
{

    Context context;
    private List<StateInfo> states;
    private List<StateInfo> allStates;
    OnStateSelectListener stateListener;
    LayoutInflater inflater;
    private StateFilter stateFilter;

    public StateAdapter ( Context context, List<StateInfo> states, OnStateSelectListener stateListener )
    {
        this.context = context;
        this.states = states;
        // A copy is taken at construction, so later changes to the caller's list don't reach
        // filtering or resetData.
        allStates = new ArrayList<StateInfo>(states);
        this.stateListener = stateListener;
        inflater = LayoutInflater.from( context );
    }

    @Override
    public StateAdapter.StateViewHolder onCreateViewHolder ( ViewGroup parent, int viewType )
    {
        View view = inflater.inflate( R.layout.recyclerview_states, parent, false );
        return new StateViewHolder( view, new StateAdapter.OnStateClickListener()
        {
            @Override
            public void onStateItemClicked ( View v, int position )
            {
                // Indexes the currently displayed list, which may be a filtered subset, so the
                // selected item matches the tapped row.
                stateListener.getSelectedState( states.get( position ) );
            }
        } );
    }

    @Override
    public void onBindViewHolder ( StateAdapter.StateViewHolder holder, int position )
    {
        StateInfo state = states.get( position );
        holder.nameText.setText( state.getState_name() );
        holder.itemView.setTag( state );
    }

    @Override
    public int getItemCount ()
    {
        return this.states.size();
    }

    public void resetData(){
        // No notifyDataSetChanged is sent here, so the screen updates only on the next notify or
        // filter run.
        this.states = allStates;
    }

    @Override
    public Filter getFilter ()
    {
        // Created lazily and reused, so each call returns the same filter instance.
        if (stateFilter == null)
            stateFilter = new StateFilter();

        return stateFilter;
    }

    public interface OnStateClickListener
    {
        void onStateItemClicked ( View v, int position );
    }

    public class StateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        OnStateClickListener clickListener;
        TextView nameText;

        public StateViewHolder ( View view, OnStateClickListener clickListener )
        {
            super( view );
            this.clickListener = clickListener;
            nameText = (TextView) view.findViewById( R.id.recyclerview_state_name );
            view.setOnClickListener( this );
        }

        @Override
        public void onClick ( View v )
        {
            // getAdapterPosition() can be NO_POSITION (-1) while a layout change is pending, so
            // such clicks are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
                clickListener.onStateItemClicked( itemView, position );
        }
    }

    public class StateFilter extends Filter{
        @Override
        protected FilterResults performFiltering ( CharSequence filterText )
        {
            FilterResults filterResults = new FilterResults();

            if(filterText != null && filterText.length() != 0){
                List<StateInfo> filteredList = new ArrayList<>();
                // Searches the full snapshot, so deleting characters widens the result again.
                for(StateInfo item : allStates)
                {
                    // Both sides are upper-cased with the default locale before a prefix test. For
                    // example, "ne" matches "Nevada" and "New York" but not "Maine".
                    if(item.getState_name().toUpperCase().startsWith( filterText.toString().toUpperCase() )){
                        filteredList.add( item );
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }else{
                // Null or empty text yields the full snapshot, which restores the whole list.
                filterResults.values = allStates;
                filterResults.count = allStates.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults ( CharSequence charSequence, FilterResults filterResults )
        {
            // With zero matches, states is left as it was, so the previous results stay on screen.
            // For example, after "ne" shows 2 states, typing "nex" still shows those 2.
            if(filterResults.count == 0){
                notifyDataSetChanged();
            }else{
                // The values are either a fresh ArrayList of matches or allStates itself, both
                // holding StateInfo, so the unchecked cast holds.
                states = (List<StateInfo>) filterResults.values;
                notifyDataSetChanged();
            }
        }
    }
}
