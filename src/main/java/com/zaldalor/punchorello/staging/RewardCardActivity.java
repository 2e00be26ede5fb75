/*
 * Shows one loyalty program for the signed-in customer: a banner area, a header with brand and
 * contact details, a tabbed pager (reward, promotions, feedback, gift card) and a bottom bar of
 * actions. onCreate parses the stored profile, configures image loading per flavor, binds every
 * view, then calls requestRewardData, which picks one of several requesters from the "ServiceCase"
 * intent extra. Each requester reports back through a success callback that stores the contact and
 * funnels into bindRewardCardData, which chooses the card by program type, fills the header, asks
 * for a share link and rebuilds the tabs. The fields rewardCard, vendor, tabPosition, loading and
 * scrollExpanded are shared by the click handler, the progress callbacks and the back and result
 * handlers. Views must be bound before the first request, and the card and vendor must be bound
 * before the favorite, history and share actions can act.
 */
package com.zaldalor.punchorello.staging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zaldalor.adapters.FragmentTabAdapter;
import com.zaldalor.callbacks.CurrentTransactionListener;
import com.zaldalor.callbacks.RewardCardForStoreCustomerListener;
import com.zaldalor.callbacks.RewardCardForStoreListener;
import com.zaldalor.callbacks.RewardCardListener;
import com.zaldalor.callbacks.RewardForMerchantListener;
import com.zaldalor.callbacks.ShareMessageListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.BannerSliderView;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.ThemeHelper;
import com.zaldalor.contract.RewardCardStoreContract;
import com.zaldalor.contract.RewardCardStoreCustomerContract;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.custom.SlidingTabLayout;
import com.zaldalor.enlite.R;
import com.zaldalor.helper.UrlWebViewClient;
import com.zaldalor.listeners.OnRewardCardJoinListener;
import com.zaldalor.model.AppSettings;
import com.zaldalor.model.Banner;
import com.zaldalor.model.Banner2;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerCards;
import com.zaldalor.model.Customer;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.model.PointCard;
import com.zaldalor.model.PromotionList;
import com.zaldalor.model.PunchCard;
import com.zaldalor.model.RewardCardLink;
import com.zaldalor.model.RewardPoints;
import com.zaldalor.model.RewardProgram;
import com.zaldalor.model.RewardStore;
import com.zaldalor.presenters.CardRequestView;
import com.zaldalor.presenters.CurrentTransactionView;
import com.zaldalor.presenters.StoreRequestView;
import com.zaldalor.presenters.WalletRequestView;
import com.zaldalor.punchorello.staging.GiftCard.GiftCardFragment;
import com.zaldalor.punchorello.staging.History.HistoryActivityV2;
import com.zaldalor.punchorello.staging.Interest.BrandInterestActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.Promotion.PromotionOnlyFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.api.SetFavRewardInteractor;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.api.SetFavRewardInteractorImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favorite.callback.FavoriteRewardCallback;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.OtherStoreMapAndListActivity;
import com.zaldalor.punchorello.staging.feedback.view.FeedbackFragment;
import com.zaldalor.request.AuthContactRequest;
import com.zaldalor.request.PromotionNotificationRequest;
import com.zaldalor.request.RewardCardAuthRequest;
import com.zaldalor.request.RewardCardNotificationRequest;
import com.zaldalor.request.StoreContactRequest;
import com.zaldalor.request.StoreNotificationRequest;
import com.zaldalor.request.StoreSessionRequest;
import com.zaldalor.request2.CurrentTransactionPresenter;
import com.zaldalor.request2.RewardCardForStoreCustomerRequest;
import com.zaldalor.request2.RewardCardForStoreRequest;
import com.zaldalor.request2.RewardCardRequest;
import com.zaldalor.request2.RewardForMerchantRequest;
import com.zaldalor.request2.ShareMessageRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own pager, clicks and header layout changes, and receives the success and failure
 * callbacks of every requester it creates. Each network result therefore lands back here on the
 * same instance that started it.
 */
