package com.zaldalor.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout used by the recycler views of the screens and dialogs.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
