/*
 * Shows the splash layout, then routes onward based on the flavor's application id and whether
 * GlobalState holds a user profile. Ids 0 and 1 wait three seconds on a background thread. They
 * then open MainActivity (id 0) or RewardCardActivity (id 1) for a stored user, or
 * PreLoginActivity when there is none. Id 2 fetches merchant settings and chooses the next screen
 * in onSuccess; it closes when offline or on an invalid response. onPause finishes the activity,
 * and the timer checks for that before navigating.
 */
package com.zaldalor.punchorello.staging;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.MerchantView;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.request2.MerchantSettingRequest;
import com.zaldalor.callbacks.MerchantSettingListener;
import com.zaldalor.response.GetMerchantSettingResponse;

/**
 * typical splash screen, that will be displayed when application is loading from the background.
 */
public class SplashActivity extends BaseActivity2 implements MerchantSettingListener {
    private CustomerProfile2 userInfo;
    private MerchantView merchantPresenter;
    GlobalState globalState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_splash);
	globalState = GlobalState.instance;

	// The id 2 path relies on this value in onSuccess, while navigateAfterDelay reads the profile
	// again.
	userInfo = globalState.getUserInfo();


    }

    @Override
    public void onResume() {
        super.onResume();
        FlavorContext flavorContext = new FlavorContext(this);
        // The flow is chosen in onResume. Since onPause finishes the activity, it does not resume
        // again afterwards.
        switch (flavorContext.getApplicationId()) {
            case 0:
                navigateAfterDelay();
                break;
	    case 2:
		NetworkChecker networkChecker = new NetworkChecker(this);
		if (networkChecker.isNetworkAvailable()) {
		    merchantPresenter = new MerchantSettingRequest(this);
		    merchantPresenter.onGetMerchant();
		} else {
		    Toast.makeText(this, getResources().getString(R.string.activity_splash_network_not_available), Toast.LENGTH_LONG).show();
		    //Will exit the app after 3 seconds of opening the app
		    Thread exitApp = new Thread() {
			@Override
			public void run() {
			    try {
				sleep(3 * 1000);
				finish();
			    } catch (Exception e) {
				e.printStackTrace();
			    }
			}
		    };
		    exitApp.start();
		}
		break;
            case 1:
                navigateAfterDelay();
                break;
            default:
                break;
        }

    }

    private void navigateAfterDelay(){
        userInfo  = GlobalState.instance.getUserInfo();
        Thread postLoadingTimer = new Thread() {
            @Override
            public void run() {
                try {
                    // Navigation sits in finally, so it still runs if the sleep is interrupted.
                    sleep(3 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (isFinishing()) {
                        // The user left during the delay and onPause finished the splash, so
                        // nothing opens.
                    } else if (userInfo != null) {
                        // A stored user with an application id other than 0 or 1 opens nothing.
                        switch (new FlavorContext(SplashActivity.this).getApplicationId()) {
                            case 0:
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                break;
                            case 1:
                                Intent intent = new Intent(SplashActivity.this, RewardCardActivity.class);
                                intent.putExtra("ServiceCase", "CurrentTransaction");
                                startActivity(intent);
                                break;
                        }


                    } else {
                        startActivity(new Intent(SplashActivity.this, PreLoginActivity.class));
                    }
                }
            }
        };
        postLoadingTimer.start();
    }

    // the splash screen is closed as soon as it leaves the foreground
    @Override
    public void onPause() {
	super.onPause();
	finish();
    }


    @Override
    public void onSuccess(GetMerchantSettingResponse response) {
	// Both branches store the same three settings. Only the next screen differs:
	// RewardCardActivity with the "CurrentTransaction" case for a stored user, PreLoginActivity
	// otherwise.
	if (userInfo != null) {

	    globalState.setModuleSetting(response.getData().getClient_modules_codes(),true);
	    globalState.setMerchantSetting(response.getData().getMerchant_settings(),true);
	    globalState.setBannersSetting(response.getData().getBanners(),true);
	    Intent intent = new Intent(this, RewardCardActivity.class);
	    intent.putExtra("ServiceCase", "CurrentTransaction");
	    startActivity(intent);


	} else {
	    globalState.setModuleSetting(response.getData().getClient_modules_codes(),true);
	    globalState.setMerchantSetting(response.getData().getMerchant_settings(),true);
	    globalState.setBannersSetting(response.getData().getBanners(),true);
	    startActivity(new Intent(this, PreLoginActivity.class));
	}
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo error) {
	// As when offline, the message is shown and the app closes instead of staying on the splash.
	Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
	finish();
    }
}
