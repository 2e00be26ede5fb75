/*
 * Runs the set-communication-setting call for a screen: the request method shows progress, then
 * hands the settings to a requester built in the constructor, passing this object as the callback.
 * Each outcome (success, invalid response, network issue) first dismisses progress, then forwards
 * the ErrorInfo to the screen, tagged SET_COMMUNICATION_SETTING where the view method takes a tag.
 * onScreenPause dismisses progress and asks the requester to stop.
 */
package com.zaldalor.presenter;

import com.zaldalor.callback.CommunicationSettingCallback;
import com.zaldalor.callbacks.CommunicationSettingListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.CommunicationSettingContract;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.request.BrandSettingsRequest;
import com.zaldalor.requesthandlers.CommunicationSettingRequester;
import com.zaldalor.requests.CommunicationSettingRequest;

public class CommunicationSettingPresenter implements CommunicationSettingCallback, CommunicationSettingContract {
    CommunicationSettingListener communicationSettingView;
    CommunicationSettingRequest communicationSettingApi;

    public CommunicationSettingPresenter(CommunicationSettingListener communicationSettingView) {
        this.communicationSettingView = communicationSettingView;
        // The requester is built here rather than passed in, so swapping it in tests means
        // changing this line.
        communicationSettingApi = new CommunicationSettingRequester();
    }

    @Override
    public void dataForSetCommunicationSetting(BrandSettingsRequest brandSetting) {
        // Progress is shown before the call, so a callback that fires during
        // requestSetCommunicationSetting still finds a spinner to dismiss.
        communicationSettingView.showProgress(RequestType.SET_COMMUNICATION_SETTING);
        // Results return only through this object's callback methods below, which relay them to
        // the view.
        communicationSettingApi.requestSetCommunicationSetting(brandSetting, this);
    }

    @Override
    public void onScreenPause() {
        communicationSettingView.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        communicationSettingApi.stopRequest();
    }

    @Override
    public void onSetCommunicationSettingSuccess(ErrorInfo errorInfo) {
        // Dismissing first means the spinner is already gone when the view's success handler runs,
        // even if that handler starts another request.
        communicationSettingView.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        communicationSettingView.onSetCommunicationSettingSuccess(errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        communicationSettingView.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        communicationSettingView.onInvalidResponse(RequestType.SET_COMMUNICATION_SETTING, errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        communicationSettingView.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        communicationSettingView.onServerNetworkIssue(RequestType.SET_COMMUNICATION_SETTING, errorInfo);
    }
}
