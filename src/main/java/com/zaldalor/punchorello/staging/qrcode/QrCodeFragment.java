/*
 * Shows the signed-in user's picture, name, email and a QR code built from the stored profile, and
 * offers a done button whose action depends on the application id. onCreate loads the profile and
 * the id; onCreateView uses both to choose the QR content and texts, and onActivityCreated uses
 * the id to reveal the done button. The done button either passes control to the host's menu
 * handling or starts a last-transaction request, whose results come back through the
 * TransactionNavigator callbacks. The host must implement OnProfilePictureClickListener, because
 * picture taps are forwarded to it.
 */
package com.zaldalor.punchorello.staging.qrcode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.ImageDisplayer;
import com.zaldalor.listeners.OnProfilePictureClickListener;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerCards;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.ThemeHelper;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.transaction.api.TransactionRequester;
import com.zaldalor.punchorello.staging.transaction.api.TransactionRequesterImpl;
import com.zaldalor.punchorello.staging.transaction.model.LastTransactionRequest;
import com.zaldalor.punchorello.staging.transaction.view.TransactionNavigator;

public class QrCodeFragment extends Fragment implements View.OnClickListener, TransactionNavigator {

    /**
     * Shared loader; onCreate initialises it with default settings before onCreateView displays
     * the profile picture.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ProgressDialog progressDialog;
    private DisplayImageOptions displayOptions;
    /**
     * Read once in onCreate; only the values 0 and 2 have their own branches, and every other
     * value takes the defaults.
     */
    private int applicationId;
    /**
     * Created in onCreateView and reports back to this fragment through the TransactionNavigator
     * callbacks.
     */
    private TransactionRequester presenter;
    private Button doneButton;
    /**
     * Parsed in onCreate from the JSON held in GlobalState; the view setup and the
     * last-transaction request both read it.
     */
    CustomerProfile2 userInfo;
    /**
     * Left null for application ids other than 0 and 2.
     */
    String qrCodeContent;
    private OnProfilePictureClickListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        applicationId = new FlavorContext(getActivity()).getApplicationId();

        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // Images are cached in memory and on disk and drawn through ImageDisplayer.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new ImageDisplayer())
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // Inflating through a theme-wrapped context makes the layout use the theme from
        // ThemeHelper instead of the activity's own theme.
        final LayoutInflater themedInflater = inflater.cloneInContext(
                new ContextThemeWrapper(getActivity(), new ThemeHelper().getTheme()));

        View rootView = themedInflater.inflate(R.layout.fragment_user_qrcode, parent, false);

        ImageView pImage = (ImageView) rootView.findViewById(R.id.fragment_user_qr_code_user_profile_pic);
        TextView myBageText = (TextView) rootView.findViewById(R.id.fragment_user_qrcode_my_bage_text);
        TextView infoText1 = (TextView) rootView.findViewById(R.id.fragment_user_qr_code_text1);

