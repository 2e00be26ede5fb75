/*
 * Shows a list of stores by name inside a dialog, and on a tap fills a search field with the
 * chosen store's name. It then closes the dialog and reports the store's index to an
 * OnStoreSelectedListener. The dialog and the EditText come in through the constructor, so the
 * adapter drives that UI directly. The listener receives only a position in the stores list, so
 * the caller must index the same list it passed in.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.model.StoreInfo2;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder>
{

    Context context;
    private List<StoreInfo2> stores = new ArrayList<StoreInfo2>();
    LayoutInflater inflater;
    private android.support.v7.app.AlertDialog dialog;
    private EditText searchField;
    OnStoreSelectedListener selectionListener;

    public StoreAdapter ( Context context, List<StoreInfo2> stores, OnStoreSelectedListener selectionListener, android.support.v7.app.AlertDialog dialog, EditText searchField )
    {
        this.context = context;
        this.stores = stores;
        this.inflater = LayoutInflater.from( context );
        this.dialog = dialog;
        this.searchField = searchField;
        this.selectionListener = selectionListener;
    }

    @Override
    public StoreViewHolder onCreateViewHolder ( ViewGroup parent, int viewType )
    {
        View view = this.inflater.inflate( R.layout.recyclerview_feedback_store, parent, false );
        return new StoreViewHolder( view, new OnStoreItemClickListener()
        {
            @Override
            public void storeItemClicked ( View v, int position )
            {
                // Runs in this order: set the field's text, dismiss the dialog, then report the
                // position. The listener therefore runs after the dialog is closed.
                StoreInfo2 selectedStore = stores.get( position );
                searchField.setText( selectedStore.getStore_name() );
                dialog.dismiss();
                // Only the index is reported, not the StoreInfo2. It is valid for the caller's
                // list because the adapter holds that same reference.
                selectionListener.setSelectedStore( position );
            }
        } );
    }

    @Override
    public void onBindViewHolder ( StoreViewHolder holder, int position )
    {
        StoreInfo2 oneStore = stores.get( position );
        holder.nameText.setText( oneStore.getStore_name() );
        // Tags the row view with its StoreInfo2, so code holding only the view can reach the
        // store.
        holder.itemView.setTag( oneStore );
    }

    @Override
    public int getItemCount ()
    {
        return this.stores.size();
    }

    public interface OnStoreSelectedListener{
        public void setSelectedStore(int position);
    }

    interface OnStoreItemClickListener{
        public void storeItemClicked(View v, int position);
    }

    /**
     * Click handling lives in an anonymous listener that calls the constructor's listener argument
     * directly, not the stored itemClickListener field.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        OnStoreItemClickListener itemClickListener;

        public StoreViewHolder ( View view, OnStoreItemClickListener listener )
        {
            super( view );
            itemClickListener = listener;
            nameText = (TextView) view.findViewById( R.id.recyclerview_feedback_store_name );
            view.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick ( View v )
                {
                    // Passes the clicked view itself, and the live adapter position; taps during a
                    // pending layout (-1) are ignored.
                    int position = getAdapterPosition();
                    if ( position == RecyclerView.NO_POSITION ) return;
                    listener.storeItemClicked( v, position );
                }
            } );

        }
    }
}
