/*
 * Shows a single reward program, which may be a points card or a punch card, and lets the customer
 * join it, flip between the card and its rules, or start a redemption. onCreateView reads the
 * program and brand settings from the fragment arguments, the signed-in customer from a JSON
 * string in GlobalState and an application id from FlavorContext, then calls bindViews and
 * showRewardCard; that id picks which buttons, layouts and styles appear in nearly every branch
 * below. Clicks go through onClick to the add-to-wallet presenter, to the redeem confirmation
 * dialog or to other activities. Results return through onActivityResult,
 * onRedeemCardByClientSuccess and onAddToWalletSuccess, which replace or change rewardCard, update
 * the shown count and tell the host activity through the two listeners it must implement.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zaldalor.FreshSliceOnly.OrderPizzaActivity;
import com.zaldalor.adapters.EarnedPointsAdapter;
import com.zaldalor.adapters.RedeemPointAdapter;
import com.zaldalor.callbacks.AddToWalletListener;
import com.zaldalor.callbacks.RedeemablePointsListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.dialog.RedeemConfirmDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.helper.PcshPunchCardTallHelper;
import com.zaldalor.helper.PunchCardLayout;
import com.zaldalor.helper.PunchCardRenderer;
import com.zaldalor.helper.PunchCardView;
import com.zaldalor.listeners.OnRewardCardJoinListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PointCard;
import com.zaldalor.model.PunchCard;
import com.zaldalor.model.RewardPoints;
import com.zaldalor.model.RewardProgram;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.request2.AddToWalletPresenter;
import com.zaldalor.request2.CheckRedeemablePointsPresenter;
import com.zaldalor.presenters.AddToWalletView;
import com.zaldalor.presenters.SimpleView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.RedeemRuleListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.network.RedeemCardRetrofitInteractor;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.view.RedeemCardView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.RewardCardListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.rules.InitialRuleCreator;
import com.zaldalor.punchorello.staging.Reward.RewardCard.card.model.RewardCardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.card.model.RewardCardResponse2;
import com.zaldalor.punchorello.staging.VisaCard.VisaActivity;
import com.zaldalor.response.CheckRedeemablePointsResponse;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.RedeemPointsChecker;

import java.text.DecimalFormat;

/**
 * Acts as its own click listener, as the redeem confirmation dialog's callback, as the view for
 * the redeem-card interactor and as the callback target for the add-to-wallet and
 * redeemable-points presenters, so all request results land in this class.
 */
