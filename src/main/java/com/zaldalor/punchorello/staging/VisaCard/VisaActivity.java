/*
 * Hosts the two Visa-card screens and turns the fragments' integer button codes into navigation
 * and activity results. The reward card and vendor come from intent extras and go to
 * `InfoFragment` first. Code 2 swaps in `SubmitFragment` on the back stack. Back, cancel and the
 * toolbar home item all set result code 1 with the reward card under "reward_card", while code 5
 * finishes with result code 2.
 */
package com.zaldalor.punchorello.staging.VisaCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnButtonClickListener;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.RewardProgram;
import com.zaldalor.punchorello.staging.BaseActivity;

public class VisaActivity extends BaseActivity
        implements OnButtonClickListener {

    private RewardProgram rewardCard;
    private BrandSettings vendor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ngc);
        showBackArrow();

        // Both extras are read by key and handed unchanged to each fragment created here.
        rewardCard = (RewardProgram) getIntent().getSerializableExtra("rewardCard");
        vendor = (BrandSettings) getIntent().getSerializableExtra("vendor");


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // `InfoFragment` goes into the same container that code 2 later replaces.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_ngc_container, InfoFragment.newInstance(rewardCard, vendor))
                    .commit();
        }
    }

    @Override
    public void onButtonClicked(int buttonAction) {
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (buttonAction) {
            case 1: // back
                // Calls the superclass directly, skipping the override below, so this path sets no
                // reward-card result.
                super.onBackPressed();
                break;
            case 2: // open the submit screen
                fragmentTransaction.replace(R.id.activity_ngc_container,
                        SubmitFragment.newInstance(rewardCard, vendor));
                // Adding to the back stack lets back from the submit screen return to the info
                // screen instead of leaving the activity.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case 3: // cancel
                returnWithResult();
                break;
            case 5: // profile update requested
                // Result code 2 with an empty intent tells the caller a profile update was
                // requested.
                setResult(2, new Intent());
                finish();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reward_card", rewardCard);
                // Sets the same result as `returnWithResult`, but leaves the actual navigation to
                // the superclass handler.
                setResult(1, returnIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        returnWithResult();
    }

    /**
     * The result is set before `super.onBackPressed()`, so it is in place if that call finishes
     * the activity. When `SubmitFragment` is on the back stack, that call only pops back to
     * `InfoFragment`.
     */
    private void returnWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("reward_card", rewardCard);
        setResult(1, returnIntent);
        super.onBackPressed();
    }
}
