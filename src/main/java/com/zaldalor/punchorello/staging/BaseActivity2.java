/*
 * Base of every BaseActivity screen: it applies the activity theme through ThemeHelper, then,
 * before the parent onCreate runs on Lollipop and later, it colours the status bar by the
 * ThemeHelper.themeIndex just set.
 */
package com.zaldalor.punchorello.staging;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.zaldalor.config.ThemeHelper;
import com.zaldalor.enlite.R;

public class BaseActivity2 extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.setActivityTheme(this);

        // Drawing system bar backgrounds and clearing translucency are both needed for
        // setStatusBarColor to take effect. Index 3, or any other unlisted value, leaves the
        // colour unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            switch (ThemeHelper.themeIndex) {
                case 0:
                    window.setStatusBarColor(getResources().getColor(R.color.theme_blue));
                    break;
                case 1:
                    window.setStatusBarColor(getResources().getColor(R.color.theme_blue_dark));
                    break;
                case 2:
                    window.setStatusBarColor(getResources().getColor(R.color.theme_blue));
                    break;
                case 4:
                    window.setStatusBarColor(getResources().getColor(R.color.emerald));
                    break;
            }
        }
        super.onCreate(savedInstanceState);
    }
}