public class RewardCardFragment extends Fragment implements View.OnClickListener, RedeemConfirmDialog.RedeemListener,
        RedeemCardView, AddToWalletListener,  RedeemablePointsListener{

    /**
     * Bundle key for the serialized RewardProgram; the manage cards click also uses it as the
     * intent extra key when passing the card to RewardCardListActivity.
     */
    private static final String ARG_REWARD_CARD = "rewardCard";
    private static final String ARG_VENDOR = "vendor";
    /**
     * onActivityResult compares against the literal 1 and the manage cards click also passes 1, so
     * changing this value alone would stop results from this fragment's own requests from being
     * handled.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Holds one of the RewardProgram subtypes handled below (RewardPoints, PointCard, PunchCard).
     * A reward_card_id of "0" is treated everywhere as "not joined yet". Activity results and
     * request callbacks replace this object, so read it fresh rather than caching it.
     */
    private RewardProgram rewardCard;
    /**
     * Passed along to the redeem screens; for application id 0 its allow-customer-redeem flag also
     * decides whether the redeem button is shown.
     */
    private BrandSettings vendor;
    /**
     * Read once in onCreateView, before bindViews, because every visibility switch in bindViews,
     * showRewardCard and onClick branches on it; ids other than 0, 1 and 2 fall through to the
     * layout's XML defaults.
     */
    private int applicationId;
    /**
     * Both listeners are taken from the host context in onAttach; joinListener hears about a
     * finished join, updateListener about a replaced card.
     */
    private OnRewardCardJoinListener joinListener;
    private RewardCardUpdateListener updateListener;
    /**
     * A new dialog is created on every showProgress, so this field only refers to the most recent
     * one.
     */
    private LoadingDialog progressDialog;

    /**
     * Both presenters are created at the end of bindViews with this fragment as their view, and
     * onDestroy tells them the screen is going away.
     */
    private AddToWalletView addToWalletPresenter;
    private SimpleView redeemPointsPresenter;

    //User Info
    CustomerProfile2 userInfo;

    // UI
    private FrameLayout rewardCardLayout;
    /**
     * Holds the program name and the join button; hidden or made invisible for application ids 1
     * and 2.
     */
    private LinearLayout nameAndJoinLayout;
    private TextView programNameText;
    private Button joinButton;
    /**
     * Shown once the customer has joined (card id other than "0") and hidden while the join button
     * is offered.
     */
    private LinearLayout myPointsLayout;
    private TextView pointsOrReadyText;
    /**
     * Shows the balance for point programs and the number of completed cards for punch cards,
     * depending on the subtype handled in showRewardCard.
     */
    private TextView completedCardsText;
    private ImageView backgroundImage;

    /**
     * The earn and redeem rule lists share the same screen area: redeem rules start visible, earn
     * rules start hidden, and the rules toggles in onClick swap them.
     */
    private RecyclerView earnRuleRecycler;
    private RecyclerView redeemRuleRecycler;

    /**
     * Inflated without a parent in bindViews and only attached to detailsAndTermsScroll for punch
     * cards; its three text views are filled for every card type.
     */
    private View termsAndDetailsView;
    private TextView rewardOfferingText;
    private TextView programDetailsText;
    private TextView programTermsText;

    /**
     * Container that the punch card helper classes receive in their constructors; the rules
     * toggles swap it with detailsAndTermsScroll.
     */
    private LinearLayout punchHolesLayout;
    private ScrollView detailsAndTermsScroll;

    /**
     * Clickable rules/back toggle used for application id 0 only in its layout state; bindViews
     * hides it for id 0 and showRewardCard hides it for ids 1 and 2.
     */
    private LinearLayout rulesTextLayout;
    private TextView rulesText;

    /**
     * Hidden for application ids 1 and 2 at the end of showRewardCard, so the expiry and
     * redeemable-through texts are only seen for other ids.
     */
    private RelativeLayout dateLayout;
    private TextView expiryDateText;
    private TextView expiredDateText;
    private TextView redeemableThruText;

    /**
     * Shown instead of rewardCardLayout when the fragment was created without a program.
     */
    private LinearLayout noRewardCardLayout;

    /**
     * Main redeem button, used for application id 0; the secondary button serves ids 1 and 2 in
     * onClick.
     */
    private Button redeemButton;
    private Button secondaryRedeemButton;
    Button manageCardsButton;

    /**
     * Alternative to rulesTextLayout for toggling between the card and its rules; onClick restyles
     * it differently per application id.
     */
    private Button rulesButton;

    //Pizza ordering
    private Button orderButton;

    //Image Loader
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in onCreateView before showRewardCard uses it, so showRewardCard must not run earlier.
     */
    private DisplayImageOptions displayOptions;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * program and settings travel in the arguments Bundle set by newInstance rather than in
     * constructor parameters.
     */
    public RewardCardFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both objects into the arguments Bundle as Serializable values; onCreateView reads them
     * back by the same keys. A null program is allowed and leads to the empty "no reward card"
     * layout.
     */
    public static RewardCardFragment newInstance(RewardProgram rewardCard, BrandSettings vendor) {
        RewardCardFragment fragment = new RewardCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_REWARD_CARD, rewardCard);
        args.putSerializable(ARG_VENDOR, vendor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters here: userInfo, the two arguments and applicationId are read first, bindViews
     * then needs applicationId, and the image loader options must exist before showRewardCard
     * loads the background image.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //getting userInfo object by converting JSON string
        Gson gson = new Gson();
        // Parsed from JSON each time the view is created; join and redeem requests later read the
        // auth key and contact id from this object.
        userInfo = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        rewardCard = (RewardProgram) getArguments().getSerializable(ARG_REWARD_CARD);
        vendor = (BrandSettings) getArguments().getSerializable(ARG_VENDOR);
        // Must stay before bindViews, whose per-application switch would otherwise always see the
        // default 0.
        applicationId = new FlavorContext(getActivity()).getApplicationId();
        View view;
        view = inflater.inflate(R.layout.fragment_reward_card_only_layout, container, false);

        // Assigns every view field and creates the presenters, so it has to run before
        // showRewardCard or any click can happen.
        bindViews(view);

        // Image Loader
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Caches loaded images both in memory and on disk, so recreating the view for the same
        // background image does not fetch it again.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .cacheOnDisk(true).build();

        // With a program, fills and shows the card; without one, only the empty-state layout is
        // shown and none of the card views are filled.
        if (rewardCard != null) {
            showRewardCard();
            rewardCardLayout.setVisibility(View.VISIBLE);
            noRewardCardLayout.setVisibility(View.GONE);
        } else {
            rewardCardLayout.setVisibility(View.GONE);
            noRewardCardLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Runs after the host activity's creation has finished and after onCreateView, so
     * getActivity() is available for InitialRuleCreator here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitialRuleCreator initialRuleCreator = new InitialRuleCreator();
        initialRuleCreator.createInitialRule(getActivity(), null);
    }

    /**
     * Finds every view, registers this fragment as click listener on the join, redeem, manage
     * cards, order and rules controls, configures both rule lists with a divider, inflates the
     * separate terms view, applies per-application button layout and finally creates the two
     * presenters.
     */
    private void bindViews(View view) {
        rewardCardLayout = (FrameLayout) view.findViewById(R.id.fragment_reward_card_only_reward_card_layout);
        nameAndJoinLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_name_and_join_button_layout);
        programNameText = (TextView) view.findViewById(R.id.fragment_reward_card_only_reward_program_name);
        joinButton = (Button) view.findViewById(R.id.fragment_reward_card_only_join_button);
        joinButton.setOnClickListener(this);

        myPointsLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_my_reward_point_layout);
        pointsOrReadyText = (TextView) view.findViewById(R.id.fragment_reward_card_only_point_or_ready_reward_text);
        completedCardsText = (TextView) view.findViewById(R.id.fragment_reward_card_only_completed_cards);
        backgroundImage = (ImageView) view.findViewById(R.id.fragment_reward_card_only_layout_background);

        // The getDrawable overload that takes a Theme only exists from API 21 (Lollipop); older
        // devices fall back to the single-argument form.
        Drawable divider = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            divider = getActivity().getResources().getDrawable(R.drawable.divider);
        }

        // A LayoutManager can only be attached to one RecyclerView, so each list gets its own
        // instance.
        LinearLayoutManager redeemLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager earnLayoutManager = new LinearLayoutManager(getActivity());

        redeemRuleRecycler = (RecyclerView) view.findViewById(R.id.fragment_reward_card_point_card_redeem_point_rule_recyclerview);
        // Declares that the list's own size does not change with its adapter contents, which lets
        // RecyclerView skip a full layout pass on item changes.
        redeemRuleRecycler.setHasFixedSize(true);
        redeemRuleRecycler.setLayoutManager(earnLayoutManager);
        redeemRuleRecycler.setItemAnimator(new DefaultItemAnimator());
        redeemRuleRecycler.addItemDecoration(new DividerItemDecoration(divider, true, true));

        punchHolesLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_punch_holes_layout);
        detailsAndTermsScroll = (ScrollView) view.findViewById(R.id.fragment_reward_card_only_program_details_and_terms_layout);

        earnRuleRecycler = (RecyclerView) view.findViewById(R.id.fragment_reward_card_only_earn_point_rule_recyclerview);
        earnRuleRecycler.setHasFixedSize(true);
        earnRuleRecycler.setLayoutManager(redeemLayoutManager);
        earnRuleRecycler.setItemAnimator(new DefaultItemAnimator());
        earnRuleRecycler.addItemDecoration(new DividerItemDecoration(divider, true, true));

        // Inflated with a null parent so it is not part of the fragment's hierarchy yet;
        // showRewardCard attaches it to the ScrollView, which accepts only a single child, so it
        // may be added once per inflation.
        termsAndDetailsView = View.inflate(getActivity(), R.layout.common_reward_card_program_terms_and_details, null);
        rewardOfferingText = (TextView) termsAndDetailsView.findViewById(R.id.common_program_terms_and_details_reward_offering_text);
        programDetailsText = (TextView) termsAndDetailsView.findViewById(R.id.common_program_terms_and_details_program_details_text);
        programTermsText = (TextView) termsAndDetailsView.findViewById(R.id.common_program_terms_and_details_program_terms_text);

        rulesTextLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_program_rules_text_layout);
        rulesTextLayout.setOnClickListener(this);
        rulesText = (TextView) view.findViewById(R.id.fragment_reward_card_only_program_rules_text);

        dateLayout = (RelativeLayout) view.findViewById(R.id.fragment_reward_card_only_date_layout);
        expiryDateText = (TextView) view.findViewById(R.id.fragment_reward_card_only_expiry_date_text);
        expiredDateText = (TextView) view.findViewById(R.id.fragment_reward_card_only_expired_date);
        redeemableThruText = (TextView) view.findViewById(R.id.fragment_reward_card_only_redeemable_thru_date);

        noRewardCardLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_card_only_no_reward_card_layout);

        redeemButton = (Button) view.findViewById(R.id.fragment_reward_card_only_redeem_button);
        redeemButton.setOnClickListener(this);

        secondaryRedeemButton = (Button) view.findViewById(R.id.fragment_reward_card_only_grandstay_redeem_button);
        secondaryRedeemButton.setOnClickListener(this);

        //Manage cards button
        manageCardsButton = (Button) view.findViewById(R.id.fragment_reward_card_only_freshslice_managecards_button);
        manageCardsButton.setOnClickListener(this);

        orderButton = (Button) view.findViewById(R.id.fragment_reward_card_only_order_button);
        orderButton.setOnClickListener(this);

        rulesButton = (Button) view.findViewById(R.id.fragment_reward_card_only_rules_button);
        rulesButton.setOnClickListener(this);

        // Sets the initial button arrangement per application id; showRewardCard later adjusts
        // several of these again once the card's join and redeem state is known.
        switch (applicationId) {
            case 0:
                redeemButton.setVisibility(View.VISIBLE);
                secondaryRedeemButton.setVisibility(View.GONE);
                rulesButton.setVisibility(View.VISIBLE);
                // Button.setHeight takes a value in pixels, not dp, so this height does not scale
                // with screen density.
                rulesButton.setHeight(20);
                rulesTextLayout.setVisibility(View.GONE);
                break;

            case 1:
                redeemButton.setVisibility(View.GONE);
                secondaryRedeemButton.setVisibility(View.VISIBLE);

                // leave 60dp below the earn rule list
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) earnRuleRecycler.getLayoutParams();
                // Converts 60dp to pixels with the screen density: at density 2.0 this gives 120,
                // at 1.5 it gives 90; the cast drops any fraction.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                // Changes the existing LayoutParams in place; the cast above only works while the
                // recycler's parent in the layout is a FrameLayout.
                layoutParams.setMargins(0, 0, 0, margin);

                break;

            case 2:
                redeemButton.setVisibility(View.GONE);
                secondaryRedeemButton.setVisibility(View.GONE);
                orderButton.setVisibility(View.VISIBLE);
                break;

            default:

        }
        // Both presenters receive this fragment as their view, so their callbacks arrive at the
        // methods implemented below.
        addToWalletPresenter = new AddToWalletPresenter(this);
        redeemPointsPresenter = new CheckRedeemablePointsPresenter(this);

    }

    /**
     * Fills the card views from rewardCard in four steps: background image, per-application
     * join/redeem visibility, content for the concrete card subtype, then expiry and
     * redeemable-through dates. The final application switch runs even without a card and can
     * override visibilities set earlier.
     */
    private void showRewardCard() {
        if (rewardCard != null) {
            MemoryCacheUtils.findCachedBitmapsForImageUri("https://rewards.example/Merchant/uploads" + rewardCard.getReward_background_img(),
                    ImageLoader.getInstance().getMemoryCache());

            // The program's background image path is appended to a fixed base URL; the listener
            // only logs each loading stage and does not change any view.
            imageLoader.displayImage("https://rewards.example/Merchant/uploads" + rewardCard.getReward_background_img(),
                    backgroundImage, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    Log.e("onLoadingStart", "onLoadingStart");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Log.e("onLoadingFailed", "onLoadingFailed");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Log.e("onLoadingComplete", "onLoadingComplete");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    Log.e("onLoadingCancelled", "onLoadingCancelled");
                }
            });

            programNameText.setText(rewardCard.getReward_program_name());
            // For application id 0 the join state decides the layout; ids 1 and 2 use a fixed
            // arrangement regardless of whether the customer has joined.
            switch (applicationId) {
                case 0:
                    // Card id "0" means not joined: the points area is hidden, the join button
                    // shown, and the redeem button made INVISIBLE so it keeps its space in the
                    // layout.
                    if (rewardCard.getReward_card_id().equals("0")) {
                        myPointsLayout.setVisibility(View.GONE);
                        joinButton.setVisibility(View.VISIBLE);
                        redeemButton.setVisibility(View.INVISIBLE);
                    } else {
                        myPointsLayout.setVisibility(View.VISIBLE);
                        joinButton.setVisibility(View.INVISIBLE);

                        if (rewardCard != null) {
                            // redeemable_status is a string: Boolean.parseBoolean gives true only
                            // for "true" in any case, so null, "1" or "yes" all hide the button.
                            // The vendor must also allow customers to redeem.
                            if (Boolean.parseBoolean(rewardCard.getRedeemable_status()) && vendor.isAllow_reward_redeem_from_customer()) {
                                redeemButton.setVisibility(View.VISIBLE);
                            } else {
                                redeemButton.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;

                case 1:
                    // INVISIBLE rather than GONE keeps the space these views take, so the rest of
                    // the card does not shift up.
                    nameAndJoinLayout.setVisibility(View.INVISIBLE);
                    myPointsLayout.setVisibility(View.INVISIBLE);
                    joinButton.setVisibility(View.INVISIBLE);
                    rulesTextLayout.setVisibility(View.GONE);
                    break;

                case 2:
                    nameAndJoinLayout.setVisibility(View.GONE);
                    myPointsLayout.setVisibility(View.VISIBLE);
                    joinButton.setVisibility(View.INVISIBLE);
                    rulesTextLayout.setVisibility(View.GONE);
                    secondaryRedeemButton.setVisibility(View.GONE);
                    break;

                default:
            }

            // Subtypes are tested in this order, and a card that matches none of them gets only
            // the date handling below. Points-style cards show the redeem list at once, keep the
            // earn list hidden for the rules toggle, and fill the terms view texts.
            if (rewardCard instanceof RewardPoints) {
                pointsOrReadyText.setText(R.string.my_points_text);
                // The balance is shown as returned here, whereas the PointCard branch groups
                // thousands with a comma.
                completedCardsText.setText(((RewardPoints) rewardCard).getBalance_points());

                redeemRuleRecycler.setVisibility(View.VISIBLE);
                RedeemPointAdapter rdaptr = new RedeemPointAdapter(getActivity(), ((RewardPoints) rewardCard).getRedeem_points_rule());
                redeemRuleRecycler.setAdapter(rdaptr);
                rdaptr.notifyDataSetChanged();

                earnRuleRecycler.setVisibility(View.GONE);
                // The earn list adapter also receives the offering, details and terms, since the
                // terms view itself is never attached for point programs.
                EarnedPointsAdapter adapter = new EarnedPointsAdapter(getActivity(), ((RewardPoints) rewardCard).getEarn_points_rule(),
                        rewardCard.getReward_offering(), rewardCard.getProgram_details(), rewardCard.getProgram_terms());
                rewardOfferingText.setText(rewardCard.getReward_offering());
                programDetailsText.setText(rewardCard.getProgram_details());
                programTermsText.setText(rewardCard.getProgram_terms());
                earnRuleRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else if (rewardCard instanceof PointCard) {
                pointsOrReadyText.setText(R.string.my_points_text);

                // The balance string must parse as a number; null or non-numeric text throws
                // before anything is shown. The "#,###" pattern drops decimals using
                // DecimalFormat's default half-even rounding: "12345" shows as 12,345 and "1234.6"
                // as 1,235.
                double panValue = Double.parseDouble(((PointCard) rewardCard).getBalance_points());
                DecimalFormat formatter = new DecimalFormat("#,###");
                String pan = formatter.format(panValue);

                completedCardsText.setText(pan);

                redeemRuleRecycler.setVisibility(View.VISIBLE);
                RedeemPointAdapter rdaptr = new RedeemPointAdapter(getActivity(), ((PointCard) rewardCard).getRedeem_points_rule());
                redeemRuleRecycler.setAdapter(rdaptr);
                rdaptr.notifyDataSetChanged();

                earnRuleRecycler.setVisibility(View.GONE);
                EarnedPointsAdapter adapter = new EarnedPointsAdapter(getActivity(), ((PointCard) rewardCard).getEarn_points_rule(),
                        rewardCard.getReward_offering(), rewardCard.getProgram_details(), rewardCard.getProgram_terms());
                rewardOfferingText.setText(rewardCard.getReward_offering());
                programDetailsText.setText(rewardCard.getProgram_details());
                programTermsText.setText(rewardCard.getProgram_terms());
                earnRuleRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else if (rewardCard instanceof PunchCard) {
                // Punch cards show their completed-card count in the same text view used for
                // balances, and use the punch holes area plus the attached terms view instead of
                // the rule lists.
                completedCardsText.setText(((PunchCard) rewardCard).getCard_completed());

                punchHolesLayout.setVisibility(View.VISIBLE);
                rewardOfferingText.setText(rewardCard.getReward_offering());
                programDetailsText.setText(rewardCard.getProgram_details());
                programTermsText.setText(rewardCard.getProgram_terms());
                detailsAndTermsScroll.addView(termsAndDetailsView);

                // Height is the display's pixel height; the strictly exclusive range 1100 to 1200
                // picks the alternative renderer. For example 1184 px selects the tall PCSH helper
                // or PunchCardRenderer, while 1920 px selects PunchCardView or PunchCardLayout.
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                // The style string is compared ignoring case, so "pcsh" matches too; a null style
                // throws here.
                if (((PunchCard) rewardCard).getPunch_card_style().equalsIgnoreCase("PCSH")) {
                    if (height > 1100 && height < 1200) {
                        // The helper object is not stored, so any drawing into punchHolesLayout
                        // has to be done inside its constructor or through references it keeps.
                        PcshPunchCardTallHelper punchCardHelper = new PcshPunchCardTallHelper(getActivity(), (PunchCard) rewardCard,
                                punchHolesLayout, imageLoader);
                    } else {
                        PunchCardView punchCardHelper = new PunchCardView(getActivity(), (PunchCard) rewardCard,
                                punchHolesLayout, imageLoader);
                    }

                } else {
                    if (!(height > 1100 && height < 1200)) {
                        PunchCardLayout punchCardHelper = new PunchCardLayout(getActivity(), (PunchCard) rewardCard,
                                punchHolesLayout, imageLoader);
                    } else {
                        PunchCardRenderer punchCardHelper = new PunchCardRenderer(getActivity(), (PunchCard) rewardCard,
                                punchHolesLayout, imageLoader);
                    }
                }
            }

            // An end date shows both the label and the formatted date, prefixed with a space to
            // separate it from the label; without one both stay as the layout defines them.
            if (rewardCard.getEnd_date() != null) {
                if (rewardCard.getEnd_date() != null) {
                    expiryDateText.setVisibility(View.VISIBLE);
                    expiredDateText.setVisibility(View.VISIBLE);
                    expiredDateText.setText(" " + new DateFormatter().convertToDate(rewardCard.getEnd_date()));
                }
            }

            // A missing redeemable-through date is shown as " Always", with the same leading space
            // as a formatted date.
            if (rewardCard.getRedeemable_thru_date() != null) {
                redeemableThruText.setText(" " + new DateFormatter().convertToDate(rewardCard.getRedeemable_thru_date()));
            } else {
                redeemableThruText.setText(" Always");
            }
        }

        // Runs after the card-specific setup and even without a card, so for id 1 it hides both
        // rule lists again and for ids 1 and 2 the date row, overriding what the subtype branches
        // made visible.
        switch (applicationId) {
            case 0:
                break;
            case 1:
                earnRuleRecycler.setVisibility(View.GONE);
                redeemRuleRecycler.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
                break;
            case 2:
                dateLayout.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Dispatches on the clicked view's id; every control registered in bindViews has a branch
     * here, and controls of other application ids simply do nothing inside their nested switches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_reward_card_only_join_button:
                // Builds the join request from the customer's auth key and contact id plus the
                // program, store and vendor ids; the presenter reports back through
                // onAddToWalletSuccess or the error callbacks.
                RewardCardRequest request = new RewardCardRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                        rewardCard.getReward_program_id(), rewardCard.getStore_id(), rewardCard.getVendor_id());
                addToWalletPresenter.postDatForAddToWallet(request);

                break;

            // Toggles between the card face and its rules. For punch cards it swaps the punch
            // holes with the terms scroll; for point programs it swaps the redeem list with the
            // earn list. isShown is false if the view or any ancestor is not visible, which picks
            // the direction.
            case R.id.fragment_reward_card_only_program_rules_text_layout:
                if (rewardCard instanceof PunchCard) {
                    if (punchHolesLayout.isShown()) {
                        // The animation is started on the view being revealed, just before it
                        // becomes visible, while the hidden view disappears without animation.
                        Animation hideRightToLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        punchHolesLayout.setVisibility(View.GONE);
                        detailsAndTermsScroll.startAnimation(hideRightToLeft);
                        detailsAndTermsScroll.setVisibility(View.VISIBLE);

                        // Only ids 0 and 1 change the toggle's background; the label text flips
                        // between back and rules for every id.
                        switch (applicationId) {
                            case 0:
                                rulesTextLayout.setBackgroundResource(R.drawable.back);
                                break;

                            case 1:
                                rulesTextLayout.setBackgroundResource(R.drawable.back_gold);
                                break;
                            default:
                        }

                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        Animation showLeftToRight = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        detailsAndTermsScroll.setVisibility(View.GONE);
                        punchHolesLayout.startAnimation(showLeftToRight);
                        punchHolesLayout.setVisibility(View.VISIBLE);

                        switch (applicationId) {
                            case 0:
                                rulesTextLayout.setBackgroundResource(R.drawable.rules);
                                break;

                            case 1:
                                rulesTextLayout.setBackgroundResource(R.drawable.rules_gold);
                                break;
                            default:
                        }

                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    }
                } else {
                    // With the earn list hidden, ids 0 and 2 hide the redeem list and show earn
                    // rules; id 1 leaves the redeem list alone since showRewardCard already hid
                    // it.
                    if (!earnRuleRecycler.isShown()) {
                        Animation pickRuleListRightToLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);

                        switch (applicationId) {
                            case 0:
                                redeemRuleRecycler.setVisibility(View.GONE);
                                break;

                            case 2:
                                redeemRuleRecycler.setVisibility(View.GONE);
                                break;
                            default:
                        }

                        earnRuleRecycler.startAnimation(pickRuleListRightToLeft);
                        earnRuleRecycler.setVisibility(View.VISIBLE);

                        switch (applicationId) {
                            case 0:
                                rulesTextLayout.setBackgroundResource(R.drawable.back);
                                break;

                            case 1:
                                rulesTextLayout.setBackgroundResource(R.drawable.back_gold);
                                break;
                            default:
                        }

                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        // Going back hides earn rules; ids 0 and 2 bring the redeem list back,
                        // while id 1 only restores the gold rules background.
                        Animation pickRuleListLeftToRight = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        earnRuleRecycler.setVisibility(View.GONE);

                        switch (applicationId) {
                            case 0:
                                redeemRuleRecycler.startAnimation(pickRuleListLeftToRight);
                                redeemRuleRecycler.setVisibility(View.VISIBLE);
                                rulesTextLayout.setBackgroundResource(R.drawable.rules);
                                break;

                            case 1:
                                rulesTextLayout.setBackgroundResource(R.drawable.rules_gold);
                                break;

                            case 2:
                                redeemRuleRecycler.startAnimation(pickRuleListLeftToRight);
                                redeemRuleRecycler.setVisibility(View.VISIBLE);
                                break;

                            default:
                        }
                        rulesText.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    }
                }
                break;

            // Only ids 0 and 1 act on the main redeem button: id 0 runs the local eligibility
            // checks per card type, id 1 asks RedeemPointsChecker.
            case R.id.fragment_reward_card_only_redeem_button:

                switch (applicationId) {
                    case 0:
                        // Card id "0" means the customer has not joined, so only a join prompt is
                        // shown; the id must be non-null for this comparison.
                        if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                            if (rewardCard != null) {
                                if (rewardCard instanceof PunchCard) {
                                    // card_completed must parse as a whole number; at least one
                                    // completed card opens the confirmation dialog, whose confirm
                                    // path calls isRedeemed below.
                                    if (Integer.parseInt(((PunchCard) rewardCard).getCard_completed()) > 0) {
                                        RedeemConfirmDialog redeemConfirmDialog = new RedeemConfirmDialog(getActivity());
                                        redeemConfirmDialog.build(this);
                                    } else {
                                        Toast.makeText(getActivity(), "Insufficient Redeemable Card", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (rewardCard instanceof PointCard) {
                                    // Finds the cheapest redeem rule: start from the first rule's
                                    // points and keep any smaller value, or 0 for an empty rule
                                    // list. With rules of 500, 200 and 1000 points the minimum is
                                    // 200, so a balance of 250 opens the rule list and a balance
                                    // of 150 shows the insufficient points message.
                                    int lowestPoint = ((PointCard) rewardCard).getRedeem_points_rule().size() > 0
                                            ? Integer.parseInt(
                                            ((PointCard) rewardCard).getRedeem_points_rule().get(0).getPoints())
                                            : 0;
                                    for (int count = 0; count < ((PointCard) rewardCard).getRedeem_points_rule().size(); count++) {
                                        if (Integer.parseInt(((PointCard) rewardCard).getRedeem_points_rule().get(count).getPoints())
                                                < lowestPoint) {
                                            lowestPoint = Integer.parseInt(
                                                    ((PointCard) rewardCard).getRedeem_points_rule().get(count).getPoints());
                                        }
                                    }

                                    // The balance must be a whole number here, unlike the display
                                    // path that accepts decimals, and it must be above zero, so an
                                    // empty rule list with a zero balance is still refused.
                                    if ((Integer.parseInt(((PointCard) rewardCard).getBalance_points()) > 0)
                                            && (Integer.parseInt(((PointCard) rewardCard).getBalance_points()) >= lowestPoint)) {
                                        Intent pizzaListActivity = new Intent(getActivity(), RedeemRuleListActivity.class);
                                        pizzaListActivity.putExtra("rewardCard", rewardCard);
                                        pizzaListActivity.putExtra("vendor", vendor);
                                        // Started from the fragment, so the result comes back to
                                        // this fragment's onActivityResult with REQUEST_CODE and
                                        // updates the balance.
                                        startActivityForResult(pizzaListActivity, REQUEST_CODE);
                                    } else {
                                        Toast.makeText(getActivity(), "Insufficient Points", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Any card that is neither a PunchCard nor a PointCard is
                                    // treated as RewardPoints; the same minimum-rule check
                                    // applies, and the cast throws ClassCastException for another
                                    // subtype.
                                    int lowestPoint = ((RewardPoints) rewardCard).getRedeem_points_rule().size() > 0
                                            ? Integer.parseInt(
                                            ((RewardPoints) rewardCard).getRedeem_points_rule().get(0).getPoints())
                                            : 0;
                                    for (int count = 0; count < ((RewardPoints) rewardCard).getRedeem_points_rule().size(); count++) {
                                        if (Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(count).getPoints())
                                                < lowestPoint) {
                                            lowestPoint = Integer.parseInt(
                                                    ((RewardPoints) rewardCard).getRedeem_points_rule().get(count).getPoints());
                                        }
                                    }

                                    if ((Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) > 0)
                                            && (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= lowestPoint)) {
                                        Intent pizzaListActivity = new Intent(getActivity(), RedeemRuleListActivity.class);
                                        pizzaListActivity.putExtra("rewardCard", rewardCard);
                                        pizzaListActivity.putExtra("vendor", vendor);
                                        startActivityForResult(pizzaListActivity, REQUEST_CODE);
                                    } else {
                                        Toast.makeText(getActivity(), "Insufficient Points", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 1:
                        // For id 1 RedeemPointsChecker alone decides eligibility. The VisaActivity
                        // is started through the host activity, so its result goes to the
                        // activity, which would have to pass it on for the id 1 branch of
                        // onActivityResult to run here.
                        RedeemPointsChecker redeemPointsChecker = new RedeemPointsChecker();

                        if (redeemPointsChecker.isPointRedeemable(rewardCard)) {
                            Intent visaActivity = new Intent(getActivity(), VisaActivity.class);
                            visaActivity.putExtra("rewardCard", rewardCard);
                            visaActivity.putExtra("vendor", vendor);
                            getActivity().startActivityForResult(visaActivity, REQUEST_CODE);
                        } else {
                            Toast.makeText(getActivity(), "Insufficient Points", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    default:
                }
                break;

            // The secondary redeem button repeats the id 1 checker flow and, for id 2, the same
            // join, completed-card and minimum-points checks used by id 0 on the main button.
            case R.id.fragment_reward_card_only_grandstay_redeem_button:

                switch (applicationId) {
                    case 1:
                        RedeemPointsChecker redeemPointsChecker = new RedeemPointsChecker();

                        if (redeemPointsChecker.isPointRedeemable(rewardCard)) {
                            Intent visaActivity = new Intent(getActivity(), VisaActivity.class);
                            visaActivity.putExtra("rewardCard", rewardCard);
                            visaActivity.putExtra("vendor", vendor);
                            getActivity().startActivityForResult(visaActivity, REQUEST_CODE);
                        } else {
                            Toast.makeText(getActivity(), "Insufficient Points", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case 2:
                        if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                            if (rewardCard != null) {
                                if (rewardCard instanceof PunchCard) {
                                    if (Integer.parseInt(((PunchCard) rewardCard).getCard_completed()) > 0) {
                                        RedeemConfirmDialog redeemConfirmDialog = new RedeemConfirmDialog(getActivity());
                                        redeemConfirmDialog.build(this);
                                    } else {
                                        Toast.makeText(getActivity(), "Insufficient Redeemable Card", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (rewardCard instanceof PointCard) {
                                    int lowestPoint = ((PointCard) rewardCard).getRedeem_points_rule().size() > 0
                                            ? Integer.parseInt(
                                            ((PointCard) rewardCard).getRedeem_points_rule().get(0).getPoints())
                                            : 0;
                                    for (int count = 0; count < ((PointCard) rewardCard).getRedeem_points_rule().size(); count++) {
                                        if (Integer.parseInt(((PointCard) rewardCard).getRedeem_points_rule().get(count).getPoints())
                                                < lowestPoint) {
                                            lowestPoint = Integer.parseInt(
                                                    ((PointCard) rewardCard).getRedeem_points_rule().get(count).getPoints());
                                        }
                                    }

                                    if ((Integer.parseInt(((PointCard) rewardCard).getBalance_points()) > 0)
                                            && (Integer.parseInt(((PointCard) rewardCard).getBalance_points()) >= lowestPoint)) {
                                        Intent pizzaListActivity = new Intent(getActivity(), RedeemRuleListActivity.class);
                                        pizzaListActivity.putExtra("rewardCard", rewardCard);
                                        pizzaListActivity.putExtra("vendor", vendor);
                                        startActivityForResult(pizzaListActivity, REQUEST_CODE);
                                    } else {
                                        Toast.makeText(getActivity(), "Insufficient Points", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    int lowestPoint = ((RewardPoints) rewardCard).getRedeem_points_rule().size() > 0
                                            ? Integer.parseInt(
                                            ((RewardPoints) rewardCard).getRedeem_points_rule().get(0).getPoints())
                                            : 0;
                                    for (int count = 0; count < ((RewardPoints) rewardCard).getRedeem_points_rule().size(); count++) {
                                        if (Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(count).getPoints())
                                                < lowestPoint) {
                                            lowestPoint = Integer.parseInt(
                                                    ((RewardPoints) rewardCard).getRedeem_points_rule().get(count).getPoints());
                                        }
                                    }

                                    if ((Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) > 0)
                                            && (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= lowestPoint)) {
                                        Intent pizzaListActivity = new Intent(getActivity(), RedeemRuleListActivity.class);
                                        pizzaListActivity.putExtra("rewardCard", rewardCard);
                                        pizzaListActivity.putExtra("vendor", vendor);
                                        startActivityForResult(pizzaListActivity, REQUEST_CODE);
                                    } else {
                                        Toast.makeText(getActivity(), "Insufficient Points", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    default:
                }
                break;

            // Hands the current card to the card list screen under the same key used for the
            // fragment argument; started through the activity with code 1, so the host receives
            // that result.
            case R.id.fragment_reward_card_only_freshslice_managecards_button:
                Intent rewardCardListActivity = new Intent(getActivity(), RewardCardListActivity.class);
                rewardCardListActivity.putExtra(ARG_REWARD_CARD, rewardCard);
                super.getActivity().startActivityForResult(rewardCardListActivity, 1);
                break;

            case R.id.fragment_reward_card_only_order_button:
                // Started without a request code, so nothing is read back from the ordering
                // screen.
                Intent offerListActivity = new Intent(getActivity(), OrderPizzaActivity.class);
                startActivity(offerListActivity);
                break;

            // Same card/rules swap as the rules text layout, but restyles rulesButton itself. For
            // punch cards only id 1 swaps the icon; for point programs ids 1 and 2 use a silver
            // button with black text while earn rules are shown and revert to their own selector
            // with white text afterwards. Id 0 only changes the label.
            case R.id.fragment_reward_card_only_rules_button:
                if (rewardCard instanceof PunchCard) {
                    if (punchHolesLayout.isShown()) {
                        Animation hideRightToLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);
                        punchHolesLayout.setVisibility(View.GONE);
                        detailsAndTermsScroll.startAnimation(hideRightToLeft);
                        detailsAndTermsScroll.setVisibility(View.VISIBLE);

                        switch (applicationId) {
                            case 1:
                                rulesButton.setBackgroundResource(R.drawable.ic_label_back_48dp);
                                break;

                            default:
                        }
                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        Animation showLeftToRight = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        detailsAndTermsScroll.setVisibility(View.GONE);
                        punchHolesLayout.startAnimation(showLeftToRight);
                        punchHolesLayout.setVisibility(View.VISIBLE);

                        switch (applicationId) {
                            case 1:
                                rulesButton.setBackgroundResource(R.drawable.ic_label_rules_48dp);
                                break;

                            default:
                        }
                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    }
                } else {
                    if (!earnRuleRecycler.isShown()) {
                        Animation pickRuleListRightToLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_animation);

                        switch (applicationId) {
                            case 0:
                                redeemRuleRecycler.setVisibility(View.GONE);
                                break;

                            case 2:
                                redeemRuleRecycler.setVisibility(View.GONE);
                                break;
                            default:
                        }

                        earnRuleRecycler.startAnimation(pickRuleListRightToLeft);
                        earnRuleRecycler.setVisibility(View.VISIBLE);

                        switch (applicationId) {
                            case 1:
                                rulesButton.setBackgroundResource(R.drawable.silver_button);
                                rulesButton.setTextColor(getResources().getColor(R.color.black));
                                break;

                            case 2:
                                rulesButton.setBackgroundResource(R.drawable.silver_button);
                                rulesButton.setTextColor(getResources().getColor(R.color.black));
                                break;

                            default:
                        }

                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_back_text));
                    } else {
                        Animation pickRuleListLeftToRight = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_animation);
                        earnRuleRecycler.setVisibility(View.GONE);

                        // On the way back ids 0 and 2 show the redeem list again; id 1 does not,
                        // since that list stays hidden for it.
                        switch (applicationId) {
                            case 0:
                                redeemRuleRecycler.startAnimation(pickRuleListLeftToRight);
                                redeemRuleRecycler.setVisibility(View.VISIBLE);
                                break;

                            case 1:
                                rulesButton.setBackgroundResource(R.drawable.gold_button_selector);
                                rulesButton.setTextColor(getResources().getColor(R.color.white));
                                break;

                            case 2:
                                rulesButton.setBackgroundResource(R.drawable.freshslice_button_selector);
                                rulesButton.setTextColor(getResources().getColor(R.color.white));

                                redeemRuleRecycler.startAnimation(pickRuleListLeftToRight);
                                redeemRuleRecycler.setVisibility(View.VISIBLE);
                                break;

                            default:
                        }

                        rulesButton.setText(getActivity().getResources().getString(R.string.fragment_reward_card_only_program_rules_text));
                    }
                }
                break;

            default:
        }
    }

    /**
     * The request type is ignored; each request shows its own dialog, so overlapping requests each
     * create one while only the latest can be dismissed.
     */
    @Override
    public void showProgress(RequestType requestType) {
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The null check covers a dismiss that arrives before any dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Network and server errors are only reported as a short toast with the error's message;
        // no view state changes.
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells both presenters the screen is going away before the fragment's own teardown; the null
     * checks cover a fragment destroyed before bindViews ran.
     */
    @Override
    public void onDestroy() {
        if (addToWalletPresenter != null) {
            addToWalletPresenter.onScreenPause();

        }

        if (redeemPointsPresenter != null) {
            redeemPointsPresenter.onScreenPause();
        }
        super.onDestroy();
    }

    /**
     * The host must implement both OnRewardCardJoinListener and RewardCardUpdateListener; if
     * either cast fails, a ClassCastException is thrown at attach time, before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            joinListener = (OnRewardCardJoinListener) context;
            updateListener = (RewardCardUpdateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * A true data flag opens VisaActivity without passing the card or vendor; otherwise the
     * server's message is shown.
     */
    @Override
    public void checkRedeemablePointsSuccess(CheckRedeemablePointsResponse response) {
        if (response.isData()) {
            startActivity(new Intent(getActivity(), VisaActivity.class));
        } else {
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles only request code 1 and only when result data is present; any result code is
     * accepted. The new card arrives under the "reward_card" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data != null) {

                switch (applicationId) {
                    case 0:
                    case 2:
                        // For ids 0 and 2 the returned card is cast to the same subtype as the
                        // current one, the host is told about the replacement, and the balance is
                        // shown as returned, without thousands grouping.
                        if (rewardCard instanceof PointCard) {
                            rewardCard = (PointCard) data.getSerializableExtra("reward_card");
                            updateListener.rewardCardUpdated(rewardCard);
                            completedCardsText.setText(((PointCard) rewardCard).getBalance_points());
                        } else {
                            rewardCard = (RewardPoints) data.getSerializableExtra("reward_card");
                            updateListener.rewardCardUpdated(rewardCard);
                            completedCardsText.setText(((RewardPoints) rewardCard).getBalance_points());
                        }
                        break;

                    case 1:
                        // For id 1 the balance goes into a toolbar text view that lives in the
                        // host activity's layout, and the update listener is not called.
                        rewardCard = (PointCard) data.getSerializableExtra("reward_card");
                        ((TextView) getActivity().findViewById(R.id.common_toolbar_grandstay_redeem_points)).setText(
                                ((PointCard) rewardCard).getBalance_points());
                        break;
                    default:
                }


            }
        }


    }

    /**
     * Confirmation callback from RedeemConfirmDialog. Only punch cards send a redeem request,
     * built from the customer's auth key and contact id, the literal "1", and the card, store and
     * vendor ids; the reply arrives in onRedeemCardByClientSuccess.
     */
    @Override
    public void isRedeemed() {
        if (rewardCard != null) {
            if (rewardCard instanceof PunchCard) {
                RedeemCardRetrofitInteractor redeemCardInteractor = new RedeemCardRetrofitInteractor(this);
                RedeemCardRequest request = new RedeemCardRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "1",
                        rewardCard.getReward_card_id(), rewardCard.getStore_id(), rewardCard.getVendor_id());
                redeemCardInteractor.request(request);
            }

        }
    }

    @Override
    public void onRedeemCardByClientSuccess(RedeemCardResponse response) {
        // Replaces the card with the punch card from the response, tells the host, and shows the
        // new completed count; the cast assumes the response holds a PunchCard.
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        rewardCard = response.getData().getPunchRewardCard();
        updateListener.rewardCardUpdated(rewardCard);
        completedCardsText.setText(((PunchCard) rewardCard).getCard_completed());
    }


    /**
     * Stores the card id returned by the server; a "0" keeps the join button, any other id shows
     * the points area. The join listener is told in both cases, while the redeem button's
     * visibility is left unchanged.
     */
    @Override
    public void onAddToWalletSuccess(RewardCardResponse2 response) {
        rewardCard.setReward_card_id(response.getData().getReward_card_id());
        if (rewardCard.getReward_card_id().equals("0")) {
            myPointsLayout.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
        } else {
            myPointsLayout.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.INVISIBLE);
        }

        joinListener.onRewardCardJoined();
    }

    /**
     * Implemented by the host activity to learn about a replaced card after a redemption or a
     * returned activity result.
     */
    public interface RewardCardUpdateListener {
        void rewardCardUpdated(RewardProgram rewardCard);
    }

}
