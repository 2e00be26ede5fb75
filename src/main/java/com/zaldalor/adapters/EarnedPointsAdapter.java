/*
 * Lists earn rules in one RecyclerView, between a fixed header row and a terms footer.
 * getItemViewType maps each position to one of three view types, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder fills the rule rows from the list and the footer from the
 * three texts passed to the constructor. Rule rows are offset by one because the header takes
 * position 0.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.model.EarnRule;

import java.util.ArrayList;
import java.util.List;

public class EarnedPointsAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    List<EarnRule> items = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Texts for the footer's three sections. A null or empty one leaves its label as the layout
     * sets it and its text unset.
     */
    String offeringText,detailsText,termsText;

    public EarnedPointsAdapter(Context context, List<EarnRule> items, String offeringText,
                               String detailsText,String termsText) {
        this.context = context;
        this.items = items;
        this.offeringText = offeringText;
        this.detailsText = detailsText;
        this.termsText = termsText;
        inflater = LayoutInflater.from(context);
    }

    public class PointsViewHolder extends RecyclerView.ViewHolder{
        TextView pointsText,dollarText;
        public PointsViewHolder(View a) {
            super(a);
            pointsText = (TextView)a.findViewById(R.id.recyclerview_dollar_ratio_earned_points_points);
            dollarText = (TextView)a.findViewById(R.id.recyclerview_dollar_ratio_earned_points_dollar);
        }
    }

    private class TermsViewHolder extends RecyclerView.ViewHolder{
        TextView offeringLabel,offeringText;
        TextView detailsLabel,detailsText;
        TextView termsLabel,termsText;

        TermsViewHolder(View a) {
            super(a);
            offeringLabel = (TextView)a.findViewById(R.id.common_reward_card_program_reward_offering_label);
            offeringText = (TextView)a.findViewById(R.id.common_program_terms_and_details_reward_offering_text);
            detailsLabel = (TextView)a.findViewById(R.id.common_reward_card_program_program_detail_label);
            detailsText = (TextView)a.findViewById(R.id.common_program_terms_and_details_program_details_text);
            termsLabel = (TextView)a.findViewById(R.id.common_reward_card_program_program_terms_label);
            termsText = (TextView)a.findViewById(R.id.common_program_terms_and_details_program_terms_text);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder{
        TextView pointsText;
        TextView dollarText;

        HeaderViewHolder(View a) {
            super(a);
            pointsText = (TextView)a.findViewById(R.id.listview_dollar_ratio_points);
            dollarText = (TextView)a.findViewById(R.id.listview_dollar_ratio_dollar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder result;
        // These type numbers must match the ones getItemViewType returns: 0 is the header, 1 a
        // rule row, and anything else the terms footer.
        if (i == 0){
            View a = inflater.inflate(R.layout.listview_header_earned_point,viewGroup,false);
            result = new HeaderViewHolder(a);
        }else if (i == 1){
            View a = inflater.inflate(R.layout.recyclerview_dollar_ratio_earned_points,viewGroup,false);
            result = new PointsViewHolder(a);
        }else {
            View a = inflater.inflate(R.layout.common_reward_card_program_terms_and_details_2,viewGroup,false);
            result = new TermsViewHolder(a);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder u, int i) {

        if (u instanceof HeaderViewHolder){
            // the header row has no data to bind
        }else if (u instanceof PointsViewHolder){
            // items start after the header row
            com.zaldalor.model.EarnRule item = items.get(i-1);
            ((PointsViewHolder) u).pointsText.setText(item.getPoints());
            ((PointsViewHolder) u).dollarText.setText(item.getEarn_description());
            ((PointsViewHolder) u).itemView.setTag(item);
        }else {
            // A section is shown only when its text is non-empty, and only its label's visibility
            // is changed; the text view keeps the visibility it was inflated with.
            if (offeringText !=null && offeringText .length()>0){
                ((TermsViewHolder)u).offeringLabel.setVisibility(View.VISIBLE);
                ((TermsViewHolder)u).offeringText.setText(offeringText);
            }

            if (detailsText !=null && detailsText.length()>0){
                ((TermsViewHolder)u).detailsLabel.setVisibility(View.VISIBLE);
                ((TermsViewHolder)u).detailsText.setText(detailsText);
            }

            if (termsText!=null && termsText.length()>0){
                ((TermsViewHolder)u).termsLabel.setVisibility(View.VISIBLE);
                ((TermsViewHolder)u).termsText.setText(termsText);

            }
        }
    }

    @Override
    public int getItemCount() {
        // Two rows beyond the rules, one for the header and one for the terms footer. With 3 rules
        // this gives 5 positions, 0 to 4.
        return items.size()+2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 = header, 1 = earn rule row, 2 = terms footer
        if (position == 0){
            return 0;
        }
        else if (position>items.size()){
            // Any position past the last rule row is the footer. With 3 rules, position 4 is the
            // only one greater than 3.
            return 2;
        }
        return 1;
    }
}
