/*
 * Shows a customer's gift-card summary and lets them pay with one card, either by requesting a
 * receipt pin code from the server or by drawing the card number as an on-screen QR code. The
 * summary and vendor arrive in the fragment arguments and are read in onCreate. onCreateView fills
 * the form from them, and getGiftCardSuccess refills it when the presenter's fetch returns.
 * selectedCardIndex and selectedStoreIndex are shared by the pickers, the pay handler and the
 * managing-screen result, and must stay inside the current summary's card and store lists. The
 * main form, the QR panel and the receipt panel live in one view and are swapped by visibility,
 * and each Done button returns to the main form.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.google.gson.Gson;
import com.zaldalor.FreshSliceOnly.GiftCardPresenter;
import com.zaldalor.FreshSliceOnly.GiftCardView;
import com.zaldalor.adapters.GiftCardAdapter.CardSelectListener;
import com.zaldalor.adapters.GiftCardStoreAdapter.StoreSelectListener;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.PriceFormatter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.dialog.GiftCardAmountDialog;
import com.zaldalor.dialog.GiftCardDialog;
import com.zaldalor.dialog.GiftCardStoreDialog;
import com.zaldalor.dialog.GrantTipsDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerCards;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.GiftCard;
import com.zaldalor.model.GiftCardInfo;
import com.zaldalor.model.GiftCardSummary;
import com.zaldalor.model.AppSettings;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.callbacks.ReceiptPinCodeListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.presenters.ReceiptPinCodeView;
import com.zaldalor.punchorello.staging.GiftCard.rules.GiftCardRuleDispatcher;
import com.zaldalor.punchorello.staging.GiftCard.payment.PaymentValidator;
import com.zaldalor.punchorello.staging.qrcode.QrCodeEncoder;
import com.zaldalor.request.GiftCardPaymentRequest;
import com.zaldalor.request.SearchPageRequest;
import com.zaldalor.request2.ReceiptPinCodeRequest;

import java.security.GeneralSecurityException;

/**
 * Serves as the view for two presenters: GiftCardPresenter reports the summary fetch through
 * getGiftCardSuccess and noResult, and ReceiptPinCodeRequest reports the pin request through
 * getReceiptPinCodeSuccess. The progress and error callbacks ignore their RequestType, so every
 * request shows the same dialog and toasts.
 */
public class GiftCardFragment extends Fragment implements View.OnClickListener,GiftCardView,  CardSelectListener,StoreSelectListener, ReceiptPinCodeListener {

    /**
     * Created in onCreate, so getGiftCard works only after that lifecycle step.
     */
    private GiftCardPresenter presenter;
    /**
     * Stays null until the arguments or a successful fetch supply it. Code that reads get(0) from
     * its cards or stores expects each list to hold at least one entry.
     */
    private GiftCardSummary giftCard;
    /**
     * Set from the arguments in onCreate and dereferenced without a null check. Its
     * redeem-by-receipt-code flag chooses the receipt-pin or QR payment path, and when that flag
     * is false the store, amount and tips inputs are hidden.
     */
    private BrandSettings vendor;
    private LinearLayout mainLayout;
    private TextView totalBalanceText;
    private EditText giftCardEdit;
    private RelativeLayout storesLayout;
    private EditText storeEdit;
    private EditText amountEdit;
    private EditText tipsEdit;
    private Button payButton;
    private Button manageButton;
    /**
     * Both pickers are kept as fields so the selection callbacks can dismiss the dialog that
     * onClick opened.
     */
    private GiftCardDialog cardDialog;
    private GiftCardStoreDialog storeDialog;
    private LinearLayout receiptLayout;
    private TextView receiptCardNoText;
    private TextView receiptPinText;
    private Button receiptDoneButton;
    /**
     * Created on the first showProgress and reused for later requests.
     */
    private LoadingDialog progressDialog;
    private ReceiptPinCodeView receiptPresenter;
    private LinearLayout qrCodeLayout;
    private TextView qrCardNoAndAmountText;
    private ImageView qrCodeImage;
    private Button qrDoneButton;
    private PriceFormatter formatter;
    /**
     * Index into giftCard.getCards(). It is 0 by default or points to the last card flagged
     * is_default, and it is read by the pay handler and onActivityResult.
     */
    private int selectedCardIndex = 0;
    /**
     * Index into giftCard.getStores(). It is set only by the store picker and by
     * getGiftCardSuccess.
     */
    private int selectedStoreIndex = 0;

