/*
 * Lists gift cards in one of two styles chosen at construction. The compact style is a clickable
 * row with number and balance; the full style is a card with vendor logo, name, number and
 * balance. viewStyle decides the view type of every row, onCreateViewHolder turns that type into a
 * layout, and onBindViewHolder fills it from the card at the same position. Taps on compact rows
 * report the adapter's cardIndex together with the row position to the listener.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.config.PriceFormatter;
import com.zaldalor.enlite.R;
import com.zaldalor.model.GiftCard;

import java.util.ArrayList;
import java.util.List;

public class GiftCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<GiftCard> cards = new ArrayList<>();
    ImageLoader imageLoader = ImageLoader.getInstance();
    Context context;
    PriceFormatter balanceFormatter;
    DisplayImageOptions displayOptions;
    LayoutInflater inflater;
    /**
     * 0 selects compact rows for the whole list; any other value selects full cards.
     */
    int viewStyle;
    /**
     * Passed back unchanged with every selection, so the listener can tell which list was tapped.
     */
    int cardIndex;
    CardSelectListener cardSelectListener;

    public interface CardSelectListener{
        void onCardSelected(int cardIndex, int position);
    }

    public class GiftCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView giftCardNoText;

        public GiftCardViewHolder(View a) {
            super(a);
            giftCardNoText = (TextView)a.findViewById(R.id.recyclerview_gift_card_gift_card_no);
            a.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Full-card holders register no click listener, so only compact rows reach this call.
            cardSelectListener.onCardSelected(cardIndex,position);
        }
    }

    public class FullGiftCardViewHolder extends RecyclerView.ViewHolder{
        ImageView logoView;
        TextView vendorNameText;
        TextView giftCardNoText;
        TextView balanceText;

        public FullGiftCardViewHolder(View a) {
            super(a);
            logoView = (ImageView)a.findViewById(R.id.recyclerview_gift_card_full_vendor_logo);
            vendorNameText = (TextView)a.findViewById(R.id.recyclerview_gift_card_full_vendor_name);
            giftCardNoText = (TextView)a.findViewById(R.id.recyclerview_gift_card_full_gift_card_no);
            balanceText = (TextView)a.findViewById(R.id.recyclerview_gift_card_full_balance);
        }
    }

    public GiftCardAdapter(Context context, int cardIndex ,int viewStyle,
                           List<GiftCard> cards,CardSelectListener listener) {
        this.context = context;
        this.cardIndex = cardIndex;
        this.viewStyle = viewStyle;
        this.cards = cards;
        cardSelectListener = listener;
        this.balanceFormatter = new PriceFormatter();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageOnLoading(R.drawable.enlite_logo)
                .build();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder result;

        // Type 0 is the compact row; the -1 that getItemViewType returns for other styles falls
        // through to the full card.
        if (i == 0){
            View a = inflater.inflate(R.layout.recyclerview_gift_card,viewGroup,false);
            result = new GiftCardViewHolder(a);
        }else{
            View a = inflater.inflate(R.layout.recyclerview_gift_card_full,viewGroup,false);
            result = new FullGiftCardViewHolder(a);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder u, int i) {
        GiftCard card = cards.get(i);

        // Compact rows join the number, two spaces, the currency symbol and the formatted balance
        // into one text.
        if (u instanceof GiftCardViewHolder) {

            ((GiftCardViewHolder) u).giftCardNoText.setText(card.getGift_card_no() + "  " + card.getCurrency_symbol() + balanceFormatter.twoDigitBehindDecimal(card.getBalance()));
        }
        else {

            // The card's logo path is appended to a fixed base address, and the shared display
            // options show the app logo while it loads.
            imageLoader.displayImage("https://images.example/Merchant/uploads"+ card.getVendor_logo(), ((FullGiftCardViewHolder)u).logoView,displayOptions);
            ((FullGiftCardViewHolder)u).vendorNameText.setText(card.getVendor_name());
            ((FullGiftCardViewHolder)u).giftCardNoText.setText(card.getGift_card_no());
            ((FullGiftCardViewHolder)u).balanceText.setText(card.getCurrency_symbol()+balanceFormatter.twoDigitBehindDecimal(card.getBalance()));
        }

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
       // style 0 shows the compact row, any other style the full card
       if (viewStyle == 0){
           return 0;
       }
       return  -1;
    }
}
