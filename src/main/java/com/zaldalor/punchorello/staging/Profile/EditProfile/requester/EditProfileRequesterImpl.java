/*
 * Sends a contact update through Retrofit and turns the reply into calls on the view callback.
 * request stores the update and profile, shows progress, builds the client and enqueues the call
 * with this object as its Callback. An OK status reports success with the stored profile. An
 * AUTH_FAIL status on the first attempt asks the extend-login presenter to renew the session, and
 * onExtendLoginSuccess then resends the stored update on the same service. Pausing the screen
 * hides progress and cancels the pending call.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.requester;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.ContactUpdateRequest;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.EditProfileResponse;
import com.zaldalor.punchorello.staging.Profile.EditProfile.contact.EditContactInfoCallback;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import static com.zaldalor.common.RequestType.EDIT_CONTACT_INFORMATION;

public class EditProfileRequesterImpl implements EditProfileRequester, ExtendLoginView, Callback<EditProfileResponse> {

    private EditContactInfoCallback view;
    private ApiService service;
    /**
     * Latest call in flight; a resend replaces it, so onScreenPause cancels the newest one.
     */
    Call<EditProfileResponse> call;
    private CustomerProfile2 userInfo;
    ContactUpdateRequest editRequest;
    /**
     * Set once the update has been resent after a login extension, so a second AUTH_FAIL is shown
     * as an error instead of retrying again.
     */
    private boolean resent;


    public EditProfileRequesterImpl(EditContactInfoCallback view) {
        this.view = view;
    }

    @Override
    public void request(ContactUpdateRequest request, CustomerProfile2 customerProfile2) {
        this.editRequest = request;
        this.userInfo = customerProfile2;
        // Cleared so each new request may retry once after AUTH_FAIL.
        this.resent = false;

        view.showProgress(EDIT_CONTACT_INFORMATION);
        OkHttpClient client = new OkHttpClientFactory()
                .build();
        Retrofit retrofit = new RetrofitFactory()
                .build(client);
        service = retrofit.create(ApiService.class);
        call = service.editContactInformation(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(EDIT_CONTACT_INFORMATION);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(EDIT_CONTACT_INFORMATION);
                view.onEditContactInformationSuccess(userInfo);
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !resent) {
                // Progress stays shown while the login is extended; credentials come from the user
                // info stored in GlobalState, not from the profile being edited.
                final ExtendLoginPresenter extendLoginPresenter =
                        new ExtendLoginPresenterImpl(this);
                CustomerProfile2 customerProfile2 = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),
                        CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile2.getAuth_key(), customerProfile2.getContact_id()));
            } else {
                view.dismissProgress(EDIT_CONTACT_INFORMATION);
                view.onInvalidResponse(EDIT_CONTACT_INFORMATION,
                        new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(EDIT_CONTACT_INFORMATION);
            view.onServerNetworkIssue(EDIT_CONTACT_INFORMATION,
                    new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<EditProfileResponse> call, Throwable t) {
        // A call cancelled by onScreenPause has already had its progress dismissed, so it reports
        // nothing.
        if (call.isCanceled()) {
            return;
        }
        view.dismissProgress(EDIT_CONTACT_INFORMATION);
        view.onServerNetworkIssue(EDIT_CONTACT_INFORMATION,
                new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        resent = true;
        // Uses the service built in request, so request must have run before this.
        call = service.editContactInformation(editRequest);
        call.enqueue(this);
    }
}
