/*
 * Fetches a customer's brand settings for a screen: request shows progress, delegates to a
 * requester built in the constructor and registers this object as the callback. On success the
 * screen receives four lists, namely enabled and disabled communication settings and enabled and
 * disabled interests, unchanged, along with ErrorInfo. Failures arrive as invalid response or
 * network issue tagged CUSTOMER_BRAND_SETTING. Every callback, and onScreenPause, dismisses
 * progress first.
 */
package com.zaldalor.presenter;

import com.zaldalor.callback.CustomerBrandSettingCallback;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.CustomerBrandSettingsContract;
import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Interest;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Interest.view.BrandSettingView;
import com.zaldalor.requesthandlers.BrandSettingsRequester;
import com.zaldalor.requests.BrandSettingsRequest;

import java.util.List;

/**
 * Two similar names meet here: BrandSettingRequest is the request model from the Interest package,
 * while BrandSettingsRequest is the requester interface held in brandSettingsApi.
 */
public class CustomerBrandSettingsPresenter implements CustomerBrandSettingCallback, CustomerBrandSettingsContract {
    BrandSettingView brandSettingsView;
    BrandSettingsRequest brandSettingsApi;

    public CustomerBrandSettingsPresenter(BrandSettingView brandSettingsView) {
        this.brandSettingsView = brandSettingsView;
        brandSettingsApi = new BrandSettingsRequester();
    }

    @Override
    public void request(BrandSettingRequest request) {
        // Showing progress before the call keeps the order right even if the requester calls back
        // synchronously.
        brandSettingsView.showProgress(RequestType.CUSTOMER_BRAND_SETTING);
        brandSettingsApi.requestCustomerBrandSettings(request, this);
    }

    @Override
    public void onScreenPause() {
        brandSettingsView.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        // Pause dismisses progress even when no request is running, then tells the requester to
        // stop.
        brandSettingsApi.stopRequest();
    }

    @Override
    public void onCustomerBrandSettingSuccess(List<CommunicationSetting> enabled, List<CommunicationSetting> disabled, List<Interest> enabledInterests, List<Interest> disabledInterests, ErrorInfo errorInfo) {
        brandSettingsView.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        brandSettingsView.onCustomerBrandSettingSuccess(enabled, disabled, enabledInterests, disabledInterests, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        brandSettingsView.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        brandSettingsView.onInvalidResponse(RequestType.CUSTOMER_BRAND_SETTING, errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        brandSettingsView.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        brandSettingsView.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING, errorInfo);
    }
}
