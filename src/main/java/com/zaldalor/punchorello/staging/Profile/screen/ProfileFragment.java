/*
 * Shows the signed-in user's photo, name and email and the counts of total, redeemable and
 * redeemed reward cards. The user comes from a JSON string in GlobalState. The card counts are
 * fetched by SummaryPresenterImpl, which reports back through the SummaryView methods here.
 * Tapping a count circle restarts MainActivity on the reward card list with a matching filter. The
 * edit button is forwarded to the host activity through OnEditProfileListener. onPause cancels a
 * pending summary request and onResume sends it again.
 */
package com.zaldalor.punchorello.staging.Profile.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.ThemeHelper;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnEditProfileListener;
import com.zaldalor.model.CardSummary;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Profile.summary.presenter.SummaryPresenter;
import com.zaldalor.punchorello.staging.Profile.summary.presenter.SummaryPresenterImpl;
import com.zaldalor.punchorello.staging.Profile.summary.view.SummaryView;

public class ProfileFragment extends Fragment implements View.OnClickListener, SummaryView {
    private FrameLayout redeemedCircle;
    private TextView nameText;
    private TextView emailText;
    private TextView totalCardsText;
    private FrameLayout totalRewardCircle;
    private FrameLayout redeemableCircle;
    private TextView redeemedCardsText;
    private ImageView profilePic;
    private TextView redeemableCardsText;
    private Button editProfileButton;
    private OnEditProfileListener listener;
    private ImageView noNetworkRetryImage;
    private Button noNetworkRetryButton;
    Button connectionRetryButton;
    private LinearLayout mainLayout;

    /**
     * Read from FlavorContext; the count circles navigate only when this is 0.
     */
    private int applicationId;
    private Context themeContext;

    private CardSummary cardsSummary;
    LinearLayout progressLayout, noNetworkLayout, connectionIssueLayout;
    NetworkChecker networkHelper;
    /**
     * The ImageLoader singleton is shared with other screens, so initialisation and options here
     * affect a loader they use too.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions imageOptions;
    CustomerProfile2 userInfo;

    private SummaryPresenter presenter;
    /**
     * Set in onPause when a summary request was still in flight, so that onResume sends it once
     * more.
     */
    private boolean resendOnResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed from the JSON kept in GlobalState; onResume parses it again so edits made
        // elsewhere show up.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        networkHelper = new NetworkChecker(getActivity());
        applicationId = new FlavorContext(getActivity()).getApplicationId();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Images are cached in memory and on disk, with the large profile drawable shown while
        // loading.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.profile_large).cacheOnDisk(true).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated through a clone of the inflater bound to the ThemeHelper theme,
        // so its views take that theme instead of the activity's own.
        themeContext = new ContextThemeWrapper(getActivity(), (new ThemeHelper()).getTheme());
        LayoutInflater localLayoutInflater = inflater.cloneInContext(themeContext);
        View view = localLayoutInflater.inflate(R.layout.fragment_user_profile, container, false);


        mainLayout = (LinearLayout) view.findViewById(R.id.fragment_user_profile_main_layout);

        profilePic = (ImageView) view.findViewById(R.id.fragment_user_profile_pic);
        GlobalState globalState = GlobalState.instance;


        // Initialised only once, so loads that other screens started are left running.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.profile_large).cacheOnDisk(true).build();

            // Facebook logins use the loader: a graph.facebook.com address is loaded as it is, and
            // any other stored path gets the uploads prefix. Other logins parse userInfo again and
            // load the prefixed path with Picasso.
            if (globalState.getValidFacebookLogin()) {
                if (userInfo.getProfile_image().startsWith("https://graph.facebook.com/")) {
                    imageLoader.displayImage(userInfo.getProfile_image(), profilePic, imageOptions);
                    // The background is cleared once an image is requested, so the placeholder
                    // background does not show behind it.
                    profilePic.setBackgroundResource(android.R.color.transparent);
                } else {
                    imageLoader.displayImage("https://app.example/Merchant/uploads" + userInfo.getProfile_image(), profilePic, imageOptions);
                    profilePic.setBackgroundResource(android.R.color.transparent);
                }
            } else {
                userInfo = new Gson().fromJson(globalState.getValidUserInfo(), CustomerProfile2.class);
                Picasso.with(getActivity()).load("https://app.example/Merchant/uploads" + userInfo.getProfile_image()).into(profilePic);
                profilePic.setBackgroundResource(android.R.color.transparent);
            }


        nameText = (TextView) view.findViewById(R.id.fragment_user_profile_firstname_lastname);
        // First and last names are joined with one space, for example "Ana" and "Ruiz" give "Ana
        // Ruiz".
        nameText.setText(userInfo.getFirst_name() + " " + userInfo.getLast_name());
        emailText = (TextView) view.findViewById(R.id.fragment_user_profile_email);
        emailText.setText(userInfo.getEmail());
        redeemedCardsText = (TextView) view.findViewById(R.id.fragment_user_profile_redeemed_cards_no);
        redeemableCardsText = (TextView) view.findViewById(R.id.fragment_user_profile_redeemable_cards_no);
        redeemableCircle = (FrameLayout) view.findViewById(R.id.fragment_user_profile_redeemable_circle_layout);
        redeemableCircle.setOnClickListener(this);
        totalCardsText = (TextView) view.findViewById(R.id.fragment_user_profile_total_cards_no);
        totalRewardCircle = (FrameLayout) view.findViewById(R.id.fragment_user_profile_total_reward_card_circle_layout);
        totalRewardCircle.setOnClickListener(this);
        redeemableCircle = (FrameLayout) view.findViewById(R.id.fragment_user_profile_redeemable_circle_layout);
        redeemableCircle.setOnClickListener(this);
        redeemedCircle = (FrameLayout) view.findViewById(R.id.fragment_user_profile_redeemed_circle_layout);
        redeemedCircle.setOnClickListener(this);