    /**
     * Stores the CustomerCards under "rpgsData", the key that onCreate and onActivityCreated read
     * back.
     */
    public static GiftCardFragment newInstance(CustomerCards param1) {
        GiftCardFragment fragment = new GiftCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("rpgsData",param1);
        fragment.setArguments(args);
        return fragment;
    }
    public GiftCardFragment() {
        // Required empty public constructor
    }
    /**
     * Parses the stored user-info JSON for the auth key and contact id and sends a search request
     * with the other four fields empty. The reply comes back through getGiftCardSuccess or
     * noResult.
     */
    public void getGiftCard(){
        Log.d("giftcard", "true");
        GlobalState globalState=GlobalState.instance;
        Gson gson=new Gson();
        CustomerProfile2 loginResponse=gson.fromJson(globalState.getValidUserInfo(),CustomerProfile2.class);
        SearchPageRequest searchRequest=new SearchPageRequest(loginResponse.getAuth_key(),loginResponse.getContact_id(),"","","","");
        presenter.getGiftCard(searchRequest);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Reads the arguments before calling super and assumes they hold rpgsData; a fragment
        // built without newInstance would fail here.
        CustomerCards rpgsData=(CustomerCards)getArguments().getSerializable("rpgsData");
        super.onActivityCreated(savedInstanceState);
        Log.e("rpgsData",rpgsData.isHas_gift_card()+"");
        // The rule dispatcher receives the host activity and the raw arguments, not the parsed
        // summary.
        GiftCardRuleDispatcher ruleDispatcher=new GiftCardRuleDispatcher();
        ruleDispatcher.createInitialRule(getActivity(),getArguments());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formatter=new PriceFormatter();
        // giftCard and vendor are each set only when present in the arguments, so either one can
        // stay null past this point.
        if(getArguments()!=null){
            if(getArguments()!=null&&(CustomerCards)getArguments().getSerializable("rpgsData")!=null&&
                    ((CustomerCards)getArguments().getSerializable("rpgsData")).getGift_card()!=null){
                giftCard=((CustomerCards)getArguments().getSerializable("rpgsData")).getGift_card();
            }
            if(getArguments()!=null&&(CustomerCards)getArguments().getSerializable("rpgsData")!=null&&
                    ((CustomerCards)getArguments().getSerializable("rpgsData")).getVendor()!=null){
                vendor=((CustomerCards)getArguments().getSerializable("rpgsData")).getVendor();
            }
        }

        // Both presenters are made here, before onCreateView and any click can use them.
        receiptPresenter=new ReceiptPinCodeRequest(this);
        presenter=new GiftCardPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_gift_card, container, false);
        mainLayout=(LinearLayout)view.findViewById(R.id.fragment_gift_card_main_layout);
        totalBalanceText=(TextView)view.findViewById(R.id.fragment_gift_card_total_balance);
        giftCardEdit=(EditText)view.findViewById(R.id.fragment_gift_card_gift_card_list);
        giftCardEdit.setOnClickListener(this);
        storesLayout=(RelativeLayout)view.findViewById(R.id.fragment_gift_card_gift_card_stores_layout);
        storeEdit=(EditText)view.findViewById(R.id.fragment_gift_card_gift_card_store_list);
        storeEdit.setOnClickListener(this);
        amountEdit=(EditText)view.findViewById(R.id.fragment_gift_card_amount_edittext);
        amountEdit.setOnLongClickListener(null);
        amountEdit.setOnClickListener(this);
        tipsEdit=(EditText)view.findViewById(R.id.fragment_gift_card_tips_edittext);
        tipsEdit.setOnClickListener(this);
        payButton=(Button)view.findViewById(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);
        payButton.setOnClickListener(this);
        manageButton=(Button)view.findViewById(R.id.fragment_gift_card_main_layout_manage_gift_card_button);
        manageButton.setOnClickListener(this);

