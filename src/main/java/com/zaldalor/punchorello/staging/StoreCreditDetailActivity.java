/*
 * Shows one store-credit account (vendor logo, name, address and balance), taken either ready-made
 * from a serialized intent extra or fetched through the info presenter. The fetch uses the vendor
 * and question ids from the intent plus the stored user profile. The presenters report back
 * through the listener callbacks, which switch between the progress, connection-issue and content
 * views. When a fetched account carries questions, a yes/no dialog sends the answer through the
 * question presenter, whose success replaces the balance text. Back and up navigation either
 * return a result to the caller or restart the main screen when the screen was opened from a
 * notification.
 */
package com.zaldalor.punchorello.staging;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldalor.callbacks.StoreCreditInfoListener;
import com.zaldalor.callbacks.StoreCreditQuestionListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.PriceFormatter;
import com.zaldalor.contract.StoreCreditInfoContract;
import com.zaldalor.contract.StoreCreditQuestionContract;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerAccount;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenter.StoreCreditInfoPresenter;
import com.zaldalor.presenter.StoreCreditQuestionPresenter;
import com.zaldalor.punchorello.staging.History.HistoryActivityV2;

/**
 * Implements both presenter listener interfaces, so the info and question requests deliver their
 * callbacks to this one instance.
 */
