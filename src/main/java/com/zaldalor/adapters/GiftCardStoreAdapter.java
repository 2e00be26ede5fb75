/*
 * Lists gift card store names and reports the position of the tapped row to the
 * StoreSelectListener given at construction.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.model.StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftCardStoreAdapter extends RecyclerView.Adapter<GiftCardStoreAdapter.StoreViewHolder> {
    List<StoreInfo> stores = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Receives only the position, so the caller maps it back to its own list of stores.
     */
    StoreSelectListener storeSelectListener;

    public interface  StoreSelectListener{
        void onGiftCardStoreSelected(int position);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView storeNameText;

        public StoreViewHolder(View a) {
            super(a);
            // The listener is set on the whole row view, so a tap anywhere on the row selects the
            // store.
            a.setOnClickListener(this);
            storeNameText = (TextView)a.findViewById(R.id.recyclerview_gift_card_store_name);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be NO_POSITION (-1) while the list is being updated; such
            // taps are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            storeSelectListener.onGiftCardStoreSelected(position);
        }
    }

    public GiftCardStoreAdapter(Context context, List<StoreInfo> stores,StoreSelectListener listener) {
        this.context = context;
        this.stores = stores;
        storeSelectListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View a = inflater.inflate(R.layout.recyclerview_gift_card_store,viewGroup,false);
        return new StoreViewHolder(a);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder storeViewHolder, int i) {
       StoreInfo store = stores.get(i);
       // Only the store name is bound; any other fields of the store are not shown.
       storeViewHolder.storeNameText.setText(store.getStore_name());
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }
}
