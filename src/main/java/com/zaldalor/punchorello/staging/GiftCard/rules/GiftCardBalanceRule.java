/*
 * Adjusts the gift card screen of the hosting activity from a bundle of customer card data. When a
 * gift card and merchant settings both exist, it shows the pay button and the formatted total
 * balance, then hides the amount, stores and pay sections if redeeming with a receipt code is set
 * to "false". Otherwise it shows 0.00 and hides the gift card, amount, stores and pay views. The
 * base context must be an Activity whose layout already holds these views; GiftCardRuleDispatcher
 * creates this rule for application id 2.
 */
package com.zaldalor.punchorello.staging.GiftCard.rules;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.config.PriceFormatter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerCards;
import com.zaldalor.model.GiftCardSummary;

public class GiftCardBalanceRule extends ContextWrapper
{
    public GiftCardBalanceRule(Context base)
    {
        super(base);
    }

    public void applyInitialRule(Bundle data)
    {
        // Throws ClassCastException if the wrapped context is not an Activity.
        Activity activity = (Activity) getBaseContext();
        GlobalState globalState = GlobalState.instance;
        PriceFormatter priceFormatter = new PriceFormatter();
        RelativeLayout giftCardLayout = (RelativeLayout) activity.findViewById(R.id.fragment_gift_card_gift_card_layout);
        RelativeLayout storesLayout = (RelativeLayout) activity.findViewById(R.id.fragment_gift_card_gift_card_stores_layout);
        LinearLayout amountAndTipsLayout = (LinearLayout) activity.findViewById(R.id.fragment_gift_card_amount_and_tips_layout);
        Button payWithGiftCardButton = (Button) activity.findViewById(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);
        TextView giftcardTotalBalance = (TextView) activity.findViewById(R.id.fragment_gift_card_total_balance);
        // A null bundle leaves every view as it is.
        if (data != null)
        {
            // The bundle must hold a CustomerCards under the key "rpgsData".
            CustomerCards rpgsData = (CustomerCards) data.getSerializable("rpgsData");
            if (rpgsData.getGift_card() != null && globalState.getMerchantSetting() != null)
            {
                payWithGiftCardButton.setVisibility(View.VISIBLE);
                GiftCardSummary giftCardSummary = rpgsData.getGift_card();
                // total_balance is a numeric string, and parseDouble throws NumberFormatException
                // for any other text; the formatted amount is put after the currency symbol and
                // inserted into the balance string resource.
                double d = Double.parseDouble(giftCardSummary.getTotal_balance());
                String tmp = getResources().getString(R.string.fragment_gift_card_balance_text, giftCardSummary.getCurrency_symbol() + priceFormatter.twoDigitBehindDecimal(d));
                giftcardTotalBalance.setText(tmp);

                // The comparison ignores case, so "FALSE" also hides; any other value keeps the
                // pay button that was made visible above.
                if (globalState.getMerchantSetting().getRedeem_gift_card_with_receipt_code().equalsIgnoreCase("false"))
                {
                    amountAndTipsLayout.setVisibility(View.GONE);
                    storesLayout.setVisibility(View.GONE);
                    payWithGiftCardButton.setVisibility(View.GONE);
                }
            }
            else
            {
                // The fallback balance is plain "0.00" with no currency symbol or string resource.
                giftcardTotalBalance.setText("0.00");
                amountAndTipsLayout.setVisibility(View.GONE);
                storesLayout.setVisibility(View.GONE);
                giftCardLayout.setVisibility(View.GONE);
                payWithGiftCardButton.setVisibility(View.GONE);
            }
        }
    }
}
