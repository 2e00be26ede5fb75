package com.zaldalor.FreshSliceOnly;

import android.os.Bundle;

import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.WebPageActivity;

/**
 * Online ordering (Freshslice's order button on the reward card): the ordering page in
 * WebPageActivity's WebView. Started with no extras, so the page address comes from resources.
 */
public class OrderPizzaActivity extends WebPageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getString(R.string.order_pizza_url));
        super.onCreate(savedInstanceState);
    }
}
