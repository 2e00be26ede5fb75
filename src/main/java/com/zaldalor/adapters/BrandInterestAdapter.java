/*
 * Shows a list of Interest items, each row with a name and a checkbox, and keeps each Interest's
 * enabled flag in step with what the user does. Every view holder gets its own listener from
 * onCreateViewHolder. A tap on the row flips the model flag and rebinds the row. A tap on the
 * checkbox writes the box's new state straight into the model. The adapter changes the Interest
 * objects inside the caller's list, so the caller can read the user's choices from that list
 * afterwards.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.model.Interest;

import java.util.ArrayList;
import java.util.List;

public class BrandInterestAdapter extends RecyclerView.Adapter<BrandInterestAdapter.BrandInterestViewHolder>
{
    Context context;
    LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's own list reference, so edits made
     * here show up in the caller's list.
     */
    private List<Interest> interests = new ArrayList<Interest> ();

    public BrandInterestAdapter ( Context context, List<Interest> interests )
    {
        this.interests = interests;
        this.context = context;
        this.inflater = LayoutInflater.from ( context );
    }

    @Override
    public BrandInterestAdapter.BrandInterestViewHolder onCreateViewHolder ( ViewGroup parent, int viewType )
    {
        View view = inflater.inflate( R.layout.recyclerview_brand_interest, parent, false );
        // Both callbacks write to the shared interests list by adapter position, which the holder
        // has already checked is not NO_POSITION.
        return new BrandInterestViewHolder( view, new BrandInterestAdapter.OnBrandInterestListener()
        {
            @Override
            public void onInterestItemClicked ( boolean enabled, int position )
            {

                // The flag passed in is the model's current value, not the checkbox's, so a row
                // tap always inverts it: true becomes false, false becomes true.
                if(enabled)
                {
                    interests.get( position ).setEnable( false );
                }else{
                    interests.get( position ).setEnable( true );
                }
                // Rebinding makes onBindViewHolder call setChecked with the new value. Because the
                // box's state changes, its listener fires and stores that same value again.
                notifyItemChanged( position );
            }

            @Override
            public void onInterestCheckBoxClicked ( boolean enabled, int position )
            {
                // No rebind is needed here, since the checkbox already shows the state just
                // stored.
                interests.get( position ).setEnable( enabled );
            }
        } );
    }

    @Override
    public void onBindViewHolder ( BrandInterestAdapter.BrandInterestViewHolder holder, int position )
    {
        Interest interest = interests.get( position );
        holder.nameText.setText( interest.getName() );
        holder.enableCheckBox.setChecked( interest.isEnable() );
        // The row view carries its Interest as a tag, so code holding only the view can reach the
        // item.
        holder.itemView.setTag( interest );

    }

    @Override
    public int getItemCount ()
    {
        return interests.size();
    }


    public interface OnBrandInterestListener
    {
        void onInterestItemClicked ( boolean enabled, int position );
        void onInterestCheckBoxClicked ( boolean enabled, int position );
    }

    public class BrandInterestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
    {
        OnBrandInterestListener listener;
        TextView nameText;
        CheckBox enableCheckBox;


        public BrandInterestViewHolder ( View view, OnBrandInterestListener listener )
        {
            super( view );
            this.listener = listener;
            view.setOnClickListener( this );
            nameText = (TextView) view.findViewById( R.id.recyclerview_brand_interest_name );

            enableCheckBox = (CheckBox) view.findViewById( R.id.recyclerview_brand_interest_enable_check_box );
            enableCheckBox.setOnCheckedChangeListener( this );
        }

        @Override
        public void onClick ( View v )
        {
            int position = getAdapterPosition();
            if ( position == RecyclerView.NO_POSITION ) return;
            // The holder reads the enabled state from the model, not from the checkbox, so a row
            // tap and the box can't disagree about the starting value.
            listener.onInterestItemClicked( interests.get( position ).isEnable(), position );
        }

        @Override
        public void onCheckedChanged ( CompoundButton buttonView, boolean enabled )
        {
            int position = getAdapterPosition();
            if ( position == RecyclerView.NO_POSITION ) return;
            // Fires on every change of the box's state, including changes from setChecked during
            // binding, not only on user taps.
            listener.onInterestCheckBoxClicked( enabled, position );
        }
    }
}
