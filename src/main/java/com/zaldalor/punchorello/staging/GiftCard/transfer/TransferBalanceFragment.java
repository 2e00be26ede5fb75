/*
 * Lets the user pick a source and a destination gift card from a GiftCardSummary and transfer
 * balance between them. newInstance packs the summary and vendor into arguments, onCreate unpacks
 * them and creates the TransferPresenter, and onCreateView fills both card fields from fromIndex
 * and toIndex. Tapping a field opens a GiftCardDialog tagged 0 or 1, and the choice comes back
 * through onCardSelected. Submit builds a TransferRequest from stored user info and the two chosen
 * cards, and sends it only if TransferValidator accepts it. The presenter reports back through the
 * TransferView methods, and a successful reply rewrites the balances of the selected cards.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer;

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
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.GiftCard;
import com.zaldalor.model.GiftCardSummary;
import com.zaldalor.punchorello.staging.GiftCard.transfer.model.TransferRequest;
import com.zaldalor.punchorello.staging.GiftCard.transfer.presenter.TransferPresenter;
import com.zaldalor.punchorello.staging.GiftCard.transfer.presenter.TransferPresenterImpl;
import com.zaldalor.punchorello.staging.GiftCard.transfer.validation.TransferValidator;
import com.zaldalor.punchorello.staging.GiftCard.transfer.view.TransferView;

import java.util.List;

public class TransferBalanceFragment extends Fragment implements View.OnClickListener, GiftCardAdapter.CardSelectListener, TransferView {

    private EditText fromCardEdit, toCardEdit;

    /**
     * Passed to each GiftCardDialog and updated in place when new balances arrive.
     */
    private GiftCardSummary cardList;
    private BrandSettings vendor;
    private Button cancelButton, submitButton;

    private TransferPresenter presenter;

    private LoadingDialog progressDialog;

    /**
     * Positions in cardList.getCards(); both start at 0, so at first the from and to fields show
     * the same first card.
     */
    private int fromIndex = 0, toIndex = 0;

    /**
     * Both objects go in as Serializable arguments, so they are restored with the fragment when
     * the system recreates it.
     */
    public static TransferBalanceFragment newInstance(GiftCardSummary cardList, BrandSettings vendor) {
        TransferBalanceFragment fragment = new TransferBalanceFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift_card", cardList);
        args.putSerializable("vendor", vendor);
        fragment.setArguments(args);
        return fragment;
    }

    private GiftCardDialog fromDialog, toDialog;

    private PriceFormatter formatter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formatter = new PriceFormatter();
        // The fragment must come from newInstance, since onCreateView and submit read cardList and
        // vendor without null checks.
        if (getArguments() != null) {
            cardList = (GiftCardSummary) getArguments().getSerializable("gift_card");
            vendor = (BrandSettings) getArguments().getSerializable("vendor");
        }
        presenter = new TransferPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View view = inflater.inflate(R.layout.fragment_transfer_balance, container, false);

        fromCardEdit = (EditText) view.findViewById(R.id.fragment_transfer_balance_from_gift_card_edittext);
        // Needs at least one card. Each field shows the card number, two spaces, the currency
        // symbol and the balance formatted by PriceFormatter; onTransGiftCardBalanceSuccess and
        // onCardSelected rebuild the same text.
        fromCardEdit.setText(cardList.getCards().get(fromIndex).getGift_card_no()
                + "  " + cardList.getCards().get(fromIndex).getCurrency_symbol()
                + formatter.twoDigitBehindDecimal(cardList.getCards().get(fromIndex).getBalance()));
        fromCardEdit.setOnClickListener(this);

        toCardEdit = (EditText) view.findViewById(R.id.fragment_transfer_balance_to_gift_card_edittext);
        toCardEdit.setText(cardList.getCards().get(toIndex).getGift_card_no()
                + "  " + cardList.getCards().get(toIndex).getCurrency_symbol()
                + formatter.twoDigitBehindDecimal(cardList.getCards().get(toIndex).getBalance()));
        toCardEdit.setOnClickListener(this);

        cancelButton = (Button) view.findViewById(R.id.fragment_transfer_balance_cancel_button);
        cancelButton.setOnClickListener(this);
        submitButton = (Button) view.findViewById(R.id.fragment_transfer_balance_submit_button);
        submitButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onTransGiftCardBalanceSuccess(List<GiftCard> giftCards, ErrorInfo errorInfo) {
        // Only the two selected cards are refreshed; returned cards that match neither are
        // ignored. For example, with from on card id A, to on B and a reply [A, B], i=0 updates
        // the from field and i=1 the to field. If from and to are the same card, one entry updates
        // both fields.
        for(int i = 0; i< giftCards.size(); i++){
            // Card ids are compared ignoring case.
            if(cardList.getCards().get(fromIndex).getGift_card_id().equalsIgnoreCase(giftCards.get(i).getGift_card_id())){
                cardList.getCards().get(fromIndex).setBalance(giftCards.get(i).getBalance());
                fromCardEdit.setText(cardList.getCards().get(fromIndex).getGift_card_no()
                        + "  " + cardList.getCards().get(fromIndex).getCurrency_symbol()
                        + formatter.twoDigitBehindDecimal(cardList.getCards().get(fromIndex).getBalance()));
            }

            if(cardList.getCards().get(toIndex).getGift_card_id().equalsIgnoreCase(giftCards.get(i).getGift_card_id())){
                cardList.getCards().get(toIndex).setBalance(giftCards.get(i).getBalance());
                toCardEdit.setText(cardList.getCards().get(toIndex).getGift_card_no()
                        + "  " + cardList.getCards().get(toIndex).getCurrency_symbol()
                        + formatter.twoDigitBehindDecimal(cardList.getCards().get(toIndex).getBalance()));
            }
        }

        // The message of the returned ErrorInfo is shown even on success.
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // A transfer still in flight is cancelled, so its reply never reaches a detached view.
        presenter.onScreenPause();
        super.onDestroy();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // One LoadingDialog is created lazily and reused for later requests; the request type is
        // not used.
        if(progressDialog == null) progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
            // Does nothing if showProgress never ran.
            if(progressDialog != null) progressDialog.dismiss();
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fragment_transfer_balance_from_gift_card_edittext:
                // A new dialog is made on each tap; its tag 0 comes back as the type in
                // onCardSelected and selects the from side.
                fromDialog = new GiftCardDialog(getActivity());
                fromDialog.build(cardList, 0, this).show();
                break;
            case R.id.fragment_transfer_balance_to_gift_card_edittext:
                toDialog = new GiftCardDialog(getActivity());
                // Tag 1 marks the destination side.
                toDialog.build(cardList, 1, this).show();
                break;
            case R.id.fragment_transfer_balance_cancel_button:
                // Leaves by popping the back stack without sending anything.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.fragment_transfer_balance_submit_button:
                GlobalState store = GlobalState.instance;
                // The auth key and contact id come from the user info JSON held in GlobalState.
                CustomerProfile2 profile = new Gson().<CustomerProfile2>fromJson(
                        store.getValidUserInfo(), CustomerProfile2.class);
                // Carries the card numbers, not ids, of the two selected cards, plus the vendor
                // id.
                TransferRequest request = new TransferRequest(profile.getAuth_key(), profile.getContact_id(),
                        cardList.getCards().get(fromIndex).getGift_card_no(), cardList.getCards().get(toIndex).getGift_card_no(),
                        vendor.getVendor_id());
                TransferValidator validator = new TransferValidator(getActivity());
                // The validator sees both selected GiftCard objects as well as the request; if it
                // returns false, no request is made.
                if (validator.validate(request, cardList.getCards().get(fromIndex), cardList.getCards().get(toIndex)))
                    presenter.requestTransferGiftCardBalance(request);
                break;
        }
    }

    @Override
    public void onCardSelected(int type, int index) {
        // The type is the tag given to the dialog in onClick, and any other value is ignored. The
        // matching fromDialog or toDialog was set in onClick when that dialog was opened.
        switch (type) {
            case 0:
                fromIndex = index;
                fromDialog.dismiss();
                fromCardEdit.setText(cardList.getCards().get(fromIndex).getGift_card_no()
                        + "  " + cardList.getCards().get(fromIndex).getCurrency_symbol()
                        + formatter.twoDigitBehindDecimal(cardList.getCards().get(fromIndex).getBalance()));
                break;
            case 1:
                toIndex = index;
                toDialog.dismiss();
                toCardEdit.setText(cardList.getCards().get(toIndex).getGift_card_no()
                        + "  " + cardList.getCards().get(toIndex).getCurrency_symbol()
                        + formatter.twoDigitBehindDecimal(cardList.getCards().get(toIndex).getBalance()));
                break;
        }
    }
}