        switch (applicationId) {
            case 2:
                myBageText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        pImage.setOnClickListener(this);
        GlobalState globalState = GlobalState.instance;
        // When the social-login flag is set and the stored image is already an absolute address on
        // the social graph host, it is loaded unchanged; otherwise it is treated as a path and
        // appended to the uploads base address.
        if (globalState.getValidFacebookLogin() && userInfo.getProfile_image().startsWith("https://graph.facebook.com/")) {
            imageLoader.displayImage(userInfo.getProfile_image(), pImage, displayOptions);
        } else {
            imageLoader.displayImage("https://merchant-portal.example/Merchant/uploads" + userInfo.getProfile_image(), pImage, displayOptions);
        }

        TextView fullName = (TextView) rootView.findViewById(R.id.fragment_user_qr_code_full_name);
        fullName.setText(userInfo.getFirst_name() + " " + userInfo.getLast_name());

        TextView emailID = (TextView) rootView.findViewById(R.id.fragment_user_qr_code_email_id);
        emailID.setText(userInfo.getEmail());

        ImageView qrCodeImage = (ImageView) rootView.findViewById(R.id.fragment_user_qr_code_image);

        // Chooses what the QR code encodes: the contact id for 0, the QR prefix text for 2; any
        // other id assigns nothing.
        switch (applicationId) {
            case 0:
                qrCodeContent = userInfo.getContact_id();
                infoText1.setText(getResources().getString(R.string.fragment_user_qr_code_info_text1));
                break;
            case 2:
                qrCodeContent = userInfo.getQrcode_prefix_text();
                // Without a vendor name, the info text keeps the layout's default.
                if (globalState.getVendorName() != null) {
                    infoText1.setText(getResources().getString(R.string.fragment_user_qr_code_info_text_freshslice, globalState.getVendorName()));
                }
                break;
            default:
                break;
        }

        // The screen width in pixels sets both the encoding size and the crop margin.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(qrCodeContent, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width);

        try {
            // On a 1080-pixel-wide screen the margin is 1080 / 10 = 108, worked out by integer
            // division before rounding. A 1080 by 1080 bitmap therefore becomes 864 by 864, and a
            // null bitmap leaves the view empty.
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            // Trim a tenth of the screen width from every side of the generated code
            Bitmap croppedBitmap = bitmap != null ? Bitmap.createBitmap(bitmap, Math.round(width / 10), Math.round(width / 10), bitmap.getWidth() - (Math.round(width / 10) * 2), bitmap.getHeight() - (Math.round(width / 10) * 2)) : null;
            qrCodeImage.setImageBitmap(croppedBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        doneButton = (Button) rootView.findViewById(R.id.fragment_user_qr_code_done_button);
        doneButton.setOnClickListener(this);

        presenter = new TransactionRequesterImpl(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only id 2 makes the done button visible here; for other ids it keeps the visibility set
        // in the layout.
        switch (applicationId) {
            case 2:
                doneButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Both clickable views share this listener and are told apart by their view id.
        switch (v.getId()) {
            case R.id.fragment_user_qr_code_user_profile_pic:
                // Relies on onAttach having stored the host as the listener.
                listener.profilePictureClicked();
                break;

            case R.id.fragment_user_qr_code_done_button:
                switch (applicationId) {
                    case 2:
                        // For id 2, control passes to the host's menu handling with item 0, so the
                        // host must be a BaseActivity.
                        BaseActivity baseActivity = (BaseActivity) getActivity();
                        baseActivity.onMenuItemClicked(0);
                        break;

                    default:
                        // For other ids, connectivity is checked first; with no network only a
                        // toast is shown and no request is sent.
                        NetworkChecker network = new NetworkChecker(getActivity());
                        if (network.isNetworkAvailable()) {
                            // The request is keyed by the stored user's auth key and contact id.
                            LastTransactionRequest lastTransactionRequest = new LastTransactionRequest(userInfo.getAuth_key(), userInfo.getContact_id());
                            presenter.request(lastTransactionRequest);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onScreenPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void navigateToRewardCard(CustomerCards customerCard) {
        Intent navigateToRewardCardActivity = new Intent(getActivity(), RewardCardActivity.class);
        navigateToRewardCardActivity.putExtra("ServiceCase", "LastTransaction");
        navigateToRewardCardActivity.putExtra("rpgsData", customerCard);
        getActivity().startActivity(navigateToRewardCardActivity);
    }

    @Override
    public void navigateToMyRewards() {
        Intent myrewardsIntent = new Intent(getActivity(), MainActivity.class);
        NavigationItem item = new NavigationItem(3, true);
        myrewardsIntent.putExtra("navigation", item);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        myrewardsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myrewardsIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (OnProfilePictureClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement QRCodeProfilePictureClickListener");
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        SpannableString ss1 = new SpannableString("Searching last transaction");
        ss1.setSpan(new RelativeSizeSpan(0.9f), 0, ss1.length(), 0);
        progressDialog = new ProgressDialog(getActivity(), 5);
        progressDialog.setMessage(ss1);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The null check covers a dismiss that arrives before any dialog has been shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {

    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
