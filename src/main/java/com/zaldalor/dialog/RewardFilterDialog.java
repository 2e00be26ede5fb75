/*
 * Builds, without showing, a "Filter By" alert listing six fixed reward filters and gives them to
 * an adapter together with the caller's selection listener. build fills the list, inflates the
 * layout, sets up the recycler and returns the dialog; show and dismiss act on that dialog and
 * need build to have run first.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldalor.adapters.RewardFilterAdapter;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnFilterSelectListener;
import com.zaldalor.model.Filter2;

import java.util.ArrayList;
import java.util.List;

public class RewardFilterDialog extends ContextWrapper{

    AlertDialog dialog;
    /**
     * Never cleared, so each build call appends the six filters again; build should run once per
     * instance.
     */
    List<Filter2> items = new ArrayList<>();

    public RewardFilterDialog(Context base) {
        super(base);
    }


    public AlertDialog build(OnFilterSelectListener filterSelectListener){

        // Each entry pairs a label with a code and a sequential index from 0 to 5, passed
        // unchanged to the adapter.
        items.add(new Filter2("All","RPSALL",0));
        items.add(new Filter2("Active","RPSA",1));
        items.add(new Filter2("Expiring","RPSEG",2));
        items.add(new Filter2("Expired","RPSED",3));
        items.add(new Filter2("Ready Rewards","RPSR",4));
        items.add(new Filter2("Redeemed","RPSRD",5));

        dialog = new AlertDialog.Builder(this).setTitle("Filter By").create();
        View dialogView = View.inflate(this, R.layout.dialog_reward_filter,null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.dialog_reward_filter_recyclerview);
        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The theme-aware getDrawable overload needs API 21; the one-argument form serves
            // older releases.
            drawable = getResources().getDrawable(R.drawable.divider, getTheme());
        }else{
            drawable = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(drawable, false, true));

        // Row taps are handled by the adapter, which holds the listener; this class keeps no
        // selection state.
        RewardFilterAdapter rewardFilterAdapter = new RewardFilterAdapter(this, items, filterSelectListener);
        recyclerView.setAdapter(rewardFilterAdapter);

        dialog.setView(dialogView);
        return dialog;
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

}
