/*
 * Builds, without showing, a cancelable dialog that lists the stores of a GiftCardSummary. It
 * passes the StoreSelectListener to GiftCardStoreAdapter and keeps the dialog so dismiss() can
 * close it later.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldalor.adapters.GiftCardStoreAdapter;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.model.GiftCardSummary;

public class GiftCardStoreDialog extends ContextWrapper {

    android.support.v7.app.AlertDialog dialog;

    public GiftCardStoreDialog(Context base) {
        super(base);
    }

    public android.support.v7.app.AlertDialog build(GiftCardSummary giftCardInfo, GiftCardStoreAdapter.StoreSelectListener callback){

        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Select Store")
                .setCancelable(true)
                .create();

        View view = View.inflate(this, R.layout.dialog_gift_card_store, null);

        // The list id is looked up in this dialog's own inflated layout, so it refers only to the
        // view inside that layout.
        RecyclerView myRecycler = (RecyclerView) view.findViewById(R.id.dialog_gift_card_recyclerview);
        GiftCardStoreAdapter giftCardStoreAdpater = new GiftCardStoreAdapter(this, giftCardInfo.getStores() ,callback);
        CustomLayoutManager lLayout = new CustomLayoutManager(this);
        myRecycler.setHasFixedSize(true);
        myRecycler.setLayoutManager(lLayout);
        myRecycler.setItemAnimator(new DefaultItemAnimator());

        Drawable divider;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the theme-aware drawable lookup on Lollipop and later, and the plain lookup on
            // older releases.
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }
        myRecycler.addItemDecoration(new DividerItemDecoration(divider, false, true));
        myRecycler.setAdapter(giftCardStoreAdpater);

        dialog.setView(view);

        return dialog;
    }

    /**
     * Must be called after build, which is what sets the dialog field.
     */
    public void dismiss(){
        dialog.dismiss();
    }
}