        FlavorContext fc = new FlavorContext(getActivity());
        // Application ids 0 and 1 show the total balance and may hide the receipt inputs. Any
        // other id fills only the store and card fields and leaves the form untouched when there
        // is no summary.
        switch(fc.getApplicationId()){
            case 0:
            case 1:
                if(giftCard!=null){
                    totalBalanceText.setText(getResources().getString(R.string.fragment_gift_card_balance_text,
                            giftCard.getCurrency_symbol()+formatter.twoDigitBehindDecimal(Double.parseDouble(giftCard.getTotal_balance()))));
                    // The first store is preselected, which matches selectedStoreIndex starting at
                    // 0.
                    storeEdit.setText(giftCard.getStores().get(0).getStore_name());
                    giftCardEdit.setText(giftCard.getCards().get(0).getGift_card_no()+"   "+
                            giftCard.getCards().get(0).getCurrency_symbol()+formatter.twoDigitBehindDecimal(giftCard.getCards().get(0).getBalance()));
                    // Starts from the first card and then lets any card flagged is_default take
                    // over. With cards [A, B default, C default] the loop ends at index 2, so the
                    // last flagged card wins.
                    selectedCardIndex=0;
                    for(int k=0;k<giftCard.getCards().size();k++){
                        GiftCard card=giftCard.getCards().get(k);
                        if(Boolean.parseBoolean(card.getIs_default())){
                            giftCardEdit.setText(card.getGift_card_no()+"   "+
                                    card.getCurrency_symbol()+formatter.twoDigitBehindDecimal(card.getBalance()));
                            selectedCardIndex=k;
                        }
                    }
                    // The QR path uses only the card number, so the store, amount and tips inputs
                    // are hidden when receipt-code redemption is off.
                    if(!Boolean.parseBoolean(vendor.getRedeem_giftcard_by_receipt_code())){
                        storesLayout.setVisibility(View.GONE);
                        amountEdit.setVisibility(View.GONE);
                        tipsEdit.setVisibility(View.GONE);
                    }


                }else{
                    // Without a summary, the pay button is dimmed and disabled so the pay handler
                    // never runs against a null giftCard.
                    totalBalanceText.setText("0.00");
                    giftCardEdit.setHint("No Gift Card");
                    storeEdit.setHint("Select Stores");
                    payButton.setAlpha(0.6f);
                    payButton.setEnabled(false);
                }
                break;

            default:
                if(giftCard!=null){
                    storeEdit.setText(giftCard.getStores().get(0).getStore_name());
                    giftCardEdit.setText(giftCard.getCards().get(0).getGift_card_no()+"   "+
                            giftCard.getCards().get(0).getCurrency_symbol()+formatter.twoDigitBehindDecimal(giftCard.getCards().get(0).getBalance()));
                    selectedCardIndex=0;
                    for(int k=0;k<giftCard.getCards().size();k++){
                        GiftCard card=giftCard.getCards().get(k);
                        if(Boolean.parseBoolean(card.getIs_default())){
                            giftCardEdit.setText(card.getGift_card_no()+"   "+
                                    card.getCurrency_symbol()+formatter.twoDigitBehindDecimal(card.getBalance()));
                            selectedCardIndex=k;
                        }
                    }
                }
                break;

        }



        qrCodeLayout=(LinearLayout)view.findViewById(R.id.fragment_gift_card_qr_code_layout);
        qrCodeImage=(ImageView)view.findViewById(R.id.fragment_gift_card_qr_code_layout_qr_code);
        qrCardNoAndAmountText=(TextView)view.findViewById(R.id.fragment_gift_card_qr_code_layout_card_no_and_amount);
        qrDoneButton=(Button)view.findViewById(R.id.fragment_gift_card_qr_code_layout_done_button);
        qrDoneButton.setOnClickListener(this);

