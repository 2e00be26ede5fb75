/*
 * Shows connected reward cards in a RecyclerView followed by one footer row at position
 * items.size(). The showFooter flag is read when a footer holder is created. showViewHolderFooter
 * and hideViewHolderFooter also change the last inflated footer view directly, so the footer can
 * be toggled before or after it exists. clearData and getData work on the list passed to the
 * constructor, not on a copy, and neither notifies the adapter, so the caller has to do that after
 * changing the data.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.model.ConnectedCard;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.RewardCardListActivity;

import java.util.ArrayList;
import java.util.List;

public class RewardCardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    private List<ConnectedCard> items = new ArrayList<>();
    /**
     * The card rows use type 1 and the footer uses type 0, as getItemViewType returns them.
     */
    private final int itemType = 1;
    private final int footerType = 0;
    private View footerView;
    private boolean showFooter = true;

    public RewardCardAdapter2(Context context, List<ConnectedCard> list,
                              RewardCardListActivity activity) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == itemType) {
            View view = inflater.inflate(R.layout.recyclerview_rewardcard_list, viewGroup, false);
            viewHolder = new RewardCardViewHolder(view);
        } else {
            // Each footer holder creation replaces footerView, so the show and hide methods affect
            // only the most recently inflated footer.
            footerView = inflater.inflate(R.layout.common_footer, viewGroup, false);

            // Applies the current flag at creation, so a footer hidden earlier is still hidden
            // when it is first laid out.
            if(showFooter) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

            viewHolder = new FooterViewHolder(footerView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // Formats the card's connected date as a localised date with time.
        DateFormatter formatter = new DateFormatter();

        if (viewHolder instanceof RewardCardViewHolder) {
            // No offset is needed because the footer comes after the cards, so index i is card i.
            ConnectedCard connectedCard = items.get(index);
            ((RewardCardViewHolder) viewHolder).cardNumberView.setText(connectedCard.getReward_card_number());
            ((RewardCardViewHolder) viewHolder).dateView.setText(formatter.convertToDateWithTimeLocalised(connectedCard.getConnected_date()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;  // 1 for footer
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards, positions 0 to 2 are cards and position 3 is the footer. An empty list
        // gives only the footer, at position 0.
        return position < items.size() ? itemType : footerType;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footerLayout;

        FooterViewHolder(View view) {
            super(view);
            footerLayout = (LinearLayout) view.findViewById(R.id.footer);
            // Hides the inner layout as well as the outer view; a later showViewHolderFooter
            // reveals both.
            if (!showFooter) {
                footerLayout.setVisibility(View.GONE);
            }
        }
    }

    public class RewardCardViewHolder extends RecyclerView.ViewHolder {
        TextView cardNumberView, dateView;

        public RewardCardViewHolder(View itemView) {
            super(itemView);
            cardNumberView = (TextView) itemView.findViewById(R.id.tv_reward_card_list_card_no);
            dateView = (TextView) itemView.findViewById(R.id.tv_reward_card_list_card_date);
        }
    }

    /**
     * Empties the shared list in place, which the caller also sees through getData.
     */
    public void clearData() {
        items.clear();
    }

    public List<ConnectedCard> getData() {
        return items;
    }

    /**
     * Shows both the outer view and the inner footer layout, undoing the GONE that the holder
     * constructor sets on the inner layout when showFooter was false.
     */
    public void showViewHolderFooter() {
        showFooter = true;
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.footer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE, which keeps the footer's space in the list. Creating a footer while the flag
     * is false uses GONE instead.
     */
    public void hideViewHolderFooter() {
        showFooter = false;
        if (footerView != null) {
            footerView.setVisibility(View.INVISIBLE);
        }
    }
}
