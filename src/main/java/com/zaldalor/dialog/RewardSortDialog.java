/*
 * Builds, without showing, a "Sort By" alert with two fixed sort options in a list, handing the
 * caller's listener to the adapter for row taps. show and dismiss act on the dialog from the last
 * build call, so build must run first.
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

import com.zaldalor.adapters.RewardSortAdapter;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnSortTypeSelectListener;
import com.zaldalor.model.SortCodeEntry;

import java.util.ArrayList;

public class RewardSortDialog extends ContextWrapper{

    OnSortTypeSelectListener listener;
    /**
     * Appended to on each build and never cleared, so a second build on the same instance lists
     * each option twice.
     */
    ArrayList<SortCodeEntry> items = new ArrayList<>();
    AlertDialog dialog;

    public RewardSortDialog(Context base) {
        super(base);
    }

    public AlertDialog build(OnSortTypeSelectListener listener){
        this.listener = listener;

        // Each entry pairs a code with its display label.
        this.items.add(new SortCodeEntry("RPSN","Brand"));
        this.items.add(new SortCodeEntry("RPSLA", "Recent Activity"));

        dialog = new AlertDialog.Builder(this).setTitle("Sort By").create();
        View dialogView = View.inflate(this, R.layout.dialog_reward_sort,null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.dialog_reward_sort_recyclerview);
        // Row taps reach the listener through this adapter.
        RewardSortAdapter rewardSortAdapter = new RewardSortAdapter(this, items, listener);
        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable drawable = null;
        // API 21 added the theme-aware getDrawable overload; earlier releases use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(R.drawable.divider, getTheme());
        }else{
            drawable = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(drawable, false, true));
        recyclerView.setAdapter(rewardSortAdapter);

        dialog.setView(dialogView);

        return dialog;
    }

    public void show(){
        this.dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