public class RewardCardActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        View.OnLayoutChangeListener,
        OnRewardCardJoinListener,
        RewardCardFragment.RewardCardUpdateListener,
        FavoriteRewardCallback,
        FeedbackFragment.FeedbackHostListener,
        CurrentTransactionListener,
        ShareMessageListener,
        RewardCardForStoreCustomerListener,
        RewardCardForStoreListener,
        RewardCardListener,
        RewardForMerchantListener {
    /**
     * Common view components initialization
     */
    private int appType;
    /**
     * Taken from the contact of each successful response and null until one arrives. For flavor 2
     * it is read when the website panel opens, to prefer the contact's preferred store.
     */
    Customer contact = null;
    /**
     * Parsed in onCreate from the profile JSON held by GlobalState. Every request below reads the
     * auth key, and most also read the contact id, from this object.
     */
    com.zaldalor.model.CustomerProfile2 authUser;
    private Toolbar toolbar2;
    private TextView userFirstNameText2;
    private TextView redeemPointsText2;
    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private ImageView noNetworkImage;
    private Button noNetworkRetryButton;
    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;
    private LinearLayout storeDescLayout;
    private ImageView storeDescImage;
    private SliderLayout storeDescSlider;
    private FrameLayout slidingLayout;
    private SlidingTabLayout slidingTabs;
    private ViewPager viewPager;
    private LinearLayout merchantWebsiteScrollLayout;
    private LinearLayout bottomTabLayout;
    /**
     * True while the merchant website panel replaces the banner and tabs. The scroll button
     * toggles it, and the back key resets it to false when it collapses the panel.
     */
    private boolean scrollExpanded = false;
    /**
     * True until the first bindRewardCardData. While it is true, showProgress skips the dialog for
     * data loads because progressLayout already shows progress, and onServerNetworkIssue leaves
     * the dialog alone.
     */
    private boolean loading = true;
    /**
     * Header View components initialization
     */
    private LinearLayout storeBodyLayout;
    /**
     * Comes from the "rewardStore" extra and can be null for most ServiceCase values. The default
     * request branch needs it, and so does the website panel when no card is bound.
     */
    private RewardStore rewardStore;
    private ImageView rewardLogoImage;
    private TextView vendorNameText;
    private TextView addressText;
    private TextView phoneText;
    private Button locationButton;
    private Button mapButton;
    private ImageView brandInterestButton;
    /**
     * Bottom Buttons
     */
    private Button refreshButton;
    private Button favoriteButton;
    private Button locationTabButton;
    private Button scrollButton;
    private Button historyButton;
    private Button shareButton;
    /**
     * WebViews
     */
    private WebView vendorWebView;
    private ProgressBar vendorWebProgress;

    private LoadingDialog loadingDialog;

    /**
     * View Components Requester
     */
    private NetworkChecker networkChecker;
    private CurrentTransactionView currentTransactionRequester;
    private WalletRequestView rewardCardRequester;
    private RewardCardStoreContract rewardCardForStoreRequester;
    private RewardCardStoreCustomerContract storeCustomerRequester;
    private StoreRequestView merchantRequester;
    private SetFavRewardInteractor favoriteRequester;
    private CardRequestView rewardCardDetailRequester;
    com.zaldalor.punchorello.staging.GiftCard.GiftCardFragment giftCardRequester;
    /**
     * Index of the selected tab. It is updated by onPageSelected, may be preset to 1 by the
     * default request branch, and is reapplied with setCurrentItem after every tab rebuild. The
     * history button checks for 3 and the share button for 0.
     */
    private int tabPosition = 0;

    /**
     * Assigned only from the "notification_id" extra in the RewardCard and
     * RewardCardForStoreCustomer branches. Because ServiceCase is fixed for the intent, it is
     * always null in the LastTransaction refresh request.
     */
    private String notificationId = null;
    /**
     * Only used by the LastTransaction case. The first call binds the cached "rpgsData" extra
     * without any network call, and every later refresh, retry or join fetches the card again.
     */
    private boolean firstLoad = true;
    private boolean locationRequested = false;
    private boolean locationReady = false;
    private FragmentTabAdapter pagerAdapter;
    /**
     * The active card, chosen from the response by program type. It is null when that card is
     * absent. A card id of "0" is treated as not joined by the favorite, history and share actions
     * and by the share-link request.
     */
    private RewardProgram rewardCard;
    /**
     * Vendor from the latest response. The header, the history intents and the brand-interest
     * screen all read it, so it must be bound before those actions run.
     */
    private BrandSettings vendor;
    String brandSourceId;
    /**
     * Replaced in setupBannerAndTabs by the list held by GlobalState; only bannerItems is kept
     * afterwards.
     */
    List<Banner> bannerGroups = new ArrayList<>();
    /**
     * Banner items that have a non-empty image, collected once. Its size (0, 1 or more) decides
     * between the plain description, the single image and the slider, both at setup and when the
     * website panel collapses.
     */
    List<Banner2> bannerItems = new ArrayList<>();
    /**
     * Process-wide singleton of the image loader. It is re-initialised in onCreate and used by
     * bindRewardInfo for the logo.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoaderConfiguration imageLoaderConfig;
    private DisplayImageOptions displayOptions;
    private LocationManager locationManager = null;
    /**
     * Read before the website client is attached on expand. Nothing in this class sets it to true,
     * so each expand attaches a new UrlWebViewClient for the current store id.
     */
    private boolean webViewSet = false;
    // Receive broadcastReceiver event at PreLoginActivity, and stop the current RewardCardActivity
    private BroadcastReceiver finishReceiver;
    /**
     * Filled asynchronously by onGetShareMessageSuccess after a joined card is bound. While it is
     * null, the share button only shows a wait toast.
     */
    private RewardCardLink shareMessage;
    /**
     * Static, so every instance shares it. This class only reads it, in the location-button
     * branch.
     */
    private static Location lastLocation;
    /**
     * Read from the "reward_position" extra in the RewardCard branch, defaulting to -1.
     * onBackPressed hands it back to the caller for flavor 0.
     */
    private int rewardPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before any findViewById below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_card);

        // The stored profile is JSON; Gson maps it onto CustomerProfile2 so the auth key and
        // contact id can be read later.
        String profileString = GlobalState.instance.getValidUserInfo();
        Gson gson = new Gson();
        authUser = gson.fromJson(profileString, com.zaldalor.model.CustomerProfile2.class);

        networkChecker = new NetworkChecker(this);
        Intent intent = getIntent();
        // Absent for most ServiceCase values, leaving rewardStore null; only the default request
        // branch and the no-card website path need it.
        rewardStore = (RewardStore) intent.getSerializableExtra("rewardStore");

        /**
         * Setting imageloader for local image
         */
        if (imageLoader.isInited())
            imageLoader.destroy();

        imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialisation must come before any displayImage call, which first happens in
        // bindRewardInfo once data arrives.
        imageLoader.init(imageLoaderConfig);

        /**
         * Display options per app flavor
         */
        appType = new FlavorContext(this).getApplicationId();
        switch (appType) {
            case 0:
                displayOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .showImageOnFail(R.drawable.enlite_logo)
                        .showImageOnLoading(R.drawable.enlite_logo)
                        .cacheOnDisk(true)
                        .build();
                break;
            case 1:
                // For flavor 1, redeemPointsText2 is later written with the point balance by
                // bindRewardCardData and onActivityResult.
                toolbar2 = (Toolbar) super.findViewById(R.id.common_toolbar_grandstay_toolbar);
                userFirstNameText2 = (TextView) super.findViewById(R.id.common_toolbar_grandstay_user_first_name);
                redeemPointsText2 = (TextView) super.findViewById(R.id.common_toolbar_grandstay_redeem_points);
                displayOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .showImageOnLoading(R.drawable.splash_logo_grandstay)
                        .cacheOnDisk(true)
                        .build();
                break;
            case 2:
                toolbar2 = (Toolbar) super.findViewById(R.id.toolbar_freshslice_toolbar);
                displayOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .showImageOnLoading(R.drawable.splash_logo_freshslice)
                        .cacheOnDisk(true)
                        .build();
                break;
        }
        // Finish this screen when the PreLoginActivity broadcast is received
        IntentFilter filter = new IntentFilter();
        filter.addAction("PreLoginActivity");
        // The receiver only finishes this activity. Any broadcast with the action
        // "PreLoginActivity" therefore closes every open instance that registered in onCreate.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(finishReceiver, filter);

        /**
         * Init Layout for failure handling
         */
        storeBodyLayout = (LinearLayout) findViewById(R.id.activity_reward_card_store_body_layout);
        // This has to run before requestRewardData. The LastTransaction first load binds
        // synchronously and needs the pager, tabs, header and bottom buttons to exist.
        setupBannerAndTabs();

        // The progress and failure panels are bound before the first request because the
        // no-network branch toggles them straight away.
        progressLayout = (LinearLayout) findViewById(R.id.activity_reward_card_progress_layout);
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_reward_card_no_network_layout);
        noNetworkImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        // The image and the button on the no-network panel share one behaviour: hide the panel,
        // show progress and request again.
        noNetworkImage.setOnClickListener(this);
        noNetworkRetryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_reward_card_connection_issue_layout);
        connectionRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        // The connection-issue retry follows the same pattern, hiding its own panel before calling
        // requestRewardData.
        connectionRetryButton.setOnClickListener(this);

        /**
         * Requester initialization
         */
        favoriteRequester = new SetFavRewardInteractorImpl(this);
        rewardCardDetailRequester = new ShareMessageRequest(this);
        // Starts the first load. Results arrive asynchronously through the success callbacks,
        // except for the LastTransaction first load, which binds immediately.
        requestRewardData();
        // This runs before the first layout pass, so the logged width and height are normally 0.
        Log.d("width+height", storeDescLayout.getWidth() + " " + storeDescLayout.getHeight());

    }

    /**
     * Chooses the request from the "ServiceCase" extra, compared case-insensitively, so
     * "lastTransaction" also selects the LastTransaction branch. Each call creates a fresh
     * requester whose callback leads to bindRewardCardData. Without a network it only shows the
     * no-network panel. It is called from onCreate, the refresh and retry buttons, the join
     * callback and several activity results.
     */
    private void requestRewardData() {
        if (networkChecker.isNetworkAvailable()) {
            // The card id is read as a Serializable extra and cast to String, so the caller must
            // put a String under "reward_card_id".
            if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard"))) {
                if (getIntent().getStringExtra("notification_id") != null) {
                    notificationId = getIntent().getStringExtra("notification_id");
                }
                // The position is kept only so onBackPressed can return it to the caller together
                // with the favorite flag.
                rewardPosition = getIntent().getIntExtra("reward_position", -1);
                rewardCardRequester = new RewardCardRequest(this);
                rewardCardRequester.request(
                        new RewardCardNotificationRequest(
                                authUser.getAuth_key(),
                                (String) getIntent().getSerializableExtra("reward_card_id"),
                                notificationId));
            } else if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("LastTransaction"))) {
                if (firstLoad) {
                    // The first load uses the cached cards from the intent directly. No success
                    // callback runs, so contact stays null.
                    bindRewardCardData((CustomerCards) getIntent().getSerializableExtra("rpgsData"));
                    firstLoad = false;
                } else {
                    rewardCardRequester = new RewardCardRequest(this);
                    CustomerCards customerCards = (CustomerCards) getIntent().getSerializableExtra("rpgsData");
                    // Same program-type mapping as bindRewardCardData: "RPRP" gives the point
                    // card, "RPPC" the punch card and anything else the visit card. It is needed
                    // here only to get the card id for the refetch.
                    if (customerCards.getProgram_type().equalsIgnoreCase("RPRP")) {
                        rewardCard = customerCards.getPoint_card();
                    } else if (customerCards.getProgram_type().equalsIgnoreCase("RPPC")) {
                        rewardCard = customerCards.getPunch_card();
                    } else {
                        rewardCard = customerCards.getVisit_card();
                    }

                    // notificationId is always null in this branch, because it is assigned only
                    // when ServiceCase is RewardCard or RewardCardForStoreCustomer.
                    rewardCardRequester.request(
                            new RewardCardNotificationRequest(
                                    authUser.getAuth_key(),
                                    rewardCard.getReward_card_id(),
                                    notificationId));
                }
            } else if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCardForStoreCustomer"))) {
                if (getIntent().getStringExtra("notification_id") != null) {
                    notificationId = getIntent().getStringExtra("notification_id");
                }
                storeCustomerRequester = new RewardCardForStoreCustomerRequest(this);
                // Loads the store's card for this contact using the "store_id" extra and any
                // notification id taken from the intent above.
                storeCustomerRequester.postDataForRewardCardForStoreCustomer(
                        new StoreNotificationRequest(
                                authUser.getAuth_key(),
                                authUser.getContact_id(),
                                getIntent().getStringExtra("store_id"),
                                notificationId));
            } else if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardForMerchant"))) {
                // Loads by the "store_id" extra without a notification id. bindRewardInfo later
                // swaps in the vendor's address for this case.
                merchantRequester = new RewardForMerchantRequest(this);
                merchantRequester.request(
                        new StoreContactRequest(
                                authUser.getAuth_key(),
                                authUser.getContact_id(),
                                getIntent().getStringExtra("store_id")));
            } else if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("CurrentTransaction"))) {
                // Needs only the auth key and contact id. On an invalid response,
                // onInvalidResponse falls back to BaseActivity's list fragment.
                currentTransactionRequester = new CurrentTransactionPresenter(this);
                currentTransactionRequester.currentTransaction(new AuthContactRequest(authUser.getAuth_key(), authUser.getContact_id()));
            } else {
                // Default case. A store flagged special (the flag is parsed as a boolean, so
                // "TRUE" counts) with program id 0 opens on tab 1, Promotions, in flavor 0.
                // Otherwise it opens on tab 0. Other flavors keep the current tabPosition. A
                // non-numeric program id throws NumberFormatException.
                if (rewardStore != null && Boolean.parseBoolean(rewardStore.getSpecial()) && Integer.parseInt(rewardStore.getReward_program_id()) == 0) {
                    switch (appType) {
                        case 0:
                            tabPosition = 1;
                            break;
                    }

                } else {
                    switch (appType) {
                        case 0:
                            tabPosition = 0;
                            break;
                    }

                }
                // Reaching this branch requires the "rewardStore" extra, because the store id is
                // read from it.
                rewardCardForStoreRequester = new RewardCardForStoreRequest(this);
                rewardCardForStoreRequester.postDataForRewardCardForStore(
                        new StoreSessionRequest(
                                authUser.getAuth_key(),
                                authUser.getContact_id(),
                                rewardStore.getStore_id()
                        ));
            }
        } else {
            // The no-network panel replaces the progress panel. Its retry controls hide it again
            // and come back to this method.
            Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the banner area from GlobalState's banner settings, then binds the header, tabs,
     * website panel and bottom bar, in that order. With no usable banner the plain description
     * shows. With one banner a single image shows, and tapping it opens that banner's promotion.
     * With two or more banners a slider shows.
     */
    private void setupBannerAndTabs() {
        storeDescLayout = (LinearLayout) findViewById(R.id.activity_reward_card_store_desc_layout);
        storeDescImage = (ImageView) findViewById(R.id.activity_reward_card_store_desc_layout_image);
        storeDescSlider = (SliderLayout) findViewById(R.id.activity_reward_card_store_desc_layout_imageslider);

        // The field is replaced by the list held by GlobalState. A null list makes the loop throw,
        // which is caught below and leaves bannerItems empty.
        bannerGroups = GlobalState.instance.getBannerSetting();

        // Any exception, such as a null item list or a null image path, stops collecting. Items
        // added before it stay, and the finally block still lays out whatever was gathered.
        try {
            for (Banner bannerGroup : bannerGroups) {
                for (Banner2 item : bannerGroup.getBanner_items()) {
                    if (!item.getBanner_item_image().isEmpty()) {
                        bannerItems.add(item);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("rewardcardactivity", e.toString());
        } finally {


            // Runs even after an exception, so one of the three banner layouts is always chosen.
            if (!bannerItems.isEmpty()) {
                if (bannerItems.size() == 1) {
                    storeDescImage.setVisibility(View.VISIBLE);
                    storeDescLayout.setVisibility(View.GONE);

                    // The image path is appended to the uploads base path and fitted to the view.
                    // The item's source id becomes brandSourceId, which the image tap in onClick
                    // uses.
                    Picasso.with(getApplicationContext()).load("https://loyalty.example/Merchant/uploads" + bannerItems.get(0).getBanner_item_image()).fit().into(storeDescImage);
                    brandSourceId = bannerItems.get(0).getSource_id();
                } else {
                    storeDescSlider.setVisibility(View.VISIBLE);
                    storeDescImage.setVisibility(View.GONE);
                    storeDescLayout.setVisibility(View.GONE);

                    // Each banner becomes one slider page with a click handler captured per item.
                    for (final Banner2 bannerItem : bannerItems) {
                        BannerSliderView slider = new BannerSliderView(this);

                        slider.image("https://loyalty.example/Merchant/uploads" + bannerItem.getBanner_item_image())
                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView baseSliderView) {
                                        // Only "Promotion" banners with a non-empty source id
                                        // react to a tap. They open the promotion detail with
                                        // request code 10, and onActivityResult then reloads the
                                        // card data.
                                        if (bannerItem.getBanner_type().equals("Promotion")) {
                                            if (!bannerItem.getSource_id().isEmpty()) {
                                                Intent intent = new Intent(getApplicationContext(), BusinessPromotionDetailActivity.class);
                                                intent.putExtra("GetPromotionRequest", new PromotionNotificationRequest(authUser.getAuth_key(),
                                                        authUser.getContact_id(),
                                                        null,
                                                        bannerItem.getSource_id()));
                                                startActivityForResult(intent, 10);
                                            }
                                        }
                                    }
                                });

                        // Duration is in seconds and is converted to milliseconds, so "5" becomes
                        // 5000. Each pass overwrites the previous value, so the last banner's
                        // duration applies to the whole slider. The value must be digits only for
                        // parseLong.
                        storeDescSlider.setDuration(Long.parseLong(bannerItem.getDuration()) * 1000);
                        storeDescSlider.addSlider(slider);
                    }
                }
            } else {
                // No usable banner, so only the plain store description layout is shown.
                storeDescSlider.setVisibility(View.GONE);
                storeDescLayout.setVisibility(View.VISIBLE);
                storeDescImage.setVisibility(View.GONE);
            }

        }
        // Must come after storeDescImage is bound, because bindHeaderViews attaches the click
        // listener to it.
        bindHeaderViews();

        slidingLayout = (FrameLayout) findViewById(R.id.activity_reward_card_sliding_layout);
        slidingTabs = (SlidingTabLayout) findViewById(R.id.activity_reward_card_sliding_tabs);
        // Tabs share the width equally and use the custom tab layout for their titles.
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setCustomTabView(R.layout.tab_reward_store_and_card, R.id.tab_reward_store_and_card_name);

        // The theme index picks a single indicator color used for every tab position. Indexes
        // outside 0 to 4 leave the tab layout's default colorizer.
        switch (ThemeHelper.themeIndex) {
            case 1:
                slidingTabs.setCustomTabColorizer(new SlidingTabLayout.IndicatorColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.theme_blue);
                    }
                });
                break;

            case 2:
                slidingTabs.setCustomTabColorizer(new SlidingTabLayout.IndicatorColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.orange);
                    }
                });
                break;
            case 0:
                slidingTabs.setCustomTabColorizer(new SlidingTabLayout.IndicatorColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.yellow);
                    }
                });
                break;
            case 3:
                slidingTabs.setCustomTabColorizer(new SlidingTabLayout.IndicatorColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.orange);
                    }
                });
                break;
            case 4:
                slidingTabs.setCustomTabColorizer(new SlidingTabLayout.IndicatorColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.freshslice_red);
                    }
                });
                break;
        }

        viewPager = (ViewPager) findViewById(R.id.activity_reward_card_view_pager);
        // Page changes go to onPageSelected, which tracks tabPosition and greys out the favorite
        // and share actions away from tab 0.
        viewPager.addOnPageChangeListener(this);


        // Hidden until the scroll button expands it; it holds the vendor WebView bound next.
        merchantWebsiteScrollLayout = (LinearLayout) findViewById(R.id.activity_reward_card_merchant_website_scroll_layout);
        bindWebViews();

        bottomTabLayout = (LinearLayout) findViewById(R.id.activity_reward_card_bottom_tab);
        // Wires every bottom action to onClick and picks favorite or location per flavor.
        bindBottomButtons();
    }

    /**
     * Initialise UI components of the header views.
     */
    private void bindHeaderViews() {
        // The vendor name and address report layout changes so onLayoutChange can count their
        // lines into headerLines.
        rewardLogoImage = (ImageView) findViewById(R.id.activity_reward_card_reward_logo_image);
        vendorNameText = (TextView) findViewById(R.id.activity_reward_card_vendor_name);
        vendorNameText.addOnLayoutChangeListener(this);
        addressText = (TextView) findViewById(R.id.activity_reward_card_address);
        addressText.addOnLayoutChangeListener(this);
        phoneText = (TextView) findViewById(R.id.activity_reward_card_phone_no);
        phoneText.setOnClickListener(this);

        locationButton = (Button) findViewById(R.id.activity_reward_card_location_button);
        locationButton.setOnClickListener(this);

        mapButton = (Button) findViewById(R.id.activity_reward_card_map_button);
        mapButton.setOnClickListener(this);

        brandInterestButton = (ImageView) findViewById(R.id.activity_reward_card_brand_interest_button);
        brandInterestButton.setOnClickListener(this);
        storeDescImage.setOnClickListener(this);

        switch (appType) {
            case 1:
            case 2:
                // Flavors 1 and 2 drop the location button entirely and make the brand-interest
                // icon INVISIBLE, which keeps its space in the header.
                locationButton.setVisibility(View.GONE);
                brandInterestButton.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Running total of header text lines, added to on every layout change of the name or address.
     * It is reset to 0 before reloads and only ever passed to showPhoneLabel.
     */
    private int headerLines = 0;

    /**
     * Fills the header from rewardCard and vendor, so vendor must already be set by
     * bindRewardCardData. The store count sets the buttons: "0" hides location and map, above 1
     * shows location, and exactly 1 hides location. For example, stores_count "3" leaves the
     * location button visible.
     */
    private void bindRewardInfo() {

        if (rewardCard != null) {
            // The count arrives as a string and is parsed once per comparison. A non-numeric value
            // throws NumberFormatException.
            if (Integer.parseInt(rewardCard.getStores_count()) == 0) {
                addressText.setVisibility(View.VISIBLE);
                locationButton.setVisibility(View.INVISIBLE);
                mapButton.setVisibility(View.INVISIBLE);
            } else if (Integer.parseInt(rewardCard.getStores_count()) > 1) {
                addressText.setVisibility(View.VISIBLE);
                locationButton.setVisibility(View.VISIBLE);
            } else {
                addressText.setVisibility(View.VISIBLE);
                locationButton.setVisibility(View.INVISIBLE);
                addressText.setText(rewardCard.getAddress_block());
            }
            Log.e("vendor", vendor.getBrand_logo());
            // Uses the brand logo when it is non-empty, otherwise the vendor logo; both remaining
            // branches load the vendor logo. The relative path is appended to the uploads base
            // path.
            if (!(vendor.getBrand_logo().length() == 0))
                imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + vendor.getBrand_logo(), rewardLogoImage, displayOptions);
            else if (!(vendor.getVendor_logo().length() == 0))
                imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + vendor.getVendor_logo(), rewardLogoImage, displayOptions);
            else
                imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + vendor.getVendor_logo(), rewardLogoImage, displayOptions);

            vendorNameText.setText(vendor.getBrand_name());
            // The address always comes from the card's address block at this point, whatever the
            // store count.
            addressText.setText(rewardCard.getAddress_block());
            phoneText.setText(vendor.getPhone_no());

            // For RewardForMerchant the vendor's own address replaces the card's address.
            if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardForMerchant"))) {
                vendorNameText.setText(vendor.getBrand_name());
                addressText.setText(vendor.getAddress_block());
                phoneText.setText(vendor.getPhone_no());
            }
        } else {
            // Without a card the header comes only from the vendor, and both navigation buttons
            // are hidden because they need a program id.
            imageLoader.displayImage("https://loyalty.example/Merchant/uploads" + vendor.getBrand_logo(), rewardLogoImage, displayOptions);
            vendorNameText.setText(vendor.getBrand_name());
            addressText.setText(vendor.getAddress_block());
            phoneText.setText(vendor.getPhone_no());
            locationButton.setVisibility(View.INVISIBLE);
            mapButton.setVisibility(View.INVISIBLE);
        }

        // Flavor 1 hides the location button after binding, overriding the store-count rule above.
        switch (appType) {
            case 1:
                locationButton.setVisibility(View.INVISIBLE);
                break;
        }

        // Always shows the phone number; the line total is passed but not consulted.
        showPhoneLabel(headerLines);
    }


    /**
     * Initialise UI components of bottom tab buttons
     */
    private void bindBottomButtons() {
        // Every bottom action routes through onClick by view id.
        refreshButton = (Button) findViewById(R.id.activity_reward_card_refresh_button);
        refreshButton.setOnClickListener(this);

        favoriteButton = (Button) findViewById(R.id.activity_reward_card_favorite_button);
        favoriteButton.setOnClickListener(this);

        locationTabButton = (Button) findViewById(R.id.activity_reward_card_location_tab_button);
        locationTabButton.setOnClickListener(this);

        scrollButton = (Button) findViewById(R.id.activity_reward_card_scroll_button);
        scrollButton.setOnClickListener(this);

        historyButton = (Button) findViewById(R.id.activity_reward_card_history_button);
        historyButton.setOnClickListener(this);

        shareButton = (Button) findViewById(R.id.activity_reward_card_share_button);
        shareButton.setOnClickListener(this);

        // Flavor 0 shows favorite, while flavors 1 and 2 show the location tab in its place. Other
        // flavors keep the visibility set in the layout.
        switch (appType) {
            case 0:
                favoriteButton.setVisibility(View.VISIBLE);
                locationTabButton.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                locationTabButton.setVisibility(View.VISIBLE);
                favoriteButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Update favorite icon once favorite status got changed
     */
    private void updateFavoriteIcon() {
        // The flag is a string, so "true" in any case gives the filled icon and anything else,
        // including null, gives the plain one. It requires rewardCard to be non-null.
        if (Boolean.parseBoolean(rewardCard.getIs_favorite())) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(RewardCardActivity.this, R.drawable.ic_favorite_border_white_orange_24dp),
                    null,
                    null);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(RewardCardActivity.this, R.drawable.ic_favorite_border_white_24dp),
                    null,
                    null);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Several branches rely on rewardCard and vendor
        // having been bound.
        switch (view.getId()) {
            case R.id.activity_reward_card_store_desc_layout_image:
                // brandSourceId is set only in the single-banner case. Request code 10 makes
                // onActivityResult reload the data.
                if (!TextUtils.isEmpty(brandSourceId)) {
                    Intent intent = new Intent(getApplicationContext(), BusinessPromotionDetailActivity.class);
                    intent.putExtra("GetPromotionRequest", new PromotionNotificationRequest(authUser.getAuth_key(),
                            authUser.getContact_id(),
                            null,
                            brandSourceId));
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.activity_reward_card_phone_no:
                if (phoneText.getText().toString() != null) {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call. Empty text gives just "tel:".
                    String uri = "tel:" + phoneText.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
                break;
            case R.id.activity_reward_card_refresh_button:
                // headerLines is reset after the request is sent. The reply is asynchronous, so
                // the count still starts from 0 when the new header is laid out.
                requestRewardData();
                headerLines = 0;
                break;
            case R.id.activity_reward_card_location_button:
            case R.id.activity_reward_card_location_tab_button:
                // Opens the store list only while lastLocation is null, with page 1, store id "0"
                // and request code 1. The program id comes from rewardCard.
                if (lastLocation == null) {
                    Intent intent = new Intent(this, OtherStoreMapAndListActivity.class);
                    intent.putExtra("reward_program_id", rewardCard.getReward_program_id());
                    intent.putExtra("open", "2");
                    intent.putExtra("page", 1);
                    intent.putExtra("store_id", "0");
                    intent.putExtra("location", lastLocation);
                    super.startActivityForResult(intent, 1);
                }

                break;
            case R.id.activity_reward_card_map_button:
                // Opens the map view with page 0 and request code 1. All shown flavors pass "open"
                // as "1", and flavors 1 and 2 also pass click_map_button_status true.
                // bindRewardInfo hides this button when there is no card.
                Intent mapIntent = new Intent(this, OtherStoreMapAndListActivity.class);
                mapIntent.putExtra("reward_program_id", rewardCard.getReward_program_id());
                    switch (appType) {
                        case 0:
                        mapIntent.putExtra("open", "1");
                            break;
                        case 2:
                        case 1:
                            mapIntent.putExtra("open", "1");
                            mapIntent.putExtra("click_map_button_status", true);
                            break;
                    }

                mapIntent.putExtra("page", 0);
                super.startActivityForResult(mapIntent, 1);
                break;
            case R.id.activity_reward_card_brand_interest_button:
                // Passes the brand name and id from vendor, so it needs a bound vendor.
                Intent intent = new Intent(this, BrandInterestActivity.class);
                intent.putExtra("brand_name", vendor.getBrand_name());
                intent.putExtra("brand_id", vendor.getBrand_id());
                startActivity(intent);
                break;
            case R.id.activity_reward_card_favorite_button:
                // Acts only on the first tab and only for a joined card, whose id is not "0". It
                // asks the server for the opposite of the current flag: is_favorite "true" sends
                // "false". The local flag flips only in onSetFavRewardSuccess.
                if (viewPager.getCurrentItem() == 0) {
                    if (rewardCard != null)
                        if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                            if (Boolean.parseBoolean(rewardCard.getIs_favorite())) {
                                favoriteRequester.request(new SetFavRewardRequest(
                                        authUser.getAuth_key(),
                                        authUser.getContact_id(),
                                        "false",
                                        rewardCard.getReward_program_id()));
                            } else {
                                favoriteRequester.request(new SetFavRewardRequest(
                                        authUser.getAuth_key(),
                                        authUser.getContact_id(),
                                        "true",
                                        rewardCard.getReward_program_id()));
                            }

                        } else {
                            Toast.makeText(this, "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                        }
                    else {
                        Toast.makeText(this, "No Reward Card to add in favorite", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.activity_reward_card_scroll_button:
                // Expanding swaps the banner and tabs for the website panel. Flavor 2 hides the
                // image and slider too, because its banner restore below depends on the banner
                // count; other flavors hide only the description layout.
                if (!scrollExpanded) {
                    scrollButton.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            ContextCompat.getDrawable(RewardCardActivity.this, R.drawable.up_white_border),
                            null,
                            null
                    );
                    merchantWebsiteScrollLayout.setVisibility(View.VISIBLE);
                    switch (appType) {
                        case 2:
                            storeDescSlider.setVisibility(View.GONE);
                            storeDescImage.setVisibility(View.GONE);
                            storeDescLayout.setVisibility(View.GONE);
                            break;
                        default:
                            storeDescLayout.setVisibility(View.GONE);
                            break;
                    }

                    slidingLayout.setVisibility(View.GONE);
                    slidingTabs.setVisibility(View.GONE);

                    // Store id for the website: the "store_id" extra for RewardForMerchant,
                    // otherwise the card's store, otherwise rewardStore's store. Flavor 2 prefers
                    // the contact's non-empty preferred store, which needs contact to have been
                    // set by a success callback.
                    if (!webViewSet) {
                        if (rewardCard != null) {
                            if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardForMerchant"))) {
                                vendorWebView.setWebViewClient(new UrlWebViewClient(this, vendorWebView,
                                        "https://loyalty.example/Merchant/reward/merchantStoredetail/" + getIntent().getStringExtra("store_id")));
                            } else {
                                // Use the contact's preferred store when one is set
                                String store_id = rewardCard.getStore_id();
                                switch (appType) {
                                    case 2:
                                        if (contact != null && !TextUtils.isEmpty(contact.getPreferred_store_id())) {
                                            store_id = contact.getPreferred_store_id();
                                        }
                                        break;
                                }
                                vendorWebView.setWebViewClient(new UrlWebViewClient(this, vendorWebView,
                                        "https://loyalty.example/Merchant/reward/merchantStoredetail/" + store_id));
                            }
                        } else {
                            // Use the contact's preferred store when one is set
                            String store_id = rewardStore != null ? rewardStore.getStore_id() : getIntent().getStringExtra("store_id");
                            switch (appType) {
                                case 2:
                                    if (contact != null && !TextUtils.isEmpty(contact.getPreferred_store_id())) {
                                        store_id = contact.getPreferred_store_id();
                                    }
                                    break;
                            }
                            vendorWebView.setWebViewClient(new UrlWebViewClient(this, vendorWebView,
                                    "https://loyalty.example/Merchant/reward/merchantStoredetail/" + store_id));
                        }
                    }
                    scrollExpanded = true;
                } else {
                    // Collapsing restores the banner area exactly as onBackPressed does. For
                    // flavor 2 that means the description with no banners, the image with one
                    // banner and the slider with several.
                    scrollButton.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            ContextCompat.getDrawable(RewardCardActivity.this, R.drawable.down_white_border),
                            null,
                            null
                    );
                    switch (appType) {
                        case 2:

                            if (!bannerItems.isEmpty()) {
                                storeDescLayout.setVisibility(View.GONE);
                                if (bannerItems.size() == 1) {
                                    storeDescImage.setVisibility(View.VISIBLE);
                                    storeDescSlider.setVisibility(View.GONE);
                                } else {
                                    storeDescSlider.setVisibility(View.VISIBLE);
                                    storeDescImage.setVisibility(View.GONE);
                                }
                            } else {
                                storeDescSlider.setVisibility(View.GONE);
                                storeDescImage.setVisibility(View.GONE);
                                storeDescLayout.setVisibility(View.VISIBLE);
                            }

                            break;
                        default:
                            storeDescLayout.setVisibility(View.VISIBLE);
                            break;
                    }

                    slidingLayout.setVisibility(View.VISIBLE);
                    slidingTabs.setVisibility(View.VISIBLE);
                    merchantWebsiteScrollLayout.setVisibility(View.GONE);
                    scrollExpanded = false;
                }
                break;
            case R.id.activity_reward_card_history_button:
                // On tab 3 it shows gift card history by vendor id. Otherwise it needs a joined
                // card. The redeemed label depends on the card type: RewardPoints and PointCard
                // show points, and anything else is read as a PunchCard's redeemed cards.
                if (tabPosition == 3) {
                    Intent intent1 = new Intent(this, com.zaldalor.punchorello.staging.History.HistoryActivityV2.class);
                    intent1.putExtra("service", "giftCardHistoryForCustomer");
                    intent1.putExtra("vendor_id", vendor.getVendor_id());
                    super.startActivityForResult(intent1, 1);
                } else {
                    if (rewardCard != null) {
                        if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                            Intent intent1 = new Intent(this, com.zaldalor.punchorello.staging.History.HistoryActivityV2.class);
                            if (rewardCard instanceof RewardPoints) {
                                intent1.putExtra("redeemed_count", "Redeemed Points:" + ((RewardPoints) rewardCard).getRedeemed_points());
                            } else if (rewardCard instanceof PointCard) {
                                intent1.putExtra("redeemed_count", "Redeemed Points:" + ((PointCard) rewardCard).getRedeemed_points());
                            } else {
                                intent1.putExtra("redeemed_count", "Redeemed Cards:" + ((PunchCard) rewardCard).getRedeemed_card());

                            }
                            intent1.putExtra("service", "history");
                            intent1.putExtra("reward_card_id", rewardCard.getReward_card_id());
                            intent1.putExtra("vendor_id", vendor.getVendor_id());
                            // An empty filter is passed, and the result comes back with request
                            // code 1.
                            intent1.putExtra("filter_by", "");
                            super.startActivityForResult(intent1, 1);
                        } else {
                            Toast.makeText(this, "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.activity_reward_card_share_button:
                // Sharing needs tab 0, a joined card and a loaded share link. With no card nothing
                // happens, and a pending link shows a wait toast. Flavor 2 appends a sign-off to
                // the link text, and the program name titles the chooser.
                if (tabPosition == 0) {
                    if (rewardCard != null) {
                        if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                            if (shareMessage != null) {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                switch (appType) {
                                    case 2:
                                        i.putExtra(Intent.EXTRA_TEXT, (shareMessage.getReward_card_url() + "\n\n\n\n\nBest Regards,\nExample Shop"));
                                        break;
                                    default:
                                        i.putExtra(Intent.EXTRA_TEXT, shareMessage.getReward_card_url());
                                        break;
                                }
                                startActivity(Intent.createChooser(i, shareMessage.getProgram_name()));
                            } else {
                                Toast.makeText(this, "Please wait..., loading share message", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.common_connection_issue_layout_retry_button:
                // All retry controls hide their own panel and show progress before reloading, so
                // the progress panel stays up until a callback replaces it.
                connectionIssueLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                requestRewardData();
                break;
            case R.id.common_no_network_layout_retry_image:
                noNetworkLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                requestRewardData();
                break;
            case R.id.common_no_network_layout_retry_button:
                noNetworkLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                requestRewardData();
                break;
            case R.id.common_toolbar_app_title:
                switch (appType) {
                    case 0:
                        // Flavor 0 returns to the existing MainActivity on its profile fragment.
                        // CLEAR_TOP finishes the activities above it in the task.
                        Intent intent13 = new Intent(this, MainActivity.class);
                        intent13.putExtra("fragment", "profile");
                        intent13.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent13);
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void bindWebViews() {
        // The WebView gets its client only when the website panel first expands in onClick.
        vendorWebView = (WebView) findViewById(R.id.common_reward_card_vendor_website);
        vendorWebProgress = (ProgressBar) findViewById(R.id.common_reward_card_vendor_website_progressbar);
    }

    /**
     * For the five data loads, a dialog appears only after the first successful bind. Before that,
     * the progress layout already shows the load. Favorite and wallet requests always show one.
     * Each call makes a new dialog and overwrites the stored reference.
     */
    @Override
    public void showProgress(RequestType requestType) {
        switch (requestType) {
            case CURRENT_TRANSACTION:
                if (loading) {
                } else {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                }
                break;
            case REWARD_CARD:
                if (loading) {
                } else {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                }
                break;
            case REWARD_CARD_FOR_STORE:
                if (loading) {
                } else {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                }
                break;
            case REWARD_CARD_FOR_STORE_CUSTOMER:
                if (loading) {
                } else {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                }
                break;
            case ADD_TO_WALLET:
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                break;
            case REWARD_FOR_MERCHANT:
                if (loading) {
                } else {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                }
                break;
            case SET_FAV_REWARD:
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                break;
        }
    }

    /**
     * Only the latest dialog reference is kept, so every request type dismisses whichever dialog
     * was created last; a null reference is skipped.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        switch (requestType) {
            case CURRENT_TRANSACTION:
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                break;
            case REWARD_CARD:
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                break;
            case REWARD_CARD_FOR_STORE:
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                break;
            case REWARD_CARD_FOR_STORE_CUSTOMER:
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                break;
            case ADD_TO_WALLET:
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                break;
            case REWARD_FOR_MERCHANT:
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                break;
            case SET_FAV_REWARD:
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // The dialog is dismissed only after the first bind, because data loads show it only then.
        if (loadingDialog != null && !loading)
            loadingDialog.dismiss();
        // Current transaction, reward card, store-customer and merchant failures replace progress
        // with the connection-issue panel and its retry. Store failures only toast. The server's
        // message is shown in every case.
        switch (requestType) {
            case CURRENT_TRANSACTION:
                progressLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case REWARD_CARD:
                progressLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case REWARD_CARD_FOR_STORE:
                Toast.makeText(this, "Server/Network Issue", Toast.LENGTH_SHORT).show();
                break;
            case REWARD_CARD_FOR_STORE_CUSTOMER:
                progressLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Server/Network Issue", Toast.LENGTH_SHORT).show();
                break;
            case REWARD_FOR_MERCHANT:
                progressLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
        }
        Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // A current-transaction rejection locks the drawer and shows BaseActivity's list fragment
        // instead of this card; other rejections only toast the message.
        switch (requestType) {
            case CURRENT_TRANSACTION:
                super.lockDrawer();
                super.showListFragment();
                break;
            default:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void onRewardCardSuccess(CustomerCards customerCards) {
        // Flavor 2 takes the contact and saves the vendor name in GlobalState. Other flavors take
        // the response's contact, which may be null. Every success handler repeats this before
        // binding.
        switch (appType) {
            case 2:
                contact = customerCards.getContact();
                GlobalState.instance.setVendorName(customerCards.getVendor().getVendor_name(), true);
                break;
            default:
                if (customerCards.getContact() != null)
                    contact = customerCards.getContact();
                else contact = null;
                break;
        }
        bindRewardCardData(customerCards);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

        // Away from tab 0 the favorite and share actions are dimmed, matching onClick, where both
        // act only on the first tab.
        tabPosition = position;
        if (tabPosition != 0) {
            favoriteButton.setAlpha(0.5f);
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_share_grey_24dp, 0, 0);
            shareButton.setTextColor(getResources().getColor(R.color.dark_grey));
        } else {
            shareButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_share_white_24dp, 0, 0);
            favoriteButton.setAlpha(1f);
            shareButton.setTextColor(getResources().getColor(R.color.white));
        }
        // Flavor 2 loads gift cards lazily when tab 3 is selected. giftCardRequester exists only
        // when the merchant setting enables gift cards.
        if (tabPosition == 3) {
            switch (appType) {
                case 2:
                    giftCardRequester.getGiftCard();
                    break;
            }
        }
    }

    /**
     * Central binder for every load. In order it sets the navigation chrome, picks the card by
     * program type, stores the vendor, clears loading, shows the body, fills the header, requests
     * the share link and rebuilds the tabs, then restores tabPosition. Each call replaces the
     * pager adapter with new fragments.
     */
    private void bindRewardCardData(CustomerCards customerCards) {
        switch (appType) {
            case 0:
                // Flavor 0 shows a back arrow, while flavors 1 and 2 unlock the navigation drawer.
                super.showBackArrow();
                break;

            case 1:
            case 2:
                super.unlockDrawer();
                break;
        }
        // "RPRP" selects the point card, "RPPC" the punch card, and any other type the visit card;
        // the chosen getter may return null.
        if (customerCards.getProgram_type().equalsIgnoreCase("RPRP")) {
            rewardCard = customerCards.getPoint_card();
        } else if (customerCards.getProgram_type().equalsIgnoreCase("RPPC")) {
            rewardCard = customerCards.getPunch_card();
        } else {
            rewardCard = customerCards.getVisit_card();
        }
        vendor = customerCards.getVendor();
        // From here on, later data loads show the loading dialog instead of the progress panel.
        loading = false;
        progressLayout.setVisibility(View.GONE);
        storeBodyLayout.setVisibility(View.VISIBLE);
        switch (appType) {
            case 1:
                // Flavor 1 reads the balance by casting the card to PointCard, so its cards must
                // be point cards.
                redeemPointsText2.setText(Html.fromHtml(getResources().getString(R.string.toolbar_grandstay_redeem_points, ((PointCard) rewardCard).getBalance_points())));
                break;

        }
        bindRewardInfo();

        if (rewardCard != null) {
            updateFavoriteIcon();
            // The share link is requested only for joined cards. A link loaded for an earlier card
            // stays in shareMessage until the new reply replaces it.
            if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                rewardCardDetailRequester.request(new RewardCardAuthRequest(
                        rewardCard.getReward_card_id(), authUser.getAuth_key()
                ));
            }
        }

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        switch (appType) {
            case 0:
                // Flavor 0 always has three tabs, plus Gift Card when the vendor uses gift cards.
                // Flavor 1 additionally needs the customer to hold a gift card.
                fragments.add(RewardCardFragment.newInstance(rewardCard, vendor));
                fragments.add(PromotionOnlyFragment.newInstance(new PromotionList(customerCards.getPromotions())));
                fragments.add(FeedbackFragment.newInstance(rewardCard));
                titles.add("Reward");
                titles.add("Promotions");
                titles.add("Feedback");
                if (vendor.isUse_gift_card()) {
                    titles.add("Gift Card");
                    fragments.add(GiftCardFragment.newInstance(customerCards));
                }
                break;
            case 1:
                fragments.add(RewardCardFragment.newInstance(rewardCard, vendor));
                fragments.add(PromotionOnlyFragment.newInstance(new PromotionList(customerCards.getPromotions())));
                fragments.add(FeedbackFragment.newInstance(rewardCard));
                titles.add("Reward");
                titles.add("Promotions");
                titles.add("Feedback");
                if (vendor.isUse_gift_card() && customerCards.isHas_gift_card()) {
                    titles.add("Gift Card");
                    fragments.add(GiftCardFragment.newInstance(customerCards));
                }
                break;
            case 2:

                // Flavor 2 builds candidate tabs in a LinkedHashMap, so tab order is always
                // Reward, Promotions, Feedback, Gift Card, whatever order the module settings use.
                // Gift Card is a candidate only when the merchant setting is "true".
                final AppSettings merchantSetting = GlobalState.instance.getMerchantSetting();
                List<CodeToggle> moduleSetting = GlobalState.instance.getModuleSetting();
                List<Fragment> fragments2 = new ArrayList<>();
                LinkedHashMap<String, Fragment> moduleMap = new LinkedHashMap<>();

                moduleMap.put("MACMTR", RewardCardFragment.newInstance(rewardCard, vendor));
                moduleMap.put("MACMTP", PromotionOnlyFragment.newInstance(new PromotionList(customerCards.getPromotions())));
                moduleMap.put("MACMTF", FeedbackFragment.newInstance(rewardCard));
                if (merchantSetting.getUse_gift_card().equalsIgnoreCase("true")) {
                    giftCardRequester = GiftCardFragment.newInstance(customerCards);
                    moduleMap.put("MACMTGC", giftCardRequester);
                }
                if (moduleSetting != null) {
                    // A candidate is kept when any module code matches its key case-insensitively;
                    // the enable flag is not checked here. For example, settings codes MACMTF and
                    // MACMTR give tabs Reward then Feedback. A code listed twice adds the same
                    // fragment twice.
                    for (Map.Entry<String, Fragment> entry : moduleMap.entrySet()) {
                        for (CodeToggle moduleItem : moduleSetting) {
                            if (entry.getKey().equalsIgnoreCase(moduleItem.getCode())) {
                                fragments2.add(entry.getValue());
                                if (entry.getKey().equals("MACMTR"))
                                    titles.add("Reward");
                                if (entry.getKey().equals("MACMTP"))
                                    titles.add("Promotions");
                                if (entry.getKey().equals("MACMTF"))
                                    titles.add("Feedback");
                                // The repeated gift-card check always holds, because the MACMTGC
                                // key is added only when that setting is "true".
                                if (entry.getKey().equals("MACMTGC") && merchantSetting.getUse_gift_card().equalsIgnoreCase("true"))
                                    titles.add("Gift Card");
                            }
                        }

                    }
                    // The filtered list replaces the candidates only when module settings exist.
                    // Otherwise fragments and titles both stay empty.
                    fragments.clear();
                    fragments = fragments2;
                }
                break;
            default:
                // Other flavors always offer Gift Card and, unlike flavor 2, keep a module only
                // when its setting is enabled. Order again follows the map's insertion order.
                List<CodeToggle> moduleSetting2 = GlobalState.instance.getModuleSetting();
                List<Fragment> fragments3 = new ArrayList<>();
                GiftCardFragment giftCardFragment = GiftCardFragment.newInstance(customerCards);
                LinkedHashMap<String, Fragment> moduleMap2 = new LinkedHashMap<>();

                moduleMap2.put("MACMTR", RewardCardFragment.newInstance(rewardCard, vendor));
                moduleMap2.put("MACMTP", PromotionOnlyFragment.newInstance(new PromotionList(customerCards.getPromotions())));
                moduleMap2.put("MACMTF", FeedbackFragment.newInstance(rewardCard));
                moduleMap2.put("MACMTGC", giftCardFragment);
                if (moduleSetting2 != null) {
                    for (Map.Entry<String, Fragment> entry : moduleMap2.entrySet()) {
                        for (CodeToggle moduleItem : moduleSetting2) {
                            if (entry.getKey().equalsIgnoreCase(moduleItem.getCode())) {
                                if (moduleItem.isEnable()) {
                                    fragments3.add(entry.getValue());
                                    if (entry.getKey().equals("MACMTR"))
                                        titles.add("Reward");
                                    if (entry.getKey().equals("MACMTP"))
                                        titles.add("Promotions");
                                    if (entry.getKey().equals("MACMTF"))
                                        titles.add("Feedback");
                                    if (entry.getKey().equals("MACMTGC"))
                                        titles.add("Gift Card");
                                }
                            }
                        }
                    }
                    // As in flavor 2, missing module settings leave both lists empty.
                    fragments.clear();
                    fragments = fragments3;
                }
                break;
        }
        Log.e("fragment size" + fragments.size(), "tab list" + titles.size());
        // The fragment and title lists must stay the same length and in the same order, because
        // the adapter pairs them by index.
        pagerAdapter = new FragmentTabAdapter(this, getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Keeping three pages on each side of the current page means up to four tabs all stay
        // alive while paging.
        viewPager.setOffscreenPageLimit(3);
        slidingTabs.setViewPager(viewPager);
        // Restores the tab selected before the rebuild, or the preset from the default request
        // branch.
        viewPager.setCurrentItem(tabPosition);
    }

    /**
     * Back first collapses the website panel instead of leaving. Otherwise, flavor 0 opened for
     * RewardCard or LastTransaction with a card either starts MainActivity, when opened from a
     * notification, or returns result 1 carrying the position and favorite flag so the caller can
     * update its list.
     */
    @Override
    public void onBackPressed() {
        if (merchantWebsiteScrollLayout.getVisibility() == View.VISIBLE) {
            scrollButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(RewardCardActivity.this, R.drawable.down_white_border),
                    null,
                    null
            );
            switch (appType) {
                case 2:
                    if (!bannerItems.isEmpty()) {
                        storeDescLayout.setVisibility(View.GONE);
                        if (bannerItems.size() == 1) {
                            storeDescImage.setVisibility(View.VISIBLE);
                            storeDescSlider.setVisibility(View.GONE);
                        } else {
                            storeDescSlider.setVisibility(View.VISIBLE);
                            storeDescImage.setVisibility(View.GONE);
                        }
                    } else {
                        storeDescLayout.setVisibility(View.VISIBLE);
                        storeDescSlider.setVisibility(View.GONE);
                        storeDescImage.setVisibility(View.GONE);
                    }
                    break;
                default:
                    storeDescLayout.setVisibility(View.VISIBLE);
                    break;
            }


            slidingLayout.setVisibility(View.VISIBLE);
            slidingTabs.setVisibility(View.VISIBLE);
            merchantWebsiteScrollLayout.setVisibility(View.GONE);
            scrollExpanded = false;
        } else {

            if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard") || getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("LastTransaction"))
                    && rewardCard != null)
                switch (appType) {
                    case 0:
                        if (getIntent().getBooleanExtra("Notification", false)) {
                            startActivity(new Intent(this, MainActivity.class));
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("reward_position",rewardPosition);
                            intent.putExtra("is_favorite", rewardCard.getIs_favorite());
                            setResult(1, intent);
                        }
                        break;
                }

            // A store-customer screen opened from a notification starts MainActivity in a fresh
            // task. NEW_TASK with CLEAR_TASK clears the existing task first.
            if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCardForStoreCustomer"))
                    && getIntent().getBooleanExtra("Notification", false)) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // The activity finishes last, so any result set above is delivered to the caller.
            super.onBackPressed();
        }
    }


    /**
     * Tells the active requester the screen has paused. RewardCard notifies only when its
     * requester exists, LastTransaction notifies none, and the store-customer requester is called
     * directly. RewardForMerchant and CurrentTransaction fall to the else branch, where
     * rewardCardForStoreRequester is null, so nothing is notified.
     */
    @Override
    public void onPause() {
        super.onPause();
        if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard") || getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("LastTransaction"))) {
            if ((getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard")) && (rewardCardRequester != null))
                rewardCardRequester.onScreenPause();
        } else if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCardForStoreCustomer"))) {
            if (storeCustomerRequester != null)
                storeCustomerRequester.onScreenPause();
        } else {
            if (rewardCardForStoreRequester != null)
                rewardCardForStoreRequester.onScreenPause();
        }
    }

    @Override
    public void onRewardCardForStoreCustomerSuccess(CustomerCards customerCards) {
        // Same contact handling as the other success callbacks, then the shared bind.
        switch (appType) {
            case 2:
                contact = customerCards.getContact();
                GlobalState.instance.setVendorName(customerCards.getVendor().getVendor_name(), true);
                break;
            default:
                if (customerCards.getContact() != null)
                    contact = customerCards.getContact();
                else contact = null;
                break;
        }

        bindRewardCardData(customerCards);
    }


    @Override
    public void onDestroy() {
        // The receiver is unregistered before the requesters are notified, with the same per-case
        // rules as onPause, and super.onDestroy runs last.
        unregisterReceiver(finishReceiver);
        if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard") || getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("LastTransaction"))) {
            if ((getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCard")) && (rewardCardRequester != null))
                rewardCardRequester.onScreenPause();
        } else if ((getIntent().getStringExtra("ServiceCase") != null) && (getIntent().getStringExtra("ServiceCase").equalsIgnoreCase("RewardCardForStoreCustomer"))) {
            if (storeCustomerRequester != null)
                storeCustomerRequester.onScreenPause();
        } else {
            if (rewardCardForStoreRequester != null)
                rewardCardForStoreRequester.onScreenPause();
        }
        super.onDestroy();
    }


    @Override
    public void onRewardCardJoined() {
        // After joining, the card is fetched again so the new card id enables favorite, history
        // and share.
        requestRewardData();
    }

    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        // Adds the current line count on every layout change, so the total keeps growing across
        // relayouts until a reload resets it to 0.
        switch (view.getId()) {
            case R.id.activity_reward_card_vendor_name:
                headerLines += vendorNameText.getLayout().getLineCount();
                showPhoneLabel(headerLines);
                break;
            case R.id.activity_reward_card_address:
                headerLines += addressText.getLayout().getLineCount();
                showPhoneLabel(headerLines);
                break;
        }
    }

    /**
     * Always shows the phone number; the line count is not used.
     */
    private void showPhoneLabel(int headerLines) {
        phoneText.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 1 comes from the map, location and history screens. Result 2 selects drawer
     * item 8, 5 reloads only on the gift card tab, 10 always reloads, and 3 selects drawer item 1.
     * Code 10 comes from promotion detail and always reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("result+ request==", resultCode + " " + requestCode);
        if (requestCode == 1) {
            Log.e("RewardCard", "onActivityResult");
            if (resultCode == 2)
                super.selectItem(8);
            if (resultCode == 5) {
                if (tabPosition == 3) {
                    requestRewardData();
                    headerLines = 0;
                }
            }
            if (resultCode == 10) {
                requestRewardData();
                headerLines = 0;
            }
            if (resultCode == 3) {
                Log.e("RewardCardActivity", "my badge id ");
                super.selectItem(1);
            } else {
                if (data != null) {
                    switch (appType) {
                        case 1:
                            ((PointCard) rewardCard).setBalance_points(((PointCard) data.getSerializableExtra("reward_card")).getBalance_points());
                            redeemPointsText2.setText(((PointCard) rewardCard).getBalance_points() + " GrandPoints");
                            break;
                    }
                }
            }
        }

        if (requestCode == 10) {
            requestRewardData();
        }
    }


    @Override
    public void onCurrentTransactionSuccess(CustomerCards customerCards) {

        // Same contact handling as the other success callbacks, except that flavor 2 logs the
        // contact before binding.
        switch (appType) {
            case 2:
                GlobalState.instance.setVendorName(customerCards.getVendor().getVendor_name(), true);
                contact = customerCards.getContact();
                Log.d("contact===", String.valueOf(contact));
                break;
            default:
                if (customerCards.getContact() != null)
                    contact = customerCards.getContact();
                else contact = null;
                break;
        }
        bindRewardCardData(customerCards);
    }

    @Override
    public void rewardCardUpdated(RewardProgram updatedRewardCard) {
        // A fragment pushes its updated card here, so the favorite, history and share actions and
        // the back result see the latest state.
        this.rewardCard = updatedRewardCard;
    }

    @Override
    public void onSetFavRewardSuccess(String type, ErrorInfo errorInfo) {

        // The server accepted the opposite of the current flag, so the local flag is flipped to
        // match and the server's message is shown. The icon is then redrawn from the new value.
        if (Boolean.parseBoolean(rewardCard.getIs_favorite())) {
            rewardCard.setIs_favorite("false");
            Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            rewardCard.setIs_favorite("true");
            Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();

        }
        updateFavoriteIcon();
    }

    /**
     * Same contact handling, then bindRewardInfo later uses the vendor's address for this case.
     */
    @Override
    public void onRewardForMerchantSuccess(CustomerCards customerCards) {
        switch (appType) {
            case 2:
                contact = customerCards.getContact();
                GlobalState.instance.setVendorName(customerCards.getVendor().getVendor_name(), true);
                break;
            default:
                if (customerCards.getContact() != null)
                    contact = customerCards.getContact();
                else contact = null;
                break;
        }

        bindRewardCardData(customerCards);
    }

    /**
     * Same contact handling as the other success callbacks, then the shared bind.
     */
    @Override
    public void onRewardCardForStoreSuccess(CustomerCards customerCards) {
        switch (appType) {
            case 2:
                contact = customerCards.getContact();
                GlobalState.instance.setVendorName(customerCards.getVendor().getVendor_name(), true);
                break;
            default:
                if (customerCards.getContact() != null)
                    contact = customerCards.getContact();
                else contact = null;
                break;
        }

        bindRewardCardData(customerCards);
    }

    @Override
    public void onGetShareMessageSuccess(RewardCardLink shareMessage, ErrorInfo errorInfo) {
        // Once stored, the share button on tab 0 can build its send intent.
        this.shareMessage = shareMessage;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like the back key, including collapsing the website panel first. The QR
        // action restarts MainActivity in a fresh task on navigation item 1 for flavor 0, and
        // selects drawer item 1 for flavor 2.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
            case R.id.action_qrcode:
                switch (appType) {
                    case 0:
                        Intent intent6 = new Intent(this, MainActivity.class);
                        intent6.putExtra("navigation", new NavigationItem(1, true));
                        intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent6);
                        break;
                    case 2: {
                        super.selectItem(1);}
                        break;
                }
                break;
        }

        // The superclass result is returned whichever item was handled here.
        return super.onOptionsItemSelected(item);
    }
}
