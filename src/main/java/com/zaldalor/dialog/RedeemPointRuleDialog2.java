/*
 * Builds and shows a list of the point-redemption steps a point card's balance can cover.
 * setupDialog reads the card's first redeem rule and its balance, fills the points list with one
 * entry per whole multiple of that rule, and binds the list to an adapter inside a new alert.
 * dismiss closes the last dialog built, so setupDialog must run first.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.zaldalor.adapters.RedeemPointAdapter;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.PointCard;
import com.zaldalor.model.RedeemRule;
import com.zaldalor.model.RewardProgram;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointRuleDialog2 extends ContextWrapper {

    AlertDialog dialog;
    /**
     * Reused across setupDialog calls and handed to the adapter as the same instance.
     */
    private List<RedeemRule> points = new ArrayList<>();

    RedeemPointAdapter adapter;


    public RedeemPointRuleDialog2(Context base){
        super(base);
    }

    public void setupDialog(RewardProgram reward,
                            BrandSettings brandSettings,
                            RedeemPointAdapter.HallmarkSelectListener listener){
        // reward must be a PointCard with at least one redeem rule, and only the first rule is
        // used. Points and amount are parsed as decimals and truncated to int below, so 2.5
        // becomes 2.
        Double redeemPoints = Double.parseDouble(((PointCard)reward).getRedeem_points_rule().get(0).getPoints());
        Double amount = Double.parseDouble(((PointCard)reward).getRedeem_points_rule().get(0).getAmount());

        // Clearing keeps entries from an earlier call from piling up in the shared list.
        if ( points != null && points.isEmpty() == false ) {
            points.clear();
        }

        int redeempoints = redeemPoints.intValue();
        int redeemAmount = amount.intValue();

        // The balance must be an integer string. The division floors, so a balance of 250 with a
        // 100-point rule gives 2; a rule of zero points makes it throw ArithmeticException.
        int balancePoints = Integer.parseInt(((PointCard) reward).getBalance_points());
        int totalRedeempoints = balancePoints/(redeemPoints.intValue());

        Log.e("balance Point", ((PointCard)reward).getBalance_points());
        // one entry per multiple of the first rule that the balance covers
        for(int i = 1; i<=totalRedeempoints; i++){

            // Entry i pairs i times the amount with i times the points, so amount 5 and points 100
            // give (5, 100) and (10, 200); a balance below one rule leaves the list empty.
            points.add(new RedeemRule(""+(redeemAmount*i), ""+redeempoints*i, ""));
        }

        dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.dialog_redeem_point_rule_title_text)).create();
        View dialogView = View.inflate(RedeemPointRuleDialog2.this, R.layout.dialog_redeem_point_rule,null);
        RecyclerView m_recyclerView = (RecyclerView) dialogView.findViewById(R.id.dialog_redeem_point_rule_recyclerview);
        CustomLayoutManager m_layoutManager = new CustomLayoutManager(RedeemPointRuleDialog2.this);
        m_recyclerView.setHasFixedSize(true);
        m_recyclerView.setLayoutManager(m_layoutManager);
        m_recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(R.drawable.divider, getTheme());
        }else{
            drawable = getResources().getDrawable(R.drawable.divider);
        }
        m_recyclerView.addItemDecoration(new DividerItemDecoration(drawable, false, true));
        adapter = new RedeemPointAdapter(this, RedeemPointRuleDialog2.this.points, brandSettings, listener);
        m_recyclerView.setAdapter(adapter);

        dialog.setView(dialogView);
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

}
