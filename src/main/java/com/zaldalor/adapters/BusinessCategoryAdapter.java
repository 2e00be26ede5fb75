/*
 * Lists business category Tags by name and reports the Tag the user taps to an outside
 * OnBusinessCategorySelectListener. Each view holder forwards its raw adapter position through a
 * small inner listener. The adapter-side callback drops NO_POSITION and turns any other position
 * into the Tag at that index. The categories list is the caller's own reference, so positions
 * refer to whatever that list holds at tap time.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnBusinessCategorySelectListener;
import com.zaldalor.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class BusinessCategoryAdapter extends  RecyclerView.Adapter<BusinessCategoryAdapter.BusinessCategoryViewHolder>
{
    Context context;
    private List<Tag> categories = new ArrayList<Tag> ();
    LayoutInflater inflater;
    OnBusinessCategorySelectListener listener;

    public BusinessCategoryAdapter ( Context context, List<Tag> categories, OnBusinessCategorySelectListener listener)
    {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        this.inflater = LayoutInflater.from( context );
    }

    @Override
    public BusinessCategoryAdapter.BusinessCategoryViewHolder onCreateViewHolder ( ViewGroup parent, int viewType )
    {
        View view = inflater.inflate( R.layout.recyclerview_business_category, parent, false );
        // A new inner listener is made per holder. It closes over the adapter's categories and
        // outer listener, so holders need no other reference.
        return new BusinessCategoryAdapter.BusinessCategoryViewHolder( view, new OnBusinessCategoryListener()
        {
            @Override
            public void onBusinessCategoryItemClicked ( int position )
            {
                // Position comes from getAdapterPosition(), which is -1 while a layout change is
                // pending, so such taps are ignored.
                if ( position == RecyclerView.NO_POSITION )
                {
                    return;
                }
                // The outer listener receives the Tag object itself, not its position.
                listener.onBusinessCategorySelected( categories.get( position ) );
            }
        } );
    }

    @Override
    public void onBindViewHolder ( BusinessCategoryAdapter.BusinessCategoryViewHolder holder, int position )
    {
        Tag category = categories.get( position );
        // Only the tag name is bound. No tag is set on the row view.
        holder.nameText.setText( category.getTag_name() );
    }

    @Override
    public int getItemCount ()
    {
        return categories.size();
    }

    interface OnBusinessCategoryListener{
        public void onBusinessCategoryItemClicked(int position);
    }

    class BusinessCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;
        OnBusinessCategoryListener clickListener;

        public BusinessCategoryViewHolder( View view, OnBusinessCategoryListener clickListener )
        {
            super( view );
            this.clickListener = clickListener;
            nameText  = (TextView) view.findViewById( R.id.recyclerview_business_category_tag_name );
            view.setOnClickListener( this );
        }


        @Override
        public void onClick ( View v )
        {
            // The position is passed on unchecked; the adapter callback above filters out -1.
            clickListener.onBusinessCategoryItemClicked( getAdapterPosition() );
        }
    }
}
