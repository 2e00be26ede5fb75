/*
 * Declares each backend endpoint as a Retrofit method: the annotation gives the path, the @Body
 * object is serialized by the converter the Retrofit instance was built with, and the return type
 * names the decoded response. Callers run Call methods with execute or enqueue, and each Call
 * instance runs once, so a retry needs clone. Observable methods only send when subscribed.
 * Several response types match the callback interfaces directly, such as RewardCardResponse2 for
 * AddToWalletListener and CheckRedeemablePointsResponse for RedeemablePointsListener. The Set* and
 * SendFeedback responses extend ErrorInfo and fit the listeners that take ErrorInfo.
 */
package com.zaldalor.wiring;

import com.zaldalor.FreshSliceOnly.PartnerGiftCardResponse;
import com.zaldalor.directions.DirectionsResult;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectRequest;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectResponse;
import com.zaldalor.punchorello.staging.GiftCard.model.StatusResponse;
import com.zaldalor.punchorello.staging.GiftCard.transfer.model.TransferRequest;
import com.zaldalor.punchorello.staging.GiftCard.transfer.model.TransferResponse;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordRequest;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordResponse;
import com.zaldalor.punchorello.staging.History.giftcard.model.GiftCardHistoryRequest;
import com.zaldalor.punchorello.staging.History.giftcard.model.GiftCardHistoryResponse;
import com.zaldalor.punchorello.staging.History.items.model.HistoryRequest;
import com.zaldalor.punchorello.staging.History.items.model.HistoryResponse;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingResponse;
import com.zaldalor.punchorello.staging.Login.EmailLogin.a.EmailLoginRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.a.LoginResponse;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoRequest;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoResponse;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.ContactUpdateRequest;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.EditProfileResponse;
import com.zaldalor.punchorello.staging.Profile.model.ChangePasswordRequest;
import com.zaldalor.punchorello.staging.Profile.model.ChangePasswordResponse;
import com.zaldalor.punchorello.staging.Profile.summary.model.SummaryRequest;
import com.zaldalor.punchorello.staging.Profile.summary.model.SummaryResponse;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.model.AddPromotionRequest;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.model.AddPromotionResponse;
import com.zaldalor.punchorello.staging.Register.payload.RegisterContactRequest;
import com.zaldalor.punchorello.staging.Register.payload.RegisterContactResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.request.AddRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.request.AddRewardResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.model.ArchiveRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.model.ArchiveResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model.SetFavRewardResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.model.FavRewardCardsRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.model.FavRewardCardsResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.model.MyWalletRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.model.MyWalletResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.model.RestoreRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.model.RestoreRewardResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.card.model.RewardCardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.card.model.RewardCardResponse2;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.DistanceRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.StoreListResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.model.SetPreferredLocationRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.model.SetPreferredLocationResponse;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordResponse;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemHallmarkRequest;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemHallmarkResponse;
import com.zaldalor.punchorello.staging.login.model.UserCheckResponse;
import com.zaldalor.punchorello.staging.login.model.UserNameRequest;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresRequest;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresResponse;
import com.zaldalor.punchorello.staging.cityrequest.model.MatchingCitiesRequest;
import com.zaldalor.punchorello.staging.cityrequest.model.MatchingCitiesResponse;
import com.zaldalor.punchorello.staging.notifications.model.NotificationsRequest;
import com.zaldalor.punchorello.staging.notifications.model.NotificationsResponse;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.settings.model.SettingsRequest;
import com.zaldalor.punchorello.staging.settings.model.SettingsStatus;
import com.zaldalor.punchorello.staging.transaction.model.LastTransactionRequest;
import com.zaldalor.punchorello.staging.transaction.model.LastTransactionResponse;
import com.zaldalor.request.AuthContactRequest;
import com.zaldalor.request.AuthKeyContactRequest;
import com.zaldalor.request.BrandInterestsRequest;
import com.zaldalor.request.BrandSettingsRequest;
import com.zaldalor.request.CodeRequest;
import com.zaldalor.request.ContactAuthRequest;
import com.zaldalor.request.EmptyRequest;
import com.zaldalor.request.FilteredPageRequest;
import com.zaldalor.request.GiftCardPaymentRequest;
import com.zaldalor.request.LocationRequest;
import com.zaldalor.request.NamePageRequest;
import com.zaldalor.request.PromotionAcceptRequest;
import com.zaldalor.request.PromotionNotificationRequest;
import com.zaldalor.request.PromotionStoreRequest;
import com.zaldalor.request.RewardCardAuthRequest;
import com.zaldalor.request.RewardCardNotificationRequest;
import com.zaldalor.request.SearchPageRequest;
import com.zaldalor.request.StoreContactRequest;
import com.zaldalor.request.StoreNotificationRequest;
import com.zaldalor.request.StoreRatingRequest;
import com.zaldalor.request.StoreSessionRequest;
import com.zaldalor.response.CheckRedeemablePointsResponse;
import com.zaldalor.response.CitiesResponse;
import com.zaldalor.response.CountriesResponse;
import com.zaldalor.response.CurrentTransactionResponse;
import com.zaldalor.response.GetBusinessCategoryResponse;
import com.zaldalor.response.GetCustomerSettingsResponse;
import com.zaldalor.response.GetGiftCardResponse;
import com.zaldalor.response.GetMerchantSettingResponse;
import com.zaldalor.response.GetMyPromotionResponse;
import com.zaldalor.response.GetPromotionResponse;
import com.zaldalor.response.GetReceiptPinCodeResponse;
import com.zaldalor.response.GetShareMessageResponse;
import com.zaldalor.response.MatchingBrandsResponse;
import com.zaldalor.response.PromotionConfirmResponse;
import com.zaldalor.response.RewardCardForStoreCustomerResponse;
import com.zaldalor.response.RewardCardForStoreResponse;
import com.zaldalor.response.RewardCardResponse;
import com.zaldalor.response.RewardForMerchantResponse;
import com.zaldalor.response.SendFeedbackResponse;
import com.zaldalor.response.SetCommunicationSettingResponse;
import com.zaldalor.response.SetCustomerInterestResponse;
import com.zaldalor.response.SetPromotionRedeemedByClientResponse;
import com.zaldalor.response.StatesRequest;
import com.zaldalor.response.StatesResponse;
import com.zaldalor.response.UserContactResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoint definitions. Paths are relative to the base URL and are case sensitive, so
 * "GetRewardCards" and "Login" must keep their exact case. Most methods return Call, while a few
 * return Observable and so need a call adapter that supports that type.
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's own path,
     * which must end with a slash; a leading slash would instead replace that path. EmptyRequest
     * is still serialized and sent as the body.
     */
    @POST("checkRedeemablePoints")
    Call<CheckRedeemablePointsResponse> checkRedeemablePoints(@Body EmptyRequest s);

    /**
     * Body type is the staging card model RewardCardRequest, not the com.zaldalor.request one used
     * by deleteFromWallet, so the two calls can send differently shaped JSON.
     */
    @POST("addToWallet")
    Call<RewardCardResponse2> addToWalletResponse(@Body RewardCardRequest s);

    /**
     * Decodes straight into ErrorInfo, the same type DeleteFromWalletListener receives; the
     * request class is fully qualified because the import slot for RewardCardRequest is taken by
     * the staging class.
     */
    @POST("deleteFromWallet")
    Call<ErrorInfo> removeFromWallet(@Body com.zaldalor.request.RewardCardRequest s);

    @POST("matchingBrands")
    Call<MatchingBrandsResponse> matchingBrands(@Body NamePageRequest s);

    /**
     * ContactAuthRequest, AuthContactRequest and AuthKeyContactRequest are three separate body
     * classes used by getCustomerSettings, currentTransaction and userContact; they are not
     * interchangeable even though their names are close.
     */
    @POST("getCustomerSettings")
    Call<GetCustomerSettingsResponse> getCustomerSettings(@Body ContactAuthRequest request);

    /**
     * A Call that gets a non-2xx reply does not fail: the Response it yields has a null body and
     * the content sits in errorBody, so callers check isSuccessful before reading the
     * RewardCardResponse.
     */
    @POST("rewardCard")
    Call<RewardCardResponse> rewardCard(@Body RewardCardNotificationRequest s);

    @POST("rewardCardForStore")
    Call<RewardCardForStoreResponse> rewardCardForStore(@Body StoreSessionRequest s);

    /**
     * rewardCardForStore and rewardCardForStoreCustomer share a path prefix but send different
     * body classes and decode different response classes.
     */
    @POST("rewardCardForStoreCustomer")
    Call<RewardCardForStoreCustomerResponse> rewardCardForStoreCustomer(@Body StoreNotificationRequest s);

    /**
     * The path says rewardFromMerchant while the method is rewardForMerchant, so searching by
     * either name alone misses the other.
     */
    @POST("rewardFromMerchant")
    Call<RewardForMerchantResponse> rewardForMerchant(@Body StoreContactRequest s);

    /**
     * Both types are written with full package names, so moving those model classes means editing
     * this declaration directly.
     */
    @POST("GetRewardCards")
    Call<com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListResponse> getRewardCardList(@Body com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListRequest rewardCardListRequest);

    @POST("currentTransaction")
    Call<CurrentTransactionResponse> currentTransaction(@Body AuthContactRequest request);

    /**
     * cities sends a LocationRequest body and decodes CitiesResponse, while countries needs no
     * body and states needs StatesRequest, so the three lookups cannot share one request object.
     */
    @POST("cities")
    Call<CitiesResponse> citiesList(@Body LocationRequest request);

    @POST("countries")
    Call<CountriesResponse> countriesList();

    /**
     * The body class comes from the response package, not com.zaldalor.request, which matters when
     * searching for request types.
     */
    @POST("states")
    Call<StatesResponse> states(@Body StatesRequest request);

    /**
     * SendFeedbackResponse, SetCustomerInterestResponse and SetCommunicationSettingResponse all
     * extend ErrorInfo, so the decoded body of this call and the next two already has the
     * ErrorInfo shape their listeners take.
     */
    @POST("sendFeedback")
    Call<SendFeedbackResponse> sendFeedback(@Body StoreRatingRequest request);

    @POST("setCustomerInterest")
    Call<SetCustomerInterestResponse> setCustomerInterest(@Body BrandInterestsRequest brandInterestsRequest);

    @POST("setCommunicationSetting")
    Call<SetCommunicationSettingResponse> setCommunicationSetting(@Body BrandSettingsRequest brandSettingsRequest);

    @POST("getShareMessage")
    Call<GetShareMessageResponse> getShareMessage(@Body RewardCardAuthRequest d);

    @POST("matchingCities")
    Call<MatchingCitiesResponse> matchingCities(@Body MatchingCitiesRequest matchingCitiesRequest);

    /**
     * searchRewardStore and searchNexusRewardStore send the same SearchRequest and decode the same
     * SearchResponse, so a field change in either type affects both paths.
     */
    @POST("searchRewardStore")
    Call<SearchResponse> searchRewardStore(@Body SearchRequest rewardStoresRequest);

    @POST("searchNexusRewardStore")
    Call<SearchResponse> searchNexusRewardStore(@Body SearchRequest rewardStoresRequest);

    @POST("rewardStores")
    Call<StoreListResponse> rewardStores(@Body DistanceRequest request);

    /**
     * Despite its callback-like name this sends the request; it posts no body and decodes the
     * GetMerchantSettingResponse that MerchantSettingListener.onSuccess takes.
     */
    @POST("GetMerchantSetting")
    Call<GetMerchantSettingResponse> onGetMerchantSetting();

    @POST("connectToAGiftCard")
    Call<ConnectResponse> connectToAGiftCard(@Body ConnectRequest signatureRequest);

    @GET("api/directions/json?key=YOUR_API_KEY")
    Call<DirectionsResult> getDistanceDurationWithTwoPoint(@Query("units") String units,
                                                           @Query("origin") String origin,
                                                           @Query("destination") String destination,
                                                           @Query("sensor") String sensor,
                                                           @Query("mode") String driving);

    /**
     * The four promotion calls below each take their own request class; none shares a body type
     * with another.
     */
    @POST("getMyPromotions")
    Call<GetMyPromotionResponse> getMyPromotions(@Body FilteredPageRequest filteredPageRequest);

    @POST("getPromotion")
    Call<GetPromotionResponse> getPromotion(@Body PromotionNotificationRequest promotionNotificationRequest);

    @POST("setPromotionRedeemedByClient")
    Call<SetPromotionRedeemedByClientResponse> setPromotionRedeemedByClient(@Body PromotionStoreRequest promotionStoreRequest);

    @POST("promotionConfirm")
    Call<PromotionConfirmResponse> promotionConfirm(@Body PromotionAcceptRequest promotionAcceptRequest);


    /**
     * The reply's data key becomes GiftCardInfo in GetReceiptPinCodeResponse, which is the value
     * ReceiptPinCodeListener receives.
     */
    @POST("getReceiptPinCode")
    Call<GetReceiptPinCodeResponse> getReceiptPinCode(@Body GiftCardPaymentRequest giftCardPaymentRequest);

    /**
     * getGiftCard and the next endpoint share SearchPageRequest as the body but decode unrelated
     * response classes, and the next one's path differs from its method name.
     */
    @POST("getGiftCard")
    Call<GetGiftCardResponse> getGiftCardResponse(@Body SearchPageRequest searchPageRequest);

    @POST("GetAuphanGiftCard")
    Call<PartnerGiftCardResponse> getGiftCardForFreshSliceResponse(@Body SearchPageRequest searchPageRequest);


    @POST("getBusinessCategory")
    Call<GetBusinessCategoryResponse> getBusinessCategory(@Body CodeRequest codeRequest);

    /**
     * Returns Observable instead of Call, so it goes through a different adapter than the Call endpoints.
     */
    @POST("checkUser")
    Observable<UserCheckResponse> callUser(@Body UserNameRequest userNameRequest);

    /**
     * Like the other Observable methods, this one sends only when subscribed; with a body-typed
     * Observable a non-2xx reply arrives as an HttpException error rather than as a value.
     */
    @POST("registerContact")
    Observable<RegisterContactResponse> registerContact(@Body RegisterContactRequest registerContactRequest);

    /**
     * setupPassword, login and forgotPassword return Call, unlike checkUser and registerContact
     * just above, so these go through the default Call path.
     */
    @POST("setupPassword")
    Call<SetupPasswordResponse> setupPassword(@Body SetupPasswordRequest setupPasswordRequest);

    @POST("Login")
    Call<LoginResponse> login(@Body EmailLoginRequest emailLoginRequest);

    @POST("forgotPassword")
    Call<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    @POST("SetPreferredLocation")
    Call<SetPreferredLocationResponse> setPreferredLocation(@Body SetPreferredLocationRequest setPreferredLocationRequest);

    @POST("cardsSummary")
    Call<SummaryResponse> cardsSummary(@Body SummaryRequest summaryRequest);

    @POST("userContact")
    Call<UserContactResponse> userContact(@Body AuthKeyContactRequest userContactRequest);

    /**
     * The decoded type is SettingsStatus from the staging settings package, not a class from
     * com.zaldalor.response like getCustomerSettings above.
     */
    @POST("setCustomerSetting")
    Call<SettingsStatus> setCustomerSetting(@Body SettingsRequest settingsRequest);


    @POST("giftCardHistoryForCustomer")
    Call<GiftCardHistoryResponse> giftCardHistoryForCustomer(@Body GiftCardHistoryRequest giftCardHistoryRequest);

    @POST("transferGiftCardBalance")
    Call<TransferResponse> transferGiftCardBalance(@Body TransferRequest transferRequest);

    @POST("changePassword")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    @POST("editContactInformation")
    Call<EditProfileResponse> editContactInformation(@Body ContactUpdateRequest contactUpdateRequest);

    @POST("redeemCardByClient")
    Call<RedeemCardResponse> redeemCardByClient(@Body RedeemCardRequest redeemCardRequest);

    @POST("myArchive")
    Call<ArchiveResponse> myArchive(@Body ArchiveRequest archiveRequest);

    @POST("myWallet")
    Call<MyWalletResponse> myWallet(@Body MyWalletRequest myWalletRequest);

    /**
     * Hits the same endpoint as getMyNotifications below but returns Observable. Both methods must keep
     * the same request type.
     */
    @POST("getMyNotifications")
    Observable<NotificationsResponse> getMyNotificationsRx(@Body NotificationsRequest notificationsRequest);

    @POST("setFavReward")
    Call<SetFavRewardResponse> setFavReward(@Body SetFavRewardRequest setFavRewardRequest);

    @POST("feedbackRewardStores")
    Call<FeedbackRewardStoresResponse> feedbackRewardStores(@Body FeedbackRewardStoresRequest feedbackRewardStoresRequest);

    /**
     * One of five Observable endpoints here; the others are checkUser, registerContact,
     * getMyNotificationsRx and socialMediaLogin.
     */
    @POST("checkPhoneNo")
    Observable<CheckPhoneNoResponse> checkPhoneNo(@Body CheckPhoneNoRequest checkPhoneNoRequest);


    //Add to my promotion
    @POST("addToMyPromotion")
    Call<AddPromotionResponse> addToMyPromotion(@Body AddPromotionRequest addPromotionRequest);

    //history
    @POST("history")
    Call<HistoryResponse> history(@Body HistoryRequest historyRequest);

    /**
     * The path carries a suffix that the method name lacks, so searching by method name alone will
     * not find the server path.
     */
    @POST("lastTransactionAndroid")
    Call<LastTransactionResponse> lastTransaction(@Body LastTransactionRequest lastTransactionRequest);

    @POST("restoreReward")
    Call<RestoreRewardResponse> restoreReward(@Body RestoreRewardRequest restoreRequest);

    /**
     * Path and method name differ, so both must be searched.
     */
    @POST("RedeemNGCGiftCard")
    Call<RedeemHallmarkResponse> redeemNgcGiftCard(@Body RedeemHallmarkRequest redeemGiftCardRequest);

    /**
     * The body is the GiftCard.model TransferRequest, a different class from the one
     * transferGiftCardBalance sends, so the two are not interchangeable.
     */
    @POST("setDefaultGiftCard")
    Call<StatusResponse> setDefaultGiftCard(@Body com.zaldalor.punchorello.staging.GiftCard.model.TransferRequest defaultGiftCardRequest);

    @POST("favRewardCards")
    Call<FavRewardCardsResponse> favRewardCards(@Body FavRewardCardsRequest favRewardCardsRequest);

    /**
     * Both types are fully qualified from the model2 package, and the path ends in LoginIn while
     * the method name does not.
     */
    @POST("socialMediaLoginIn")
    Observable<com.zaldalor.punchorello.staging.login.model2.SocialMediaLoginResponse> socialMediaLogin(@Body com.zaldalor.punchorello.staging.login.model2.SocialMediaLoginRequest socialMediaLoginRequest);

    /**
     * Call twin of getMyNotificationsRx, for callers that are not subscribing to an Observable.
     */
    @POST("getMyNotifications")
    Call<NotificationsResponse> getMyNotifications(@Body NotificationsRequest notificationsRequest);

    //extendLogin
    @POST("extendLogin")
    Call<Object> extendLogin(@Body ExtendLoginRequest extendLoginRequest);

    /**
     * customerBrandSetting sends BrandSettingRequest from the Interest package, which is a
     * different class from the com.zaldalor.request BrandSettingsRequest used by
     * setCommunicationSetting.
     */
    @POST("customerBrandSetting")
    Call<BrandSettingResponse> customerBrandSetting(@Body BrandSettingRequest brandSettingRequest);

    /**
     * Retrofit validates a declaration when its method is first called, unless the instance
     * validates eagerly, so a bad annotation here surfaces only at call time.
     */
    @POST("AddReward")
    Call<AddRewardResponse> addReward(@Body AddRewardRequest addRewardRequest);


}
