/*
 * Parse push receiver that overrides push-open handling but defers entirely to the library's
 * default behaviour.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

public class CustomParseNotification extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        super.onPushOpen(context, intent);
    }
}