        editProfileButton = (Button) view.findViewById(R.id.fragment_user_profile_edit_profile_button);
        editProfileButton.setOnClickListener(this);

        progressLayout = (LinearLayout) view.findViewById(R.id.fragment_user_profile_progressLayout);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_user_profile_no_network_layout);
        noNetworkRetryImage = (ImageView) view.findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);
        noNetworkRetryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.fragment_user_profile_connection_issue_layout);
        connectionRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionRetryButton.setOnClickListener(this);

        // A new presenter is made for each view, and the summary is requested at once when the
        // network is up. Otherwise the no-network layout replaces the progress layout.
        presenter = new SummaryPresenterImpl(this);
        /// when internet connection is true
        if (networkHelper.isNetworkAvailable()) {
            presenter.postDataForCardSummary(userInfo);
            /// when internet connection is false
        } else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The host activity must implement OnEditProfileListener; the edit button calls it
            // directly.
            listener = (OnEditProfileListener) context;
        } catch (ClassCastException exception) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the summary request, which onResume sends again; presenter is set only in
        // onCreateView, so a pause before it throws.
        resendOnResume = progressLayout.getVisibility() == View.VISIBLE;
        presenter.onScreenPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Name and email are refreshed on every resume, so changes saved by the edit-profile flow
        // appear without rebuilding the view.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        nameText.setText(userInfo.getFirst_name() + " " + userInfo.getLast_name());
        emailText.setText(userInfo.getEmail());
        // The flag is cleared before resending, so one pause leads to at most one resend.
        if (resendOnResume) {
            resendOnResume = false;
            progressLayout.setVisibility(View.VISIBLE);
            presenter.postDataForCardSummary(userInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // All three retry controls do the same thing: hide the no-network layout, show
            // progress and resend the summary for the current userInfo. If the network is still
            // down, they only show a toast.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkHelper.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.postDataForCardSummary(userInfo);
                } else {
                    Toast.makeText(getActivity(), "No Active Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_no_network_layout_retry_image:
                if (networkHelper.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.postDataForCardSummary(userInfo);
                } else {
                    Toast.makeText(getActivity(), "No Active Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_no_network_layout_retry_button:
                if (networkHelper.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.postDataForCardSummary(userInfo);
                } else {
                    Toast.makeText(getActivity(), "No Active Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            // When applicationId is not 0, a tap does nothing. When it is 0, MainActivity is
            // started on the reward_card fragment with the "All" filter and this activity is
            // finished, so Back does not return here.
            case R.id.fragment_user_profile_total_reward_card_circle_layout:
                if (applicationId == 0) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("navigation", new NavigationItem(3, true));
                    intent.putExtra("fragment", "reward_card");
                    intent.putExtra("filter", "All");
                    startActivity(intent);
                    getActivity().finish();
                }

                break;

            case R.id.fragment_user_profile_redeemable_circle_layout:
                // Same navigation as the total circle, but with the "Ready Rewards" filter.
                if (applicationId == 0) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("navigation", new NavigationItem(3, true));
                    intent.putExtra("fragment", "reward_card");
                    intent.putExtra("filter", "Ready Rewards");
                    startActivity(intent);
                    getActivity().finish();
                }

                break;

            case R.id.fragment_user_profile_redeemed_circle_layout:
                // Same navigation again, with the "Redeemed" filter.
                if (applicationId == 0) {
                    //// below intent for go to main activity and then go the reward_card
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("navigation", new NavigationItem(3, true));
                    intent.putExtra("fragment", "reward_card");
                    intent.putExtra("filter", "Redeemed");
                    startActivity(intent);
                    getActivity().finish();
                }
                break;

            case R.id.fragment_user_profile_edit_profile_button:
                listener.editProfileButtonClicked();
                break;

            default:
                break;
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The request type is ignored because this screen has only one progress layout.
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCardsSummarySuccess(CardSummary cardSummary) {
        // The summary is kept in a field, the main layout is shown and any earlier
        // connection-issue layout is hidden before the three counts are filled in.
        cardsSummary = cardSummary;
        mainLayout.setVisibility(View.VISIBLE);
        connectionIssueLayout.setVisibility(View.GONE);
        totalCardsText.setText(cardSummary.getTotal_cards());
        redeemableCardsText.setText(cardSummary.getRedeemable_cards());
        redeemedCardsText.setText(cardSummary.getRedeemed_cards());
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo info) {
        // The error details are ignored; only the retry layout is shown.
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo info) {
        // The server's message is shown as a short toast, and no layout changes.
        String invalidMessage = info.getMessage();
        Toast.makeText(getActivity(), invalidMessage, Toast.LENGTH_SHORT).show();
    }
}