public class StoreCreditDetailActivity extends BaseActivity2 implements View.OnClickListener, StoreCreditInfoListener,
        StoreCreditQuestionListener {

    private RelativeLayout contentLayout;
    private ImageView vendorLogo;
    private TextView vendorName;
    private TextView addressBlock;
    private TextView dollarSign;
    private TextView balance;
    private Button historyButton;

    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private ImageView retryImage;
    private LinearLayout connectionIssueLayout;
    private Button retryButton;

    /**
     * Shared singleton loader; onCreate re-initialises it with this activity's context.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    /**
     * The account on screen; on the fetch path it stays null until onGetStoreCreditInfoSuccess
     * assigns it, and the history button reads its vendor id.
     */
    private CustomerAccount storeCredit;

    /**
     * Both presenters are created only when no "store_credit" extra is present, so they are null
     * on the ready-made path.
     */
    private StoreCreditInfoContract infoPresenter;
    private StoreCreditQuestionContract questionPresenter;
    /**
     * Recreated for every question request in showProgress; dismissProgress closes the most recent
     * one.
     */
    LoadingDialog loadingDialog;
    /**
     * Text of the "alert" extra, used as the question dialog's message.
     */
    private String alertMessage;
    /**
     * Stays 0 unless a question answer succeeds and the intent carries "notification_position"; it
     * is then handed back to the caller on back or up.
     */
    private int notificationPosition;
    /**
     * Parsed only on the fetch path; supplies the contact id and auth key for every request.
     */
    CustomerProfile2 userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_credit_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ((TextView) toolbar.findViewById(R.id.common_toolbar_app_title)).setOnClickListener(this);

        contentLayout = (RelativeLayout) findViewById(R.id.activity_store_credit_detail_content_layout);

        vendorLogo = (ImageView) findViewById(R.id.activity_store_credit_detail_vendor_logo);

        vendorName = (TextView) findViewById(R.id.activity_store_credit_detail_vendor_name);

        addressBlock = (TextView) findViewById(R.id.activity_store_credit_detail_address_block);

        dollarSign = (TextView) findViewById(R.id.activity_store_credit_detail_dollar_sign);

        balance = (TextView) findViewById(R.id.activity_store_credit_detail_balance);

        historyButton = (Button) findViewById(R.id.activity_store_credit_detail_history_button);
        historyButton.setOnClickListener(this);

        progressLayout = (LinearLayout) findViewById(R.id.activity_store_credit_detail_progress_layout);

        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_store_credit_detail_no_network_layout);

        retryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        retryImage.setOnClickListener(this);

        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_store_credit_detail_connection_issue_layout);

        retryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        retryButton.setOnClickListener(this);

        // The image loader is shared by the whole process, so it is initialised only once and
        // loads that other screens started are left running.
        if(!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }

        // Caches logos in memory and on disk and shows a placeholder drawable until the image
        // arrives.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.promo_large)
                .build();

        // A passed-in account is shown at once with no network call; otherwise the account is
        // requested and shown from the success callback.
        if (getIntent().hasExtra("store_credit")) {
            storeCredit = (CustomerAccount) getIntent().getSerializableExtra("store_credit");

            contentLayout.setVisibility(View.VISIBLE);

            // The logo path is appended directly to a fixed upload base address, with no separator
            // added here.
            imageLoader.displayImage("https://vendor-portal.example/Merchant/uploads" + storeCredit.getVendor_logo(),
                    vendorLogo, displayOptions);

            vendorName.setText(storeCredit.getVendor_name());

            addressBlock.setText(storeCredit.getAddress_block());

            dollarSign.setVisibility(View.VISIBLE);
            // The balance arrives as a string; Double.parseDouble throws NumberFormatException on
            // non-numeric text and NullPointerException on null before formatting happens.
            balance.setText(new PriceFormatter().twoDigitBehindDecimal
                    (Double.parseDouble(storeCredit.getBalance())));
        }

        else {
            userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);

            alertMessage = getIntent().getStringExtra("alert");

            infoPresenter = new StoreCreditInfoPresenter(this);
            questionPresenter = new StoreCreditQuestionPresenter(this);

            // The request's progress, result and errors come back through showProgress,
            // onGetStoreCreditInfoSuccess and onServerNetworkIssue.
            infoPresenter.dataToGetStoreCreditInfo(userInfo.getContact_id(),
                    getIntent().getStringExtra("vendor_id"), getIntent().getStringExtra("question_id"),
                    userInfo.getAuth_key());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_store_credit_detail_history_button:
                Intent historyIntent = new Intent(this, HistoryActivityV2.class);
                // History is opened with a fixed card id of "0" and a fixed filter code, scoped to
                // the vendor of the account currently held.
                historyIntent.putExtra("service", "history");
                historyIntent.putExtra("reward_card_id", "0");
                historyIntent.putExtra("vendor_id", storeCredit.getVendor_id());
                historyIntent.putExtra("filter_by", "HFSC");
                startActivity(historyIntent);
                break;

            // Both retry views repeat the original request with the same intent ids and stored
            // profile; they are only reachable on the fetch path, where the presenter and profile
            // exist.
            case R.id.common_connection_issue_layout_retry_button:
                connectionIssueLayout.setVisibility(View.GONE);
                infoPresenter.dataToGetStoreCreditInfo(userInfo.getContact_id(),
                        getIntent().getStringExtra("vendor_id"), getIntent().getStringExtra("question_id"),
                        userInfo.getAuth_key());
                break;

            case R.id.common_no_network_layout_retry_image:
                infoPresenter.dataToGetStoreCreditInfo(userInfo.getContact_id(),
                        getIntent().getStringExtra("vendor_id"), getIntent().getStringExtra("question_id"),
                        userInfo.getAuth_key());
                break;

            case R.id.common_toolbar_app_title:
                // CLEAR_TOP brings an existing MainActivity forward and removes activities above
                // it, and the extra selects its profile fragment.
                Intent profileIntent = new Intent(StoreCreditDetailActivity.this, MainActivity.class);
                profileIntent.putExtra("fragment", "profile");
                profileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(profileIntent);
                break;
        }
    }

    @Override
    public void onGetStoreCreditInfoSuccess(RequestType requestType, ErrorInfo errorInfo,
                                             CustomerAccount newStoreCredit) {
        // Replacing the field means the history button afterwards uses the fetched account's
        // vendor.
        this.storeCredit = newStoreCredit;

        contentLayout.setVisibility(View.VISIBLE);

        imageLoader.displayImage("https://vendor-portal.example/Merchant/uploads" + storeCredit.getVendor_logo(),
                vendorLogo, displayOptions);
        vendorName.setText(storeCredit.getVendor_name());
        addressBlock.setText(storeCredit.getAddress_block());

        dollarSign.setVisibility(View.VISIBLE);
        balance.setText(new PriceFormatter().twoDigitBehindDecimal
                (Double.parseDouble(storeCredit.getBalance())));

        // The dialog appears only when at least one question is attached; getQuestionList must not
        // return null here.
        if (!storeCredit.getQuestionList().isEmpty()) {
            buildQuestionDialog(this, storeCredit, alertMessage).show();
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A fetch shows the inline progress layout, while a question answer shows a modal loading
        // dialog.
        switch (requestType) {
            case GET_STORE_CREDIT_INFO:
                progressLayout.setVisibility(View.VISIBLE);
                break;

            case SET_STORE_CREDIT_QUESTION:
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                break;
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        switch (requestType) {
            case GET_STORE_CREDIT_INFO:
                progressLayout.setVisibility(View.GONE);
                break;

            case SET_STORE_CREDIT_QUESTION:
                // The null check covers a dismiss arriving when no question request has shown a
                // dialog yet.
                if(loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // A failed fetch reveals the connection-issue layout with its retry button; a failed
        // answer only toasts the server's message.
        switch (requestType) {
            case GET_STORE_CREDIT_INFO:
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;

            case SET_STORE_CREDIT_QUESTION:
                Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {

    }

    /**
     * Builds, but does not show, a dialog whose buttons send the first question's id with the
     * answer as the string "true" or "false"; later questions in the list are never sent from
     * here.
     */
    private AlertDialog buildQuestionDialog(Activity activity, final CustomerAccount customerAccount,
                                            String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Store Credit")
                .setMessage(message)
                .create();

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                questionPresenter.dataForSetStoreCreditQuestion(userInfo.getAuth_key(), userInfo.getContact_id(),
                        customerAccount.getQuestionList().get(0).getQuestion_id(), "true");
            }
        });

        dialog.setButton(dialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        questionPresenter.dataForSetStoreCreditQuestion(userInfo.getAuth_key(), userInfo.getContact_id(),
                                customerAccount.getQuestionList().get(0).getQuestion_id(), "false");
                    }
                });

        return dialog;
    }

    @Override
    public void onStoreCreditQuestionSuccess(String response, ErrorInfo errorInfo) {
        // The server response text replaces the balance as is, without the two-decimal formatting
        // used elsewhere.
        balance.setText((response));
        if(getIntent().hasExtra("notification_position")){
            // Defaults to -1 when the extra has the wrong type; if the extra is absent the field
            // keeps its previous value.
            notificationPosition = getIntent().getIntExtra("notification_position",-1);
        }
        Toast.makeText(this,errorInfo.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.punch_card,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // Opens MainActivity with no fragment extra, unlike the search item that names the
            // "search" fragment.
            case R.id.action_qrcode:
                Intent qrCodeIntent = new Intent(StoreCreditDetailActivity.this, MainActivity.class);
                qrCodeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(qrCodeIntent);
                break;

            case R.id.action_search:
                Intent searchIntent = new Intent(StoreCreditDetailActivity.this, MainActivity.class);
                searchIntent.putExtra("fragment", "search");
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchIntent);
                break;

            // Outside notification launches the caller gets result code 1 with the position; from
            // a notification the main screen restarts in a new, cleared task on its store-credit
            // fragment.
            case android.R.id.home:
                if(!getIntent().getBooleanExtra("Notification",false)) {
                    Intent intent = new Intent();
                    intent.putExtra("notification_position", notificationPosition);
                    setResult(1, intent);
                }else{
                    Intent notificationIntent = new Intent(StoreCreditDetailActivity.this, MainActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationIntent.putExtra("fragment", "store_credit");
                    startActivity(notificationIntent);
                }
                // Calling super.onBackPressed directly bypasses this class's own onBackPressed
                // override.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // From a notification the main screen is restarted in a cleared task; otherwise result
        // code 0 is returned with the position under the "promotion_position" key.
        if(getIntent().getBooleanExtra("Notification",false)){
            Intent notificationIntent = new Intent(StoreCreditDetailActivity.this, MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntent.putExtra("fragment", "store_credit");
            startActivity(notificationIntent);
        }else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("promotion_position", notificationPosition);
            setResult(0, resultIntent);
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Null checks are needed because the presenters exist only on the fetch path.
        if (infoPresenter != null) {
            infoPresenter.onScreenPause();
        }

        if (questionPresenter != null) {
            questionPresenter.onScreenPause();
        }
    }
}
