/*
 * Lists redeem rules in a RecyclerView beneath a header row and reports the tapped RedeemRule to a
 * HallmarkListener. Position 0 always holds the header holder, so the adapter counts one extra row
 * and reads rule p - 1 for row p both when binding and in RuleViewHolder.onClick. The application
 * id read from FlavorContext at construction decides whether the header is visible.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.config.FlavorContext;
import com.zaldalor.enlite.R;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.RedeemRule;

import java.util.ArrayList;
import java.util.List;

public class HallmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    HallmarkListener listener;
    LayoutInflater inflater;
    private BrandSettings config;
    private List<RedeemRule> hallmarks = new ArrayList<>();
    /**
     * Flavor id read once in the constructor; in this adapter it only affects header visibility.
     */
    private int applicationId;

    public HallmarkAdapter(Context context, List<RedeemRule> hallmarks,
                           BrandSettings config, HallmarkListener listener) {
        this.context = context;
        this.hallmarks = hallmarks;
        this.config = config;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.applicationId = new FlavorContext(context).getApplicationId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) { // HEADER VIEW
            View view = inflater.inflate(R.layout.recyclerview_redeemed_point_header, parent, false);

            // header is hidden for application ids 0 and 1
            switch (applicationId) {
                case 0:
                    view.setVisibility(View.GONE);
                    break;

                case 1:
                    view.setVisibility(View.GONE);
                    break;
            }

            // The header row stays in the adapter even when hidden, so rule indexing keeps its
            // minus-one offset for every flavor; ids other than 0 and 1 leave the header visible.
            holder = new HallmarkHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.recyclerview_dialog_redeem_point_rule, parent, false);
            // Rule rows receive the adapter's listener directly rather than an adapter-built
            // callback.
            holder = new RuleViewHolder(view, listener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // IF VIEW HOLER IS HEADER THEN DO NOT PROCESSS DATA
        if (holder instanceof RuleViewHolder) {
            // Example: with rules [A, B] the adapter has three rows and row 2 binds B.
            RedeemRule rule = hallmarks.get(position - 1);

            ((RuleViewHolder) holder).pointsView.setText(rule.getPoints());
            ((RuleViewHolder) holder).descriptionView.setText(rule.getRedeem_description());

            holder.itemView.setTag(rule);
        }

        else if (holder instanceof AmountViewHolder) {
            RedeemRule rule = hallmarks.get(position - 1);

            ((AmountViewHolder) holder).amountView.setText(config.getCurrency_symbol() + rule.getAmount() + " for ");
            ((AmountViewHolder) holder).pointsView.setText(rule.getPoints() + " points");

            holder.itemView.setTag(rule);
        }

    }

    @Override
    public int getItemCount() {
        // Header plus one row per rule; an empty rule list still yields the header row.
        return hallmarks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 only at position 0 (header), type 1 at every other position (rule).
        return (position == 0) ? 0 : 1;
    }

    /**
     * Callback for a chosen rule; it gets the RedeemRule object itself, not a position.
     */
    public interface HallmarkListener {
        void onHallmarkSelected(RedeemRule rule);
    }

    /**
     * Holds only the inflated header view; its content comes from the layout and nothing is bound
     * to it.
     */
    private class HallmarkHeaderViewHolder extends RecyclerView.ViewHolder {

        HallmarkHeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class RuleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        HallmarkListener listener;
        TextView pointsView;
        TextView descriptionView;

        public RuleViewHolder(View itemView, HallmarkListener listener) {
            super(itemView);

            this.listener = listener;
            // Views are looked up once here so binding only sets text.
            pointsView = (TextView) itemView.findViewById(R.id.recyclerview_redeem_point_rule_points);
            descriptionView = (TextView) itemView.findViewById(R.id.recyclerview_redeem_point_rule_redeem_description);

            // The holder itself handles taps, resolving the rule from the adapter's list at click
            // time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the same minus-one offset as binding; a click while getAdapterPosition() is -1
            // (position unknown) is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onHallmarkSelected(hallmarks.get(position - 1));
        }
    }

    private class AmountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView amountView;
        TextView pointsView;

        HallmarkListener listener;
        HallmarkAdapter adapter;


        @Override
        public void onClick(View v) {
            listener.onHallmarkSelected(adapter.hallmarks.get(getAdapterPosition() - 1));
        }

        protected AmountViewHolder() {
            super(null);
        }
    }
}
