/*
 * Builds, without showing, a cancelable "Search Radius" alert whose list of options comes from an
 * adapter given only the context and the caller's listener. setUpDialog inflates the layout,
 * configures the recycler with a divider and returns the dialog for the caller to show; dismiss
 * needs setUpDialog to have run first.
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

import com.zaldalor.adapters.MilesAdapter;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnMilesSelectListener;

public class SearchRadiusDialog extends ContextWrapper {

    private AlertDialog dialog;

    public SearchRadiusDialog(Context base){
        super(base);
    }

    public AlertDialog setUpDialog(OnMilesSelectListener onMilesSelectListener){
        dialog = new AlertDialog.Builder(this).setTitle("Search Radius").create();
        dialog.setCancelable(true);

        View dialogView = View.inflate(this, R.layout.dialog_miles_options,null);
        RecyclerView milesRecyclerView = (RecyclerView) dialogView.findViewById(R.id.dialog_miles_options_recyclerview);
        CustomLayoutManager milesLayoutManager = new CustomLayoutManager(this);

        milesRecyclerView.setHasFixedSize(true);
        milesRecyclerView.setLayoutManager(milesLayoutManager);
        milesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Theme-aware overload for API 21 and later; older releases use the one-argument form.
            drawable = getResources().getDrawable(R.drawable.divider, getTheme());
        }else{
            drawable = getResources().getDrawable(R.drawable.divider);
        }
        milesRecyclerView.addItemDecoration(new DividerItemDecoration(drawable, false, true));
        // No item list is passed in, so the options shown are whatever the adapter supplies; a tap
        // reaches onMilesSelectListener through it, and this class does not dismiss on selection.
        milesRecyclerView.setAdapter(new MilesAdapter(this, onMilesSelectListener));

        dialog.setView(dialogView);
        return dialog;

    }

    public void dismiss(){
        dialog.dismiss();
    }
}
