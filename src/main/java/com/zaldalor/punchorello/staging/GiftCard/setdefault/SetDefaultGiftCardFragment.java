package com.zaldalor.punchorello.staging.GiftCard.setdefault;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.GiftCardAdapter;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.PriceFormatter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.dialog.GiftCardDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.GiftCardSummary;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.GiftCard.payment.CardExpiryValidator;
import com.zaldalor.punchorello.staging.GiftCard.model.StatusResponse;
import com.zaldalor.punchorello.staging.GiftCard.model.TransferRequest;
import com.zaldalor.punchorello.staging.GiftCard.presenter.DefaultGiftCardPresenter;
import com.zaldalor.punchorello.staging.GiftCard.presenter.DefaultGiftCardPresenterImpl;
import com.zaldalor.punchorello.staging.GiftCard.view.DefaultGiftCardView;

/**
 * Lets the user pick one of their gift cards and submit it as the default card for the vendor.
 */
public class SetDefaultGiftCardFragment extends Fragment implements View.OnClickListener, GiftCardAdapter.CardSelectListener, DefaultGiftCardView {


    private EditText cardEditText;
    private Button cancelButton;
    private Button submitButton;
    private LoadingDialog progressDialog;
    /**
     * Index into giftCardList.getCards() that submit uses; it follows the card shown in the field.
     */
    private int selectedCardIndex = 0;
    GiftCardDialog cardPickerDialog;
    private DefaultGiftCardPresenter presenter;

    private PriceFormatter helper;

    private GiftCardSummary giftCardList;
    private BrandSettings vendor;
    public static SetDefaultGiftCardFragment newInstance(GiftCardSummary giftCardSummary, BrandSettings vendor) {
        SetDefaultGiftCardFragment fragment = new SetDefaultGiftCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift_card", giftCardSummary);
        args.putSerializable("vendor", vendor);
        fragment.setArguments(args);
        return fragment;
    }

    public SetDefaultGiftCardFragment() {


    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        helper = new PriceFormatter();
        // Cards and vendor are read from the activity intent, not from the arguments that
        // newInstance sets, so the launching intent must carry both extras.
        giftCardList = (GiftCardSummary) getActivity().getIntent().getSerializableExtra("gift_card");
        vendor = (BrandSettings) getActivity().getIntent().getSerializableExtra("vendor");
        presenter = new DefaultGiftCardPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View v = inflater.inflate(R.layout.fragment_set_default_gift_card, container, false);

        cardEditText = (EditText)v.findViewById(R.id.fragment_set_default_gift_card_edittext);
        cardEditText.setOnClickListener(this);
        // Shows the first card, then the last card flagged as default replaces it. getCards() must
        // not be empty.
        cardEditText.setText(giftCardList.getCards().get(0).getGift_card_no()+"  "+giftCardList.getCards().get(0).getCurrency_symbol()+ helper.twoDigitBehindDecimal(giftCardList.getCards().get(0).getBalance()));
        for (int i = 0; i<giftCardList.getCards().size(); i++) {
            // is_default is a string. parseBoolean treats anything other than "true", in any case,
            // as false.
            if (Boolean.parseBoolean(giftCardList.getCards().get(i).getIs_default())) {
                cardEditText.setText(giftCardList.getCards().get(i).getGift_card_no()+"  "+giftCardList.getCards().get(i).getCurrency_symbol()+ helper.twoDigitBehindDecimal(giftCardList.getCards().get(i).getBalance()));
                selectedCardIndex = i;
            }
        }

        cancelButton = (Button)v.findViewById(R.id.fragment_set_default_gift_card_cancel_button);
        cancelButton.setOnClickListener(this);


        submitButton = (Button)v.findViewById(R.id.fragment_set_default_gift_card_submit_button);
        submitButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onDestroy() {
        // A call still in flight is cancelled, so its reply never reaches a detached view.
        presenter.onScreenPause();
        super.onDestroy();
    }

    @Override
    public void showProgress(RequestType requestType) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDefaultGiftCardSuccess(StatusResponse statusResponse)
    {
        Toast.makeText(getActivity(), statusResponse.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){

            case (R.id.fragment_set_default_gift_card_edittext):

                cardPickerDialog = new GiftCardDialog(getActivity());
                // The dialog opens with position 0 preselected, whatever card is currently chosen.
                cardPickerDialog.build(giftCardList, 0, this).show();

                break;

            case R.id.fragment_set_default_gift_card_cancel_button:

                // Cancel leaves the screen without sending any request.
                getFragmentManager().popBackStack();

                break;

            case R.id.fragment_set_default_gift_card_submit_button:
                CardExpiryValidator validator = new CardExpiryValidator(getActivity());
                // Only a card that passes CardExpiryValidator is sent as the new default.
                // Otherwise nothing is requested.
                if (validator.validate(giftCardList.getCards().get(selectedCardIndex))) {
                    Gson gson = new Gson();
                    CustomerProfile2 customer = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                    presenter.setDefaultGiftCard(new TransferRequest(customer.getAuth_key(), customer.getContact_id(),  giftCardList.getCards().get(selectedCardIndex).getGift_card_no(), vendor.getVendor_id()));
                }
                break;
        }
    }




    @Override
    public void onCardSelected(int giftCardType, int selectedPosition) {

        cardPickerDialog.dismiss();

        // The chosen position becomes the index that submit uses, and the field shows the card as
        // number, two spaces, symbol, balance.
        selectedCardIndex = selectedPosition;

        cardEditText.setText(giftCardList.getCards().get(selectedPosition).getGift_card_no()+"  "+giftCardList.getCards().get(selectedPosition).getCurrency_symbol()+ helper.twoDigitBehindDecimal(giftCardList.getCards().get(selectedPosition).getBalance()));


    }
}