        receiptLayout=(LinearLayout)view.findViewById(R.id.fragment_gift_card_receipt_layout);
        receiptCardNoText=(TextView)view.findViewById(R.id.fragment_gift_card_receipt_layout_gift_card_no);
        receiptPinText=(TextView)view.findViewById(R.id.fragment_gift_card_receipt_layout_receipt_pin_code);
        receiptDoneButton=(Button)view.findViewById(R.id.fragment_gift_card_receipt_layout_done_button);
        receiptDoneButton.setOnClickListener(this);
        // The manage button is hidden only when all three merchant flags equal "false", ignoring
        // case. Any other value, such as "true", keeps it visible.
        GlobalState globalSetting1=GlobalState.instance;
        if(globalSetting1.getMerchantSetting()!=null){
            AppSettings settings= globalSetting1.getMerchantSetting();
            if(settings.getEnable_gift_card_transfer_balance().equalsIgnoreCase("false")
                    && settings.getEnable_connect_gift_card().equalsIgnoreCase("false")
                    && settings.getSet_default_gift_card().equalsIgnoreCase("false")){
                manageButton.setVisibility(View.GONE);
            }

        }

        return view;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.fragment_gift_card_gift_card_list:
                // The card picker opens only when at least one card exists; the other pickers need
                // only a non-null summary.
                if(giftCard!=null&&!giftCard.getCards().isEmpty()) {
                    cardDialog = new GiftCardDialog(getActivity());
                    cardDialog.build(giftCard, 0, this).show();
                }
                break;
            case R.id.fragment_gift_card_gift_card_store_list:
                if(giftCard!=null) {
                    storeDialog=new GiftCardStoreDialog(getActivity());
                    storeDialog.build(giftCard,this).show();
                }
                break;
            case R.id.fragment_gift_card_amount_edittext:
                if(giftCard!=null) {
                    // The amount dialog is given amountEdit itself, and the pay handler later
                    // reads the amount from that field's text.
                    GiftCardAmountDialog amountDialog=new GiftCardAmountDialog(getActivity());
                    amountDialog.build(amountEdit).show();
                }
                break;
            case R.id.fragment_gift_card_tips_edittext:
                if(giftCard!=null) {
                    GrantTipsDialog tipsDialog=new GrantTipsDialog(getActivity());
                    tipsDialog.build(tipsEdit).show();
                }
                break;
            case R.id.fragment_gift_card_main_layout_pay_with_gift_card_button:

