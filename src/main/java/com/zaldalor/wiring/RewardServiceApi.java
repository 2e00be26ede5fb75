/*
 * Wraps the reward service's JSON endpoints. Each public method builds a request body from its
 * arguments with JSONStringer, posts it through JsonHttpClient to baseUrl plus an endpoint name,
 * and passes the reply to checkAuthAndRetry. On an AUTH_FAIL status that helper calls extendLogin
 * and repeats the same post once. It replaces a missing reply with an object whose status and
 * message both read "Server/Network issue". Every call blocks the caller's thread for the duration
 * of the HTTP exchange.
 */
package com.zaldalor.wiring;

import android.util.Log;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ProfileImage;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Profile.model.ChangePasswordRequest;
import com.zaldalor.request.BrandSettingsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class RewardServiceApi {
	/**
	 * Same base URL setting as RetrofitFactory, so the two client stacks talk to one server.
	 */
	private String baseUrl = RetrofitFactory.baseUrl();

	/**
	 * Endpoint names are appended to baseUrl with no separator, so the base URL's trailing slash
	 * forms the path; for example changePassword becomes ".../json/changePassword". Names are sent
	 * exactly as written, including capitalised ones such as GetUser and Login.
	 */
	String addToMyPromotionEndpoint = "addToMyPromotion";
	String addToWalletEndpoint = "addToWallet";
	String cardsSummaryEndpoint = "cardsSummary";
	String changePasswordEndpoint = "changePassword";
	String changeProfileImageEndpoint = "changeProfileImage";
	String checkPhoneNoEndpoint = "checkPhoneNo";
	String checkUserEndpoint = "checkUser";
	String citiesEndpoint = "cities";
	String countriesEndpoint = "countries";
	String customerBrandSettingEndpoint = "customerBrandSetting";
	String currentTransactionEndpoint = "currentTransaction";
	String deleteFromWalletEndpoint = "deleteFromWallet";
	String editContactInformationEndpoint = "editContactInformation";
	String extendLoginEndpoint = "extendLogin";
	String favRewardCardsEndpoint = "favRewardCards";
	String forgotPasswordEndpoint = "forgotPassword";
	String getBusinessCategoryEndpoint = "getBusinessCategory";
	String getCustomerSettingsEndpoint = "getCustomerSettings";
	String getPromotionEndpoint = "getPromotion";
	String getMyNotificationsEndpoint = "getMyNotifications";
	String getMyPromotionsEndpoint = "getMyPromotions";
	String getShareMessageEndpoint = "getShareMessage";
	String getStoreCreditEndpoint = "getStoreCredit";
	String getStoreCreditInfoEndpoint = "getStoreCreditInfo";
	String getUserEndpoint = "GetUser";
	String historyEndpoint = "history";
	String lastTransactionAndroidEndpoint = "lastTransactionAndroid";
	String loginEndpoint = "Login";
	String matchingBrandsEndpoint = "matchingBrands";
	String matchingCitiesEndpoint = "matchingCities";
	String matchingMerchantsEndpoint = "MatchingMerchants";
	String myArchiveEndpoint = "myArchive";
	String myWalletEndpoint = "myWallet";
	String promotionConfirmEndpoint = "promotionConfirm";
	String registerContactEndpoint = "registerContact";
	String restoreRewardEndpoint = "restoreReward";
	String rewardCardEndpoint = "rewardCard";
	String rewardCardForStoreEndpoint = "rewardCardForStore";
	String rewardCardForStoreCustomerEndpoint = "rewardCardForStoreCustomer";
	String rewardFromMerchantEndpoint = "rewardFromMerchant";
	String rewardStoresEndpoint = "rewardStores";
	String setCommunicationSettingEndpoint="setCommunicationSetting";
	String setCustomerInterestEndpoint = "setCustomerInterest";
	String setCustomerSettingEndpoint = "setCustomerSetting";
	String setFavRewardEndpoint = "setFavReward";
	String setFavStoreEndpoint = "setFavStore";
	String setPromotionDiscardEndpoint = "setPromotionDiscard";
	String setPromotionWorkedEndpoint = "setPromotionWorked";
	String setPromotionRejectionEndpoint = "setPromotionRejection";
	String setupPasswordEndpoint = "setupPassword";
	String setStoreCreditQuestionEndpoint = "setStoreCreditQuestion";
	String searchRewardStoreEndpoint = "searchRewardStore";
	String searchNexusRewardStoreEndpoint = "searchNexusRewardStore";
	String socialMediaLoginInEndpoint = "socialMediaLoginIn";
	String sendFeedbackEndpoint= "sendFeedback";
	String statesEndpoint = "states";
	String userContactEndpoint = "userContact";



	/**
	 * One client serves both the first post and the retried post of every call on this instance.
	 */
	private JsonHttpClient httpClient;

	public RewardServiceApi(){
		httpClient = new JsonHttpClient();
	}

	// On AUTH_FAIL the session is extended and the request sent once more;
	// a missing response is turned into a network error object.
	private JSONObject checkAuthAndRetry(JSONObject result,String url,JSONStringer data)
	{
		// newResult holds only the retried reply; when no retry happens, the first reply is
		// returned unchanged.
		JSONObject newResult=null;
		if(result!=null)
		{
			try {
				// getString throws when the reply has no "status" key, and the catch then replaces
				// the whole result with null, so a reply of {"message":"ok"} reaches the caller as
				// null.
				String status= result.getString("status");
				// The status match ignores case, so "auth_fail" also triggers a retry. The URL
				// test compares the full string, which works because every caller builds the URL
				// as baseUrl plus an endpoint name.
				if(status.equalsIgnoreCase("AUTH_FAIL") && !url.equals(baseUrl + extendLoginEndpoint))
				{
					// extendLogin itself goes through checkAuthAndRetry; an AUTH_FAIL on the
					// extend call is returned as is rather than extended again.
					extendLogin();
					// The retry posts the same JSONStringer, so its body carries the same auth_key
					// as the first try, and the object extendLogin returns is not used. The
					// retried reply is not checked again, so a null here reaches the caller as
					// null.
					newResult=httpClient.postJson(url,data);
					result=newResult;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result=null;
			}
		}
		else
		{
			// Callers can test the status field for this value instead of checking for null.
			result=new JSONObject();
			try {
				result.put("message","Server/Network issue");
				result.put("status", "Server/Network issue");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}



	/**
	 * The pattern shared by every request method starts here. If building the body throws a
	 * JSONException, data stays null and postJson sends an empty body. Null getter values are
	 * written as JSON null.
	 */
	public JSONObject changePassword(ChangePasswordRequest obj){
		JSONStringer data = null;
		try {
			data = new JSONStringer().object()
					.key("auth_key").value(obj.getAuth_key())
					.key("contact_id").value(obj.getContact_id())
					.key("new_password").value(obj.getNew_password())
					.key("old_password").value(obj.getOld_password())
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + changePasswordEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + changePasswordEndpoint,data);
	}


	/**
	 * The body carries auth_key, brand_id and contact_id.
	 */
	public JSONObject customerBrandSetting(BrandSettingRequest obj){
		JSONStringer data = null;
		try {
			data = new JSONStringer().object()
					.key("auth_key").value(obj.getAuth_key())
					.key("brand_id").value(obj.getBrand_id())
					.key("contact_id").value(obj.getContact_id())
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + customerBrandSettingEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + customerBrandSettingEndpoint,data);
	}


	/**
	 * countryCode and state come from the arguments rather than from the profile; every other
	 * field is read from the profile.
	 */
	public JSONObject editContactInformation(CustomerProfile2 customer,String countryCode,String state){
		JSONStringer data = null;
		String dob_month=null;
		String dob_day=null;
		String dob_year=null;
		try {
			if(customer.getDob()!=null&& customer.getDob().length()>0) {

				// The date is split as month/day/year, so "07/14/1990" gives "07", "14" and
				// "1990". A null or empty dob leaves all three parts null. A value with fewer than
				// two slashes throws ArrayIndexOutOfBoundsException, which the JSONException catch
				// does not handle.
				String[] dob=customer.getDob().split("/");
				dob_month=dob[0];
				dob_day=dob[1];
				dob_year=dob[2];
			}
			data = new JSONStringer().object()
					.key("auth_key").value(customer.getAuth_key())
					.key("contact_id").value(customer.getContact_id())
					.key("email").value(customer.getEmail())
					.key("first_name").value(customer.getFirst_name())
					.key("last_name").value(customer.getLast_name())
					.key("phone_no").value(customer.getPhone())
					.key("gender").value(customer.getGender())
					.key("dob_month").value(dob_month)
					.key("dob_day").value(dob_day)
					.key("dob_year").value(dob_year)
					.key("address1").value(customer.getAddress1())
					.key("address2").value(customer.getAddress2())
					.key("country_code").value(countryCode)
					.key("state").value(state)
					.key("city").value(customer.getCity())
					.key("zipcode").value(customer.getZipcode())
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + editContactInformationEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + editContactInformationEndpoint,data);
	}


	/**
	 * Parses the string from GlobalState as a CustomerProfile2 and reuses its contact_id and
	 * auth_key. When this method runs from checkAuthAndRetry, its result, including the
	 * network-issue object, is discarded. When it is called directly, an AUTH_FAIL reply is
	 * returned without a retry.
	 */
	public JSONObject extendLogin() {
		Gson gson = new Gson();
		String userData = GlobalState.instance.getValidUserInfo();

		CustomerProfile2 user = gson.fromJson(userData, CustomerProfile2.class);

		JSONStringer data = null;
		try {
			data = new JSONStringer().object()
					.key("contact_id").value(user.getContact_id())
					.key("auth_key").value(user.getAuth_key())
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + extendLoginEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + extendLoginEndpoint,data);
	}


	/**
	 * All four strings are posted as given.
	 */
	public JSONObject getStoreCreditInfo(String contactId,String vendorId, String questionId, String auth_key) {

		JSONStringer data = null;
		try {
			data = new JSONStringer().object()
					.key("contact_id").value(contactId)
					.key("vendor_id").value(vendorId)
					.key("question_id").value(questionId)
					.key("auth_key").value(auth_key)
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + getStoreCreditInfoEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + getStoreCreditInfoEndpoint,data);
	}


	/**
	 * The Base64 image goes under the key "image" to the changeProfileImage endpoint, in the same
	 * single request body as the credentials.
	 */
	public JSONObject uploadProfileImage(ProfileImage profileImage){
		JSONStringer data = null;
		try {
			data = new JSONStringer().object().key("contact_id").value(profileImage.getContact_id())
					.key("auth_key").value(profileImage.getAuth_key()).key("image").value(profileImage.getBase_64_image())
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + changeProfileImageEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + changeProfileImageEndpoint,data);

	}

	/**
	 * Each setting becomes an object of the form {"type":…,"enable":…} in a JSON array, which is
	 * then nested as the value of "settings". An empty list sends "settings":[].
	 */
	public JSONObject setCommunicationSetting(BrandSettingsRequest brandSettingsRequest){
		JSONArray jArray = new JSONArray();
		JSONStringer data = null;
		List<JSONObject> jsonObjList = new ArrayList<JSONObject>();

		if(brandSettingsRequest.getSettings().size()>0) {

			for(int i=0; i <brandSettingsRequest.getSettings().size(); i++) {
				JSONObject obj = new JSONObject();
				try {
					// Each element is cast to CommunicationSetting, so a list holding any other
					// type throws ClassCastException.
					obj.put("type",((CommunicationSetting) brandSettingsRequest.getSettings().get(i)).getType());
					obj.put("enable",((CommunicationSetting) brandSettingsRequest.getSettings().get(i)).isEnabled());

					jArray.put(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
		}
		try {
			data = new JSONStringer().object()
					.key("auth_key")
					.value(brandSettingsRequest.getAuth_key())
					.key("brand_id")
					.value(brandSettingsRequest.getBrand_id())
					.key("contact_id").value(brandSettingsRequest.getContact_id())
					.key("settings").value(jArray)
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the settings array is logged, not the full body.
		Log.e("setCommunitcatinSetting",jArray.toString());
		JSONObject result=httpClient.postJson(baseUrl + setCommunicationSettingEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + setCommunicationSettingEndpoint,data);
	}

	/**
	 * contact_id and auth_key come from the profile, whereas the sibling promotion methods take
	 * them as plain strings.
	 */
	public JSONObject setPromotionDiscard(CustomerProfile2 customerProfile, String promotionId) {
		JSONStringer data = null;
		try {
			data = new JSONStringer().object()
					.key("contact_id").value(customerProfile.getContact_id())
					.key("auth_key").value(customerProfile.getAuth_key())
					.key("promotion_id").value(promotionId)
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + setPromotionDiscardEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + setPromotionDiscardEndpoint,data);
	}

	/**
	 * The body has the same shape as in setPromotionRejection; only the endpoint differs.
	 */
	public JSONObject setPromotionWorked(String contactId, String promotionId, String auth_key) {
		JSONStringer data = null;
		try {
			data = new JSONStringer().object()
					.key("contact_id").value(contactId)
					.key("promotion_id").value(promotionId)
					.key("auth_key").value(auth_key)
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + setPromotionWorkedEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + setPromotionWorkedEndpoint,data);

	}

	public JSONObject setPromotionRejection(String contactId, String promotionId, String auth_key) {
		JSONStringer data = null;
		try {
			data = new JSONStringer().object()
					.key("contact_id").value(contactId)
					.key("promotion_id").value(promotionId)
					.key("auth_key").value(auth_key)
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + setPromotionRejectionEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + setPromotionRejectionEndpoint,data);
	}

	/**
	 * accept is written as a JSON string, so "true" is sent in quotes rather than as a boolean.
	 */
	public JSONObject setStoreCreditQuestion(String auth_key, String contact_id, String question_id, String accept) {

		JSONStringer data = null;
		try {
			data = new JSONStringer().object()
					.key("auth_key").value(auth_key)
					.key("contact_id").value(contact_id)
					.key("question_id").value(question_id)
					.key("accept").value(accept)
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject result=httpClient.postJson(baseUrl + setStoreCreditQuestionEndpoint, data);
		return checkAuthAndRetry(result,baseUrl + setStoreCreditQuestionEndpoint,data);
	}
}
