/*
 * Shows the detail of one promotion and lets the user act on it. onCreate reads the intent extras
 * and the stored user profile, then asks PromotionDetailRequester for the promotion. Each
 * presenter reports back through the shared callbacks (showProgress, dismissProgress,
 * onServerNetworkIssue, onInvalidResponse and the success methods), and the RequestType argument
 * picks which views change. promotionDetail is filled only when the GET_PROMOTION success arrives,
 * and every click handler and later callback reads it, so those paths need the first load to have
 * finished. Leaving the screen either sends the caller a result with the list position and the
 * in_my_promotion flag, or restarts a host screen when the page was opened from a push.
 */
package com.zaldalor.punchorello.staging.Promotion;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.dialog.PromotionRedeemDialog;
import com.zaldalor.dialog.ZoomableImageDialog;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.contract.PromotionDiscardContract;
import com.zaldalor.contract.PromotionRejectionContract;
import com.zaldalor.contract.PromotionWorkedContract;
import com.zaldalor.common.RequestType;
import com.zaldalor.enlite.R;
import com.zaldalor.helper.UrlWebViewClient;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.model.PromotionDetail;
import com.zaldalor.presenter.PromotionDiscardPresenter;
import com.zaldalor.presenter.PromotionRejectionPresenter;
import com.zaldalor.presenter.PromotionWorkedPresenter;
import com.zaldalor.request.PromotionAcceptRequest;
import com.zaldalor.request.PromotionNotificationRequest;
import com.zaldalor.request.PromotionStoreRequest;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.presenter.AddPromotionInteractor;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.presenter.AddPromotionRequester;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.model.AddPromotionRequest;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.view.AddPromotionView;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionConfirmCallback;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDetailCallback;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionRejectionCallback;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionWorkedCallback;
import com.zaldalor.punchorello.staging.Promotion.callbacks.RedeemPromotionCallback;
import com.zaldalor.punchorello.staging.Promotion.redeem.PromotionConfirmInteractor;
import com.zaldalor.punchorello.staging.Promotion.redeem.PromotionConfirmRequester;
import com.zaldalor.punchorello.staging.Promotion.redeem.PromotionDetailInteractor;
import com.zaldalor.punchorello.staging.Promotion.redeem.PromotionDetailRequester;
import com.zaldalor.punchorello.staging.Promotion.redeem.RedeemPromotionPresenter;
import com.zaldalor.response.SetPromotionRedeemedByClientResponse;

import org.sufficientlysecure.htmltextview.ClickableTableSpan;
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * The activity is its own click listener and the callback target for every presenter it creates,
 * so each presenter gets `this`.
 */
public class BusinessPromotionDetailActivity extends BaseActivity implements View.OnClickListener, PromotionRedeemDialog.PromotionRedeemListener, AddPromotionView, PromotionDetailCallback, PromotionConfirmCallback, RedeemPromotionCallback, PromotionRejectionCallback, PromotionWorkedCallback {

    /**
     * Process-wide loader instance; onCreate initialises it before the first displayImage call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in onCreate from the flavor id: memory and disk caching plus a per-flavor placeholder
     * shown while the promotion image loads.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Read once from FlavorContext in onCreate; switches on 0, 1 and 2 across the class pick
     * images, visible views, share text and navigation targets.
     */
    private int applicationId;
    /**
     * Taken from the intent and kept so the retry button can send the identical request again.
     */
    private PromotionNotificationRequest getPromotionRequest;
    private LinearLayout bodyLayout, progressLayout, noNetworkLayout, connectionIssueLayout;
    private LinearLayout redeemptionTypeMessageLayout;
    private TextView redeemptionTypeMessage;
    private ScrollView descriptionScrollView;
    private LinearLayout goodThruDateLayout, expiredDateLayout, redeemedDateLayout;
    private TextView storeNameText, address1Text, promotionNameText, couponCodeText, goodThruDateText, expiredDateText, redeemedDateText, didItWorkText;
    private ImageView promotionImage, shareImage, thumbUpImage, thumbDownImage;
    private HtmlTextView promotionDescription;
    private Button redeemButton, addToPromotionButton, acceptButton, rejectButton, storeInfoButton, retryButton;
    /**
     * Null until the GET_PROMOTION success; click handlers and callbacks dereference it after
     * that.
     */
    private PromotionDetail promotionDetail;
    /**
     * Used for both accept and reject; the two differ only in the "true"/"false" argument of
     * PromotionAcceptRequest.
     */
    private PromotionConfirmInteractor confirmPresenter;
    private PromotionDiscardContract discardPresenter;
    private PromotionRejectionContract rejectionPresenter;
    private PromotionWorkedContract workedPresenter;
    private AddPromotionInteractor addToPromotionPresenter;
    /**
     * Parsed once in onCreate; its contact id and auth key go into every request this screen
     * sends.
     */
    private CustomerProfile2 userInfo;
    private WebView storeInfoWebView;
    /**
     * showingStoreInfo tracks the store-info toggle, receivedFromPush picks the push-style
     * navigation on exit, and rejectedPromotion is set on reject and read by onBackPressed.
     */
    private boolean showingStoreInfo = false, receivedFromPush = false, rejectedPromotion = false;
    /**
     * One field shared by every request except GET_PROMOTION; each showProgress for those types
     * replaces it with a new dialog.
     */
    private LoadingDialog progressDialog;
    /**
     * Read from the "promotion_position" extra in the back handlers, which use the same -1
     * default.
     */
    private int promotionPosition = -1;
    private PromotionDetailInteractor getPromotionPresenter;
    /**
     * Defaults to "RPSA" unless the intent carries "promotionType"; "RPSED" is compared against it
     * to hide redeem and show the end date as expired.
     */
    private String promotionType = "RPSA";