                // With receipt-code redemption on, pressing pay sends a pin request; otherwise it
                // shows the selected card as a QR code.
                if(Boolean.parseBoolean(vendor.getRedeem_giftcard_by_receipt_code())){
                    // An empty tips field is sent as "0", not as an empty string.
                    String tips_value="0";
                    if(tipsEdit.getText().toString().length()>0){
                        tips_value=tipsEdit.getText().toString();
                    }
                    GlobalState globalstate = GlobalState.instance;
                    Gson gson=new Gson();
                    CustomerProfile2 loginResponse = gson.fromJson(globalstate.getValidUserInfo(), CustomerProfile2.class);
                    // The request combines the typed amount, the user's credentials, the selected
                    // card's number, the selected store's id, the tips and the vendor id.
                    GiftCardPaymentRequest request = new GiftCardPaymentRequest(amountEdit.getText().toString(),
                            loginResponse.getAuth_key(),loginResponse.getContact_id(), giftCard.getCards().get(selectedCardIndex).getGift_card_no(),
                            giftCard.getStores().get(selectedStoreIndex).getStore_id(),
                            tips_value,vendor.getVendor_id());
                    // PaymentValidator checks the request against the selected card, and only a
                    // passing request reaches the server. The pin then arrives in
                    // getReceiptPinCodeSuccess.
                    if(new PaymentValidator(getActivity()).validateRequest(request,giftCard.getCards().get(selectedCardIndex))){
                        receiptPresenter.getReceiptPinCode(request);}

                }else{
                    // Swaps the main form for the QR panel before drawing, so the panel is visible
                    // even if the image fails to draw.
                    mainLayout.setVisibility(View.GONE);
                    qrCodeLayout.setVisibility(View.VISIBLE);
                    qrCardNoAndAmountText.setText(giftCard.getCards().get(selectedCardIndex).getGift_card_no()+"  "+giftCard.getCards().get(selectedCardIndex).getCurrency_symbol()+formatter.twoDigitBehindDecimal(giftCard.getCards().get(selectedCardIndex).getBalance()));
                    String gift_card_no=giftCard.getCards().get(selectedCardIndex).getGift_card_no();
                    // If a GeneralSecurityException or WriterException is thrown, the QR panel
                    // stays shown with no new image set.
                    try {
                        com.scottyab.aescrypt.AESCrypt.encrypt("ENCRYPTION_PASSWORD", gift_card_no);
                        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        // The QR code is drawn at half the screen width, for example 540 pixels on
                        // a 1080-pixel-wide display, and it encodes the plain card number.
                        int screenWidth= displaymetrics.widthPixels/2;
                        QrCodeEncoder encoder=new QrCodeEncoder(gift_card_no,null, "TEXT_TYPE", com.google.zxing.BarcodeFormat.QR_CODE.toString(),screenWidth);
                        try {
                            android.graphics.Bitmap bitmap=encoder.encodeAsBitmap();
                            // Crop a border of a tenth of the size from each side
                            android.graphics.Bitmap bitmap1= Bitmap.createBitmap(bitmap,
                                    Math.round(screenWidth/10),
                                    Math.round(screenWidth/10),
                                    bitmap.getWidth() - Math.round(screenWidth/10)*2,
                                    bitmap.getHeight() - Math.round(screenWidth/10)*2);

                            // With screenWidth 540, the integer division gives a 54-pixel margin,
                            // so a 540-pixel bitmap is cropped to 432 pixels square. createBitmap
                            // throws if the bitmap is not wider and taller than twice that margin.
                            qrCodeImage.setImageBitmap(bitmap1);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    } catch (GeneralSecurityException e) {

                    }

                }


                break;
            case R.id.fragment_gift_card_main_layout_manage_gift_card_button:
                // The managing screen gets the current summary and vendor under request code 1,
                // and its result is handled in onActivityResult.
                Intent intent=new Intent(getActivity(), ManageCardsActivity.class);
                intent.putExtra("gift_card",giftCard);
                intent.putExtra("vendor",vendor);
                startActivityForResult(intent,1);
                break;
            // Both Done buttons only swap the panel back; the card and store selections are kept.
            case R.id.fragment_gift_card_qr_code_layout_done_button:
                qrCodeLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_gift_card_receipt_layout_done_button:
                receiptLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);

