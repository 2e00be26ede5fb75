/*
 * Screen for the last transaction. On creation it loads the stored user profile, finds its
 * progress, no-result and no-network panels, and takes an optional promotion from the launching
 * intent. Its click handler covers two views. The toolbar title returns to the main screen's
 * profile section. The retry image in the no-network panel checks connectivity before showing the
 * progress panel.
 */
package com.zaldalor.punchorello.staging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.Promotion;

public class LastTransactionActivity extends BaseActivity implements View.OnClickListener {
    CustomerProfile2 userInfo;
    private Promotion promotion = null;
    private FrameLayout rewardProgramDetailsLayout;
    private LinearLayout progressLayout;
    private LinearLayout noResultLayout;
    private LinearLayout noNetworkLayout;
    private ImageView retryImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_transaction);
        super.showBackArrow();
        // The profile comes from JSON held by GlobalState, decoded into CustomerProfile2 with
        // Gson.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        rewardProgramDetailsLayout = (FrameLayout) findViewById(R.id.activity_last_transaction_reward_program_details_layout);

        progressLayout = (LinearLayout) findViewById(R.id.activity_last_transaction_progress_layout);
        noResultLayout = (LinearLayout) findViewById(R.id.activity_last_transaction_no_result_layout);
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_last_transaction_no_network_layout);
        retryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        // The activity itself handles retry taps through onClick.
        retryImage.setOnClickListener(this);


        // The promotion stays null unless the launching intent carries a serializable
        // "reward_special" extra.
        if (getIntent().getSerializableExtra("reward_special") != null) {
            promotion = (Promotion) getIntent().getSerializableExtra("reward_special");


        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_app_title:
                // MainActivity's screenNavigation maps the "profile" extra to item 8. CLEAR_TOP
                // removes any activities stacked above an existing MainActivity.
                Intent navigationIntent = new Intent(this, MainActivity.class);
                navigationIntent.putExtra("fragment", "profile");
                navigationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(navigationIntent);
                break;
            case R.id.common_no_network_layout_retry_image:
                NetworkChecker networkChecker = new NetworkChecker(this);
                // The progress panel is shown only when a connection exists; otherwise a short
                // toast reports that there is no network.
                if (networkChecker.isNetworkAvailable() == true) {
                    progressLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "No Active Network", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
