/*
 * Builds, without showing, a dialog that lists the cards of a GiftCardSummary in a RecyclerView,
 * with selection handled by the CardSelectListener given to GiftCardAdapter. The dialog is kept in
 * a field so dismiss() can close it later; dismiss therefore requires build to have run first.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldalor.adapters.GiftCardAdapter;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.model.GiftCardSummary;

public class GiftCardDialog extends ContextWrapper{

    android.support.v7.app.AlertDialog dialog;

    public GiftCardDialog(Context base) {
        super(base);
    }

    public android.support.v7.app.AlertDialog build(GiftCardSummary giftCardInfo, int storePosition, GiftCardAdapter.CardSelectListener callback){
        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Select Card")
                .create();

        View view = View.inflate(this, R.layout.dialog_gift_card, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_gift_card_recyclerview);
        // storePosition and the 0 are passed straight to the adapter; only the adapter uses them.
        GiftCardAdapter adapter  = new GiftCardAdapter(this, storePosition, 0, giftCardInfo.getCards(), callback);
        CustomLayoutManager lLayout = new CustomLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable divider;
        // The theme-aware getDrawable overload exists only from Lollipop on; older releases use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, false, true));
        // The adapter is attached last, after the layout manager, animator and divider are in
        // place.
        recyclerView.setAdapter(adapter);

        dialog.setView(view);
        return dialog;
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