                break;
            default:break;
        }
    }

    /**
     * Uses group_index, not position, as the index into the summary's cards, then closes the
     * dialog that onClick opened.
     */
    @Override
    public void onCardSelected(int position,int group_index) {
        selectedCardIndex=group_index;
        cardDialog.dismiss();
        giftCardEdit.setText(giftCard.getCards().get(selectedCardIndex).getGift_card_no()+"   "+
                giftCard.getCards().get(selectedCardIndex).getCurrency_symbol()+formatter.twoDigitBehindDecimal(giftCard.getCards().get(selectedCardIndex).getBalance()));
    }

    @Override
    public void onGiftCardStoreSelected(int store_position) {
        selectedStoreIndex=store_position;
        storeDialog.dismiss();
        storeEdit.setText(giftCard.getStores().get(selectedStoreIndex).getStore_name());
    }

    @Override
    public void getReceiptPinCodeSuccess(GiftCardInfo giftCardInfo) {
        mainLayout.setVisibility(View.GONE);
        amountEdit.setText("");
        tipsEdit.setText("");
        receiptLayout.setVisibility(View.VISIBLE);
        receiptCardNoText.setText(giftCardInfo.getGift_card_no());
        receiptPinText.setText(giftCardInfo.getReceipt_code());
    }


    /**
     * The RequestType is ignored, so the summary fetch and the pin request share one loading
     * dialog.
     */
    @Override
    public void showProgress(RequestType requestType) {
        if(progressDialog==null){
            progressDialog=new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Does nothing if showProgress never created a dialog.
        if(progressDialog!=null){

            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(),"Server/Network Issue",Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's own message, whereas a network failure gets a fixed text.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(),errorInfo.getMessage(),Toast.LENGTH_SHORT).show();
    }

    /**
     * RESULT_OK replaces the summary with the managing screen's copy but keeps selectedCardIndex,
     * which must still fit the returned card list. The balance and store fields are not refreshed.
     * The else branch requires the host to be a RewardCardActivity, or the cast throws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            giftCard = (GiftCardSummary)data.getSerializableExtra("gift_card");
            if(giftCard!=null){
                giftCardEdit.setText(giftCard.getCards().get(selectedCardIndex).getGift_card_no() + "   " +
                        giftCard.getCards().get(selectedCardIndex).getCurrency_symbol() + formatter.twoDigitBehindDecimal(giftCard.getCards().get(selectedCardIndex).getBalance()));
            }
        } else {
            // Other results, such as 5 after a card is connected, are the card screen's to handle.
            ((com.zaldalor.punchorello.staging.RewardCardActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides the host activity's progress and no-gift-card layouts, which must exist in the host's
     * layout, then fills the form from the new summary.
     */
    @Override
    public void getGiftCardSuccess(GiftCardSummary giftCards) {
        mainLayout.setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.activity_reward_card_progress_layout).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fragment_no_gift_card_layout).setVisibility(View.GONE);
        giftCard=giftCards;
        if(giftCards!=null){
            // noResult may have hidden these for an earlier reply.
            totalBalanceText.setVisibility(View.VISIBLE);
            giftCardEdit.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            payButton.setAlpha(1f);
            payButton.setEnabled(true);
            totalBalanceText.setText(getResources().getString(R.string.fragment_gift_card_balance_text,
                    giftCards.getCurrency_symbol()+formatter.twoDigitBehindDecimal(Double.parseDouble(giftCards.getTotal_balance()))));
            // giftCard has just been set to giftCards, so both names read the same summary here.
            storeEdit.setText(giftCard.getStores().get(0).getStore_name());
            giftCardEdit.setText(giftCards.getCards().get(0).getGift_card_no()+"   "+
                    giftCards.getCards().get(0).getCurrency_symbol()+formatter.twoDigitBehindDecimal(giftCards.getCards().get(0).getBalance()));
            selectedCardIndex=0;
            // Same rule as in onCreateView, applied to each fresh result.
            if(!Boolean.parseBoolean(vendor.getRedeem_giftcard_by_receipt_code())){
                storesLayout.setVisibility(View.GONE);
                amountEdit.setVisibility(View.GONE);
                tipsEdit.setVisibility(View.GONE);
            }
            // Resets the store selection to the first store, so an earlier pick does not survive a
            // new fetch.
            storeEdit.setText(giftCards.getStores().get(0).getStore_name());
            selectedStoreIndex=0;
            giftCardEdit.setText(giftCards.getCards().get(0).getGift_card_no()+"   "+
                    giftCards.getCards().get(0).getCurrency_symbol()+formatter.twoDigitBehindDecimal(giftCards.getCards().get(0).getBalance()));
            selectedCardIndex=0;
            // As in onCreateView, the last card flagged is_default wins. Its line uses the
            // summary's currency symbol rather than the card's own.
            for(int k=0;k<giftCards.getCards().size();k++){
                GiftCard card=giftCards.getCards().get(k);
                if(Boolean.parseBoolean(card.getIs_default())){
                    giftCardEdit.setText(card.getGift_card_no()+"   "+
                            giftCards.getCurrency_symbol()+formatter.twoDigitBehindDecimal(card.getBalance()));
                    selectedCardIndex=k;
                }
            }
        }else{
            // A null reply leaves the pay button disabled, like a missing summary at creation.
            totalBalanceText.setText("0.00");
            giftCardEdit.setHint("No Gift Card");
            storeEdit.setHint("Select Stores");
            payButton.setAlpha(0.6f);
            payButton.setEnabled(false);
        }


    }

    @Override
    public void noResult(ErrorInfo errorInfo){
        getActivity().findViewById(R.id.activity_reward_card_progress_layout).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fragment_no_gift_card_layout).setVisibility(View.VISIBLE);
        totalBalanceText.setVisibility(View.GONE);
        giftCardEdit.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
    }



}