    @Override
    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initViews looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_promotion_details);
        // Creates the loader's default configuration before the first displayImage call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(BusinessPromotionDetailActivity.this));
        applicationId = new FlavorContext(BusinessPromotionDetailActivity.this).getApplicationId();
        // Chooses the loading placeholder per flavor; only ids 0, 1 and 2 assign imageOptions.
        switch (applicationId) {
            case 0:
                imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.enlite_logo).build();
                break;
            case 1:
                imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.splash_logo_grandstay).build();
                break;
            case 2:
                imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.splash_logo_freshslice).build();
                break;
        }

        // Must run after applicationId is set, because initViews switches on it to choose which
        // views to show.
        initViews();
        // The flag is copied only when the extra is true, so it stays false when the extra is
        // absent.
        if (getIntent().getBooleanExtra("received_from_push", false)) {
            receivedFromPush = getIntent().getBooleanExtra("received_from_push", false);
        }
        if (getIntent().getStringExtra("promotionType") != null) {
            promotionType = getIntent().getStringExtra("promotionType");
        }
        // Stored user JSON becomes CustomerProfile2; later requests read its contact id and auth
        // key.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);

        // Serializable request passed in by the opener; the same object is reused on retry.
        getPromotionRequest = (PromotionNotificationRequest) getIntent().getSerializableExtra("GetPromotionRequest");
        getPromotionPresenter = new PromotionDetailRequester(this);
        // Starts the load; the reply comes back through showProgress, then onGetPromotionSuccess
        // or one of the error callbacks.
        getPromotionPresenter.requestToGetPromotion(getPromotionRequest);

        // These presenters are only reached from click handlers and onPromotionRedeemed, so
        // creating them after the fetch starts is enough.
        discardPresenter = new PromotionDiscardPresenter(this);
        addToPromotionPresenter = new AddPromotionRequester(this);
        confirmPresenter = new PromotionConfirmRequester(this);
        workedPresenter = new PromotionWorkedPresenter(this);
        rejectionPresenter = new PromotionRejectionPresenter(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initViews() {
        super.showBackArrow();

        // The body stays hidden until the promotion loads; onGetPromotionSuccess makes it visible.
        bodyLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_body_layout);

        redeemptionTypeMessageLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_redeemption_type_message_layout);
        redeemptionTypeMessage = (TextView) findViewById(R.id.activity_business_promotion_details_redeemption_type_message);
        descriptionScrollView = (ScrollView) findViewById(R.id.activity_business_promotion_details_desc_layout);
        storeNameText = (TextView) findViewById(R.id.activity_business_promotion_details_store_name);
        address1Text = (TextView) findViewById(R.id.activity_business_promotion_details_address1);
        promotionImage = (ImageView) findViewById(R.id.activity_business_promotion_details_promotion_image);
        promotionNameText = (TextView) findViewById(R.id.activity_business_promotion_details_promotion_name);
        couponCodeText = (TextView) findViewById(R.id.activity_business_promotion_details_coupon_code);
        promotionDescription = (HtmlTextView) findViewById(R.id.activity_business_promotion_details_promotion_description);
        goodThruDateLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_promotion_good_thru_date_layout);
        goodThruDateText = (TextView) findViewById(R.id.activity_business_promotion_details_promotion_good_thru_date);
        expiredDateLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_promotion_expired_thru_date_layout);
        expiredDateText = (TextView) findViewById(R.id.activity_business_promotion_details_promotion_expired_date);
        redeemedDateLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_promotion_redeemed_thru_date_layout);
        redeemedDateText = (TextView) findViewById(R.id.activity_business_promotion_details_promotion_redeemed_date);
        storeInfoWebView = (WebView) findViewById(R.id.activity_business_promotion_details_store_info_web_page);

        // Only some buttons get this activity as listener here; onClick dispatches by view id.
        redeemButton = (Button) findViewById(R.id.activity_business_promotion_details_redeem_button);
        redeemButton.setOnClickListener(this);
        addToPromotionButton = (Button) findViewById(R.id.activity_business_promotion_details_add_to_promotion_button);
        addToPromotionButton.setOnClickListener(this);
        acceptButton = (Button) findViewById(R.id.activity_business_promotion_details_accept_button);
        acceptButton.setOnClickListener(this);
        rejectButton = (Button) findViewById(R.id.activity_business_promotion_details_reject_button);
        rejectButton.setOnClickListener(this);
        storeInfoButton = (Button) findViewById(R.id.activity_business_promotion_details_store_info_button);
        shareImage = (ImageView) findViewById(R.id.activity_business_promotion_details_share_image);
        shareImage.setOnClickListener(this);

        // Both start hidden so that only the default branch below shows them again.
        storeNameText.setVisibility(GONE);
        address1Text.setVisibility(GONE);

        // Flavors 1 and 2 hide the address and store-info button and show the coupon code; any
        // other id shows store name, address and a store-info button tinted with theme_blue.
        switch (applicationId) {
            case 1:
            case 2:
                address1Text.setVisibility(GONE);
                storeInfoButton.setVisibility(GONE);
                // Clears any drawables on the relative start, top, end and bottom sides before the
                // label is replaced.
                storeInfoButton.setCompoundDrawablesRelative(null, null, null, null);
                storeInfoButton.setText(getResources().getString(R.string.activity_business_promotion_details_location_button_text));
                couponCodeText.setVisibility(VISIBLE);
                break;
            default:
                storeNameText.setVisibility(VISIBLE);
                address1Text.setVisibility(VISIBLE);
                storeInfoButton.setVisibility(VISIBLE);
                storeInfoButton.setText(getResources().getString(R.string.activity_business_promotion_details_store_info_button_text));
                storeInfoButton.setBackgroundColor(getResources().getColor(R.color.theme_blue));
                break;
        }
        // The listener is attached after the switch, whatever visibility the flavor left on the
        // button.
        storeInfoButton.setOnClickListener(this);

        didItWorkText = (TextView) findViewById(R.id.activity_business_promotion_details_did_it_work_text);
        thumbUpImage = (ImageView) findViewById(R.id.activity_business_promotion_details_thumb_up_image);
        thumbUpImage.setOnClickListener(this);
        thumbDownImage = (ImageView) findViewById(R.id.activity_business_promotion_details_thumb_down_image);
        thumbDownImage.setOnClickListener(this);

        progressLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_progress_layout);
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_no_network_layout);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_connection_issue_layout);
        // The retry button belongs to the shared connection-issue layout, so it uses a common id.
        retryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        retryButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // A push-opened screen has no list screen to return to, so it starts a host screen
                // in a new, cleared task instead of returning a result.
                if (receivedFromPush) {
                    Intent intent = null;
                    // Flavor 0 goes to MainActivity on the promotion fragment; flavors 1 and 2 go
                    // to RewardCardActivity with the "CurrentTransaction" service case.
                    switch (applicationId) {
                        case 0:
                            intent = new Intent(BusinessPromotionDetailActivity.this, MainActivity.class);
                            intent.putExtra("fragment", "promotion");
                            break;
                        case 1:
                        case 2:
                            intent = new Intent(BusinessPromotionDetailActivity.this, RewardCardActivity.class);
                            intent.putExtra("ServiceCase", "CurrentTransaction");
                            break;
                    }
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    startActivity(intent);
                } else {
                    // If the load never finished, no result is set and the caller receives the
                    // default result.
                    if (promotionDetail != null) {
                        Intent intent = new Intent();
                        // Echoes the caller's list position so it can update that row with the
                        // current in_my_promotion value.
                        promotionPosition = getIntent().getIntExtra("promotion_position", -1);
                        intent.putExtra("promotion_position", promotionPosition);
                        intent.putExtra("in_my_promotion", promotionDetail.getIn_my_promotion());
                        setResult(RESULT_OK, intent);
                    }
                    super.onBackPressed();
                }
                break;
            // Flavor 0 restarts MainActivity in a cleared task with NavigationItem(1, true);
            // flavor 2 returns result code 3 to the caller; other ids do nothing here.
            case R.id.action_qrcode:
                switch (applicationId) {
                    case 0:
                        Intent intent = new Intent(BusinessPromotionDetailActivity.this, MainActivity.class);
                        intent.putExtra("navigation", new NavigationItem(1, true));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    case 2:
                        setResult(3, new Intent());
                        super.onBackPressed();
                        break;
                }
                break;
        }
        // Runs after the handled cases as well, so the base class also sees every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(RequestType type) {
        switch (type) {
            case GET_PROMOTION:
                progressLayout.setVisibility(VISIBLE);
                break;
            case SET_PROMOTION_DISCARD:
                progressDialog = new LoadingDialog(BusinessPromotionDetailActivity.this);
                progressDialog.show();
                break;
            case ADD_TO_MY_PROMOTION:
                progressDialog = new LoadingDialog(BusinessPromotionDetailActivity.this);
                progressDialog.show();
                break;
            case PROMOTION_CONFIRM:
                progressDialog = new LoadingDialog(BusinessPromotionDetailActivity.this);
                progressDialog.show();
                break;
            case SET_PROMOTION_WORKED:
                progressDialog = new LoadingDialog(BusinessPromotionDetailActivity.this);
                progressDialog.show();
                break;
            case SET_PROMOTION_REJECTION:
                progressDialog = new LoadingDialog(BusinessPromotionDetailActivity.this);
                progressDialog.show();
                break;
            case SET_PROMOTION_REDEEMED_BY_CLIENT:
                progressDialog = new LoadingDialog(BusinessPromotionDetailActivity.this);
                progressDialog.show();
                break;
        }
    }

    @Override
    public void dismissProgress(RequestType type) {
        // Mirrors showProgress: the inline layout is hidden for the load, and the shared dialog is
        // dismissed for actions if one was ever created.
        switch (type) {
            case GET_PROMOTION:
                progressLayout.setVisibility(View.GONE);
                break;
            case SET_PROMOTION_DISCARD:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case ADD_TO_MY_PROMOTION:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case PROMOTION_CONFIRM:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case SET_PROMOTION_WORKED:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case SET_PROMOTION_REJECTION:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case SET_PROMOTION_REDEEMED_BY_CLIENT:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {
        // A failed load shows the connection-issue layout, whose retry button resends the request;
        // action failures only show a toast with the server message.
        switch (type) {
            case GET_PROMOTION:
                connectionIssueLayout.setVisibility(VISIBLE);
                break;
            case SET_PROMOTION_DISCARD:
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case PROMOTION_CONFIRM:
                rejectedPromotion = false;
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_WORKED:
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_REJECTION:
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_REDEEMED_BY_CLIENT:
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onGetPromotionSuccess(RequestType type, PromotionDetail detail, ErrorInfo errorInfo) {
        switch (type) {
            case GET_PROMOTION:
                // Stored before any view is filled, because the later click handlers and back
                // handling read this field.
                this.promotionDetail = detail;

                redeemptionTypeMessage.setText(promotionDetail.getRedeemption_type_message());
                // Both branches reduce to one rule: the add button is shown whenever
                // in_my_promotion does not parse as true. For example "false"/"false" and
                // "true"/"false" both show it; with in_my_promotion "true" the button keeps its
                // layout visibility. Boolean.parseBoolean gives true only for "true" in any case,
                // so null or other text counts as false.
                if (!Boolean.parseBoolean(promotionDetail.getPromotion_only()) && !Boolean.parseBoolean(promotionDetail.getIn_my_promotion())) {
                    addToPromotionButton.setVisibility(View.VISIBLE);
                } else {
                    if (!Boolean.parseBoolean(promotionDetail.getIn_my_promotion())) {
                        addToPromotionButton.setVisibility(View.VISIBLE);
                    }
                }

                bodyLayout.setVisibility(VISIBLE);

                storeNameText.setText(detail.getBrand_name());
                // Uses the promotion's own logo path when it is non-empty and falls back to the
                // brand logo. The chosen relative path is appended to the uploads base address.
                String logoUrl = "";
                if (detail.getPromotion_logo().isEmpty()) {
                    logoUrl = detail.getBrand_logo();
                } else {
                    logoUrl = detail.getPromotion_logo();
                }

                imageLoader.displayImage("https://rewards-portal.example/Merchant/uploads" + logoUrl, promotionImage, imageOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The zoom click is attached only after the bitmap arrives, so
                                // tapping the image does nothing while it loads.
                                promotionImage.setOnClickListener(BusinessPromotionDetailActivity.this);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                        }

                );

                promotionNameText.setText(detail.getName());
                // Flavor 2 overwrites the plain name with labelled coupon name and code text.
                switch (applicationId) {
                    case 2:
                        promotionNameText.setText("Coupon Name : " + detail.getName());
                        couponCodeText.setText("Coupon Code : " + detail.getCoupon_code());
                        break;
                }
                // Description arrives as HTML; LinkMovementMethod makes links in it clickable.
                promotionDescription.setText(Html.fromHtml(detail.getDescription()));
                promotionDescription.setMovementMethod(LinkMovementMethod.getInstance());

                // Tables in the description are drawn as the "[tap for table]" link text, with
                // TableLinkSpan handling the tap.
                promotionDescription.setClickableTableSpan(new TableLinkSpan());
                DrawTableLinkSpan tableRowDrawer = new DrawTableLinkSpan();
                tableRowDrawer.setTableLinkText("[tap for table]");
                promotionDescription.setDrawTableLinkSpan(tableRowDrawer);
                // The literal text "null" (any case) counts as no address, and the view keeps its
                // previous text.
                if (!detail.getAddress_block().equalsIgnoreCase("null")) {
                    address1Text.setText(detail.getAddress_block());
                }

                // Date row choice: not redeemed with "RPSED" shows the expired date and hides
                // redeem; not redeemed otherwise shows good-thru; redeemed with "RPSED" shows
                // expired; redeemed otherwise shows the redeemed date. All dates go through
                // DateFormatter.convertToDate.
                if (!Boolean.parseBoolean(detail.getRedeemed())) {
                    if (promotionType.equalsIgnoreCase("RPSED")) {
                        redeemButton.setVisibility(GONE);
                        expiredDateLayout.setVisibility(VISIBLE);
                        if (detail.getEnd_date() != null) {
                            expiredDateText.setText(new DateFormatter().convertToDate(detail.getEnd_date()));
                        }
                    } else {
                        goodThruDateLayout.setVisibility(VISIBLE);
                        if (detail.getEnd_date() != null) {
                            goodThruDateText.setText(new DateFormatter().convertToDate(detail.getEnd_date()));
                        }
                    }

                } else {
                    //if it is redeemed and if that promotion is experied, show expired date, instead of redeemed date
                    if (promotionType.equalsIgnoreCase("RPSED")) {
                        expiredDateLayout.setVisibility(VISIBLE);
                        if (detail.getEnd_date() != null) {
                            expiredDateText.setText(new DateFormatter().convertToDate(detail.getEnd_date()));
                        }
                    } else {
                        redeemedDateLayout.setVisibility(VISIBLE);
                        if (detail.getRedeemed_date() != null) {
                            redeemedDateText.setText(new DateFormatter().convertToDate(detail.getRedeemed_date()));
                        }
                    }
                }
                // The "did it work" controls stay visible only when promotion_only and
                // in_my_promotion both parse true. INVISIBLE keeps their space in the layout, so
                // the rows below do not move.
                if (!Boolean.parseBoolean(detail.getPromotion_only())) {
                    thumbUpImage.setVisibility(View.INVISIBLE);
                    thumbDownImage.setVisibility(View.INVISIBLE);
                    didItWorkText.setVisibility(View.INVISIBLE);
                } else {
                    if (!Boolean.parseBoolean(detail.getIn_my_promotion())) {
                        thumbUpImage.setVisibility(View.INVISIBLE);
                        thumbDownImage.setVisibility(View.INVISIBLE);
                        didItWorkText.setVisibility(View.INVISIBLE);
                    }
                }
                // Redeem shows only when customer redeem is allowed, the promotion is not
                // redeemed, it is in the user's promotions, and the type is not "RPSED". For
                // example allowed, "false", "true", "RPSA" shows it; the same with "RPSED" hides
                // it.
                if (detail.isAllow_promotion_redeem_from_customer()) {
                    if (!Boolean.parseBoolean(detail.getRedeemed()) && Boolean.parseBoolean(detail.getIn_my_promotion())) {
                        if (promotionType.equalsIgnoreCase("RPSED")) {
                            redeemButton.setVisibility(GONE);
                        } else {
                            redeemButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        redeemButton.setVisibility(GONE);
                    }
                } else {
                    redeemButton.setVisibility(GONE);
                }

                // The store-info web view gets a client built with the store detail page address
                // for this store id.
                storeInfoWebView.setWebViewClient(new UrlWebViewClient(this, storeInfoWebView, "https://rewards-portal.example/Merchant/reward/merchantStoredetail/" + detail.getStore_id()));
                break;
            // After a discard, a push-opened screen restarts MainActivity on the promotion
            // fragment. Otherwise the caller gets RESULT_FIRST_USER with the position so it can
            // drop that row.
            case SET_PROMOTION_DISCARD:
                if (receivedFromPush) {
                    Intent i = new Intent(BusinessPromotionDetailActivity.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("fragment", "promotion");
                    startActivity(i);
                } else {
                    Intent intent2 = new Intent();
                    promotionPosition = getIntent().getIntExtra("promotion_position", -1);
                    intent2.putExtra("promotion_position", promotionPosition);
                    setResult(RESULT_FIRST_USER, intent2);
                    super.onBackPressed();
                }
                break;
            // Both branches give the same result: add hidden, redeem shown.
            case ADD_TO_MY_PROMOTION:
                if (receivedFromPush) {
                    addToPromotionButton.setVisibility(View.GONE);
                    redeemButton.setVisibility(View.VISIBLE);
                } else {
                    redeemButton.setVisibility(View.VISIBLE);
                    addToPromotionButton.setVisibility(View.GONE);
                }

                // Marks the promotion as added locally so the back result reports in_my_promotion
                // as "true".
                promotionDetail.setIn_my_promotion("true");

                Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;


        }
    }

    @Override
    public void onSetPromotionWorkedSuccess(RequestType requestType, ErrorInfo errorInfo) {
        // Thumb-up success only shows the server message; no view changes.
        Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetPromotionRejectionSuccess(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        switch (requestType) {
            case SET_PROMOTION_DISCARD:
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case ADD_TO_MY_PROMOTION:
                // This exact server message is treated like a success: add is hidden, and redeem
                // shows only for flavor 0 with "RPSA" when customer redeem is allowed. The message is still shown as a toast
                // afterwards.
                if (errorInfo.getMessage().equals("Already added to your promotions")) {
                    addToPromotionButton.setVisibility(View.GONE);
                    switch (applicationId) {
                        case 0:
                            if (promotionType.equalsIgnoreCase("RPSA") && promotionDetail.isAllow_promotion_redeem_from_customer()) {
                                redeemButton.setVisibility(View.VISIBLE);
                            } else {
                                redeemButton.setVisibility(GONE);
                            }
                            break;
                        default:
                            redeemButton.setVisibility(GONE);
                            break;
                    }
                    // Keeps the local flag in step with the server, so the back result reports the
                    // promotion as added.
                    promotionDetail.setIn_my_promotion("true");
                }
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case PROMOTION_CONFIRM:
                rejectedPromotion = false;
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_WORKED:
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_REJECTION:
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case SET_PROMOTION_REDEEMED_BY_CLIENT:
                Toast.makeText(BusinessPromotionDetailActivity.this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Network availability is checked before any click is handled. With no network, even local
        // actions such as the store-info toggle and share only show the no-network toast.
        NetworkChecker checker = new NetworkChecker(getApplicationContext());

        if (checker.isNetworkAvailable()) {
            switch (v.getId()) {
                case R.id.activity_business_promotion_details_promotion_image:
                    // The zoom dialog gets the same logo path that was displayed: the promotion
                    // logo, or the brand logo when the promotion has none.
                    ZoomableImageDialog.newInstance(promotionDetail.getPromotion_logo().isEmpty() ? promotionDetail.getBrand_logo() : promotionDetail.getPromotion_logo()).show(getSupportFragmentManager(), "");
                    break;
                case R.id.activity_business_promotion_details_redeem_button:
                    // The redeem dialog reports confirmation back through onPromotionRedeemed,
                    // which sends the redeem request.
                    new PromotionRedeemDialog(BusinessPromotionDetailActivity.this).build(BusinessPromotionDetailActivity.this);
                    break;
                case R.id.activity_business_promotion_details_discard_button:
                    discardPresenter.dataForSetPromotionDiscardRequest(userInfo, promotionDetail.getPromotion_id());
                    break;
                case R.id.activity_business_promotion_details_accept_button:
                    // Accept and reject send the same request type with "true" or "false" as the
                    // decision; both succeed through onPromotionConfirmSuccess.
                    confirmPresenter.request(new PromotionAcceptRequest(promotionDetail.getPromotion_id(), userInfo.getContact_id(), "0", "true", userInfo.getAuth_key()));
                    break;
                case R.id.activity_business_promotion_details_reject_button:
                    // Set before the request is sent and cleared again if the confirm call
                    // fails. onBackPressed then returns RESULT_CANCELED for promotion-only
                    // promotions.
                    rejectedPromotion = true;
                    confirmPresenter.request(new PromotionAcceptRequest(promotionDetail.getPromotion_id(), userInfo.getContact_id(), "0", "false", userInfo.getAuth_key()));
                    break;
                case R.id.activity_business_promotion_details_store_info_button:
                    // Toggles between the store web page and the redemption message plus
                    // description. onBackPressed also closes the web page.
                    if (showingStoreInfo) {
                        showingStoreInfo = false;
                        redeemptionTypeMessageLayout.setVisibility(VISIBLE);
                        descriptionScrollView.setVisibility(VISIBLE);
                        storeInfoWebView.setVisibility(View.GONE);
                    } else {
                        showingStoreInfo = true;
                        storeInfoWebView.setVisibility(VISIBLE);
                        redeemptionTypeMessageLayout.setVisibility(GONE);
                        descriptionScrollView.setVisibility(GONE);
                    }
                    break;
                case R.id.activity_business_promotion_details_share_image:
                    // Plain-text share; the body per flavor holds the public promotion link built
                    // from the promotion id, and flavor 2 also adds the promotion name.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Insert Subject  for Email
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy Your Promotion");
                    // Insert Body  for Email
                    switch (applicationId) {
                        case 0:
                            intent.putExtra(Intent.EXTRA_TEXT, "Please print and enjoy your promotion from the link below.\n\n\nhttps://rewards-portal.example/promotion/" + promotionDetail.getPromotion_id() + "\n\n\n\nThank you\nLumora Team");
                            break;
                        case 1:
                            intent.putExtra(Intent.EXTRA_TEXT, "Please print and enjoy your promotion from the link below.\n\n\nhttps://rewards-portal.example/promotion/" + promotionDetail.getPromotion_id() + "\n\n\n\nBest Regards,\nBaywater Lodging Group");
                            break;
                        case 2:
                            intent.putExtra(Intent.EXTRA_TEXT, "Please download the Crustworks application to get the following Promotion:\n " + promotionDetail.getName() + "\n\nhttps://rewards-portal.example/promotion/" + promotionDetail.getPromotion_id() + "\n\n\n\nBest Regards,\nCrustworks Kitchen");
                            break;
                    }
                    // A chooser lets the user pick the target app rather than sending to a
                    // default.
                    startActivity(Intent.createChooser(intent, "Share Promotion using: "));
                    break;
                case R.id.activity_business_promotion_details_thumb_up_image:
                    // Thumb up and thumb down send the contact id, promotion id and auth key;
                    // their results arrive through the worked and rejection callbacks.
                    workedPresenter.requestDataToSetPromotionWorked(userInfo.getContact_id(), promotionDetail.getPromotion_id(), userInfo.getAuth_key());
                    break;
                case R.id.activity_business_promotion_details_thumb_down_image:
                    rejectionPresenter.dataToSetPromotionRejection(userInfo.getContact_id(), promotionDetail.getPromotion_id(), userInfo.getAuth_key());
                    break;
                case R.id.activity_business_promotion_details_add_to_promotion_button:
                    addToPromotionPresenter.request(new AddPromotionRequest(userInfo.getAuth_key(), userInfo.getContact_id(), promotionDetail.getPromotion_id(), promotionDetail.getStore_id()));
                    break;
                case R.id.common_connection_issue_layout_retry_button:
                    // Hides the error layout, then resends the stored request; showProgress brings
                    // the inline progress back.
                    connectionIssueLayout.setVisibility(GONE);
                    getPromotionPresenter.requestToGetPromotion(getPromotionRequest);
                    break;
                case R.id.common_toolbar_app_title:
                    Intent intent1 = new Intent(BusinessPromotionDetailActivity.this, MainActivity.class);
                    intent1.putExtra("fragment", "profile");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    break;
            }

        } else {
            Toast.makeText(BusinessPromotionDetailActivity.this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open store web page and restores the description
        // views; the next one leaves.
        if (storeInfoWebView.getVisibility() == VISIBLE) {
            storeInfoWebView.setVisibility(View.GONE);
            redeemptionTypeMessageLayout.setVisibility(VISIBLE);
            descriptionScrollView.setVisibility(VISIBLE);
        } else {
            // Same push-case navigation as the toolbar home button.
            if (receivedFromPush) {
                Intent intent = null;
                switch (applicationId) {
                    case 0:
                        intent = new Intent(BusinessPromotionDetailActivity.this, MainActivity.class);
                        intent.putExtra("fragment", "promotion");
                        break;
                    case 1:
                    case 2:
                        intent = new Intent(BusinessPromotionDetailActivity.this, RewardCardActivity.class);
                        intent.putExtra("ServiceCase", "CurrentTransaction");
                        break;
                }
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
            } else {
                if (promotionDetail != null) {
                    // A rejected promotion-only promotion returns RESULT_CANCELED with just the
                    // position. Every other loaded case returns RESULT_OK with the position and
                    // the current in_my_promotion value.
                    if (Boolean.parseBoolean(promotionDetail.getPromotion_only()) && rejectedPromotion) {
                        promotionPosition = getIntent().getIntExtra("promotion_position", -1);
                        Intent intent = new Intent();
                        intent.putExtra("promotion_position", promotionPosition);
                        setResult(RESULT_CANCELED, intent);
                    } else {
                        Intent intent = new Intent();
                        promotionPosition = getIntent().getIntExtra("promotion_position", -1);
                        intent.putExtra("promotion_position", promotionPosition);
                        intent.putExtra("in_my_promotion", promotionDetail.getIn_my_promotion());
                        setResult(RESULT_OK, intent);
                    }
                }
                // Called in both the cancelled and OK cases, and also when the promotion never
                // loaded, in which case no result is set.
                super.onBackPressed();
            }
        }

    }

    @Override
    public void onPromotionConfirmSuccess(String message, ErrorInfo errorInfo) {
        // Once the accept or reject decision succeeds, both buttons are hidden so it cannot be
        // sent again.
        acceptButton.setVisibility(View.GONE);
        rejectButton.setVisibility(GONE);
    }

    @Override
    public void onAddToMyPromotionSuccess(RequestType requestType, ErrorInfo errorInfo) {
        // Flavor 0 shows redeem only for "RPSA" with customer redeem allowed and reveals the thumbs
        // for promotion-only promotions; flavor 2 applies only the redeem rule; other ids hide
        // redeem.
        addToPromotionButton.setVisibility(View.GONE);
        switch (applicationId) {
            case 0:
                if (promotionType.equalsIgnoreCase("RPSA") && promotionDetail.isAllow_promotion_redeem_from_customer()) {
                    redeemButton.setVisibility(View.VISIBLE);
                } else {
                    redeemButton.setVisibility(GONE);
                }
                if (Boolean.parseBoolean(promotionDetail.getPromotion_only())) {
                    thumbUpImage.setVisibility(View.VISIBLE);
                    thumbDownImage.setVisibility(View.VISIBLE);
                    didItWorkText.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (promotionType.equalsIgnoreCase("RPSA") && promotionDetail.isAllow_promotion_redeem_from_customer()) {
                    redeemButton.setVisibility(View.VISIBLE);
                } else {
                    redeemButton.setVisibility(GONE);
                }
                break;
            default:
                redeemButton.setVisibility(GONE);
                break;
        }
        // Updates the local copy so the back result and later checks treat the promotion as added.
        promotionDetail.setIn_my_promotion("true");

        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetPromotionRedeemByClientSuccess(SetPromotionRedeemedByClientResponse response) {
        // Swaps the good-thru row for the redeemed row and fills it with the date from the
        // response data when present; redeem is hidden so the promotion cannot be redeemed twice
        // from this page.
        goodThruDateLayout.setVisibility(GONE);
        redeemedDateLayout.setVisibility(VISIBLE);
        if (response.getData() != null) {
            redeemedDateText.setText(new DateFormatter().convertToDate(response.getData()));
        }
        redeemButton.setVisibility(View.GONE);
        Toast.makeText(BusinessPromotionDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Span type HtmlTextView uses for table links in the description; newInstance hands it a fresh
     * object of this type each time it is called.
     */
    private class TableLinkSpan extends ClickableTableSpan {

        @Override
        public ClickableTableSpan newInstance() {
            return new TableLinkSpan();
        }

        @Override
        public void onClick(View widget) {

        }
    }

    @Override
    public void onPromotionRedeemed() {
        // A new presenter is created for each redeem confirmation, and the request carries the
        // auth key, contact id, promotion id and store id. Success arrives in
        // onSetPromotionRedeemByClientSuccess.
        new RedeemPromotionPresenter(this).request(new PromotionStoreRequest(userInfo.getAuth_key(), userInfo.getContact_id(), promotionDetail.getPromotion_id(), promotionDetail.getStore_id()));
    }
}
