/*
 * Shows a dialog listing the redeem-point rules taken from a reward program. It gives the rules,
 * the brand settings and a HallmarkListener to HallmarkAdapter. setupDialog both builds and shows
 * the dialog and keeps it in a field so dismiss() can close it. Calling dismiss before setupDialog
 * finds no dialog.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldalor.adapters.HallmarkAdapter;
import com.zaldalor.adapters.HallmarkAdapter.HallmarkListener;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.PointCard;
import com.zaldalor.model.RedeemRule;
import com.zaldalor.model.RewardPoints;
import com.zaldalor.model.RewardProgram;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointRuleDialog extends ContextWrapper {

    android.support.v7.app.AlertDialog dialog;
    /**
     * Starts empty; setupDialog replaces it with the program's own list.
     */
    private List<RedeemRule> redeemPointRules = new ArrayList<>();
    HallmarkAdapter adapter;

    public RedeemPointRuleDialog(Context base) {
        super(base);
    }

    public void setupDialog(RewardProgram rewardProgram, BrandSettings brandProfile, HallmarkListener callback){
        // Rules come from PointCard when the program is one. Any other program is cast to
        // RewardPoints, so a program of neither type throws ClassCastException.
        if (rewardProgram instanceof PointCard) {
            redeemPointRules = ((PointCard) rewardProgram).getRedeem_points_rule();
        } else {
            redeemPointRules = ((RewardPoints) rewardProgram).getRedeem_points_rule();
        }

        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Select Redeem Points")
                .create();

        View view = View.inflate(this, R.layout.dialog_redeem_point_rule, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_redeem_point_rule_recyclerview);
        CustomLayoutManager lLayout = new CustomLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable divider;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, false, true));

        // The adapter receives the list exactly as the program returned it.
        adapter  = new HallmarkAdapter(this, redeemPointRules, brandProfile, callback);
        recyclerView.setAdapter(adapter);

        dialog.setView(view);
        // This method shows the dialog itself and returns nothing, so callers can reach the dialog
        // only through dismiss().
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
