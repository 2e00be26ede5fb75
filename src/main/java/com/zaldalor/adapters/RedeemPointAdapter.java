/*
 * Lists redeem rules in a RecyclerView behind one header row at position 0, so each rule sits at
 * its adapter position minus one. The flavor value, read once from FlavorContext in the
 * constructor, picks the row layout. Values 0 and 2 get a plain points-and-description row. Value
 * 1 hides the header and gets a clickable row that shows a currency amount and reports the tapped
 * rule to a HallmarkSelectListener. onBindViewHolder fills whichever holder type
 * onCreateViewHolder made and leaves the header unbound.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.RedeemRule;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RedeemRule> items = new ArrayList<>();
    private BrandSettings currencyConfig;
    HallmarkSelectListener listener;
    Context context;
    LayoutInflater inflater;
    private int appFlavor;

    public static interface HallmarkSelectListener {
        void onHallmarkSelected(RedeemRule rule);
    }

    /**
     * Leaves currencyConfig and listener null. Flavor 1 rows read currencyConfig when bound and
     * call listener when tapped, so this constructor fits flavors 0 and 2.
     */
    public RedeemPointAdapter(Context context, List<RedeemRule> list) {
        this.context = context;
        items = list;
        inflater = LayoutInflater.from(context);
        appFlavor = new FlavorContext(context).getApplicationId();
    }

    public RedeemPointAdapter(Context context, List<RedeemRule> list, BrandSettings currencyConfig, HallmarkSelectListener listener) {
        this.context = context;
        items = list;
        this.currencyConfig = currencyConfig;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        appFlavor = new FlavorContext(context).getApplicationId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        RecyclerView.ViewHolder viewHolder = null;

        // View type 0 comes only from position 0, as set in getItemViewType.
        if (itemType == 0) {
            View view = inflater.inflate(R.layout.recyclerview_redeemed_point_header, viewGroup, false);

            // Only flavor 1 hides the header, and the header view keeps its slot at position 0, so
            // the minus-one offset for rules holds in every flavor.
            switch (appFlavor) {
                case 1:
                    view.setVisibility(View.GONE);
                    break;
            }

            viewHolder = new HeaderViewHolder(view);
        } else {
            switch (appFlavor) {
                case 0:
                case 2:
                    View view = inflater.inflate(R.layout.recyclerview_redeem_point_rule, viewGroup, false);
                    viewHolder = new PointRuleViewHolder(view);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.recyclerview_redeem_point_rule_hallmark, viewGroup, false);
                    viewHolder = new HallmarkViewHolder(view, listener);
                    break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PointRuleViewHolder) {
            // Position 0 is the header, so rule i is at position i + 1. For example, position 3
            // binds items.get(2).
            RedeemRule rule = items.get(position - 1);
            ((PointRuleViewHolder) viewHolder).pointsView.setText(rule.getPoints());
            ((PointRuleViewHolder) viewHolder).descriptionView.setText(rule.getRedeem_description());
            ((PointRuleViewHolder) viewHolder).itemView.setTag(rule);
        } else if (viewHolder instanceof HallmarkViewHolder) {
            // Builds the row text from the currency symbol and the rule. A symbol "$", an amount
            // of 5 and 100 points give "$5 for " and "100 points".
            RedeemRule rule = items.get(position - 1);
            ((HallmarkViewHolder) viewHolder).amountView.setText(currencyConfig.getCurrency_symbol() + rule.getAmount() + " for ");
            ((HallmarkViewHolder) viewHolder).pointsView.setText(rule.getPoints() + " points");
            ((HallmarkViewHolder) viewHolder).itemView.setTag(rule);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty rule list still yields one row.
        return items.size() + 1; // for Header
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (type 0), and every later position is a rule (type 1).
        return position == 0 ? 0 : 1;
    }

    private class PointRuleViewHolder extends RecyclerView.ViewHolder {
        TextView pointsView, descriptionView;

        public PointRuleViewHolder(View itemView) {
            super(itemView);
            pointsView = (TextView) itemView.findViewById(R.id.recyclerview_redeem_point_rule_points);
            descriptionView = (TextView) itemView.findViewById(R.id.recyclerview_redeem_point_rule_redeem_description);
        }
    }

    /**
     * Non-static so onClick can read the adapter's items list at tap time.
     */
    private class HallmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView amountView, pointsView;
        HallmarkSelectListener listener;

        HallmarkViewHolder(View view, HallmarkSelectListener listener) {
            super(view);
            this.listener = listener;
            amountView = (TextView) view.findViewById(R.id.recyclerview_redeem_point_rule_hallmark_amount);
            pointsView = (TextView) view.findViewById(R.id.recyclerview_redeem_point_rule_hallmark_points);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the item is not laid out, for example
            // during an update, and such a tap is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // Applies the same header offset as binding, so the rule reported is the one shown in
            // the tapped row.
            listener.onHallmarkSelected(items.get(position - 1));
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
