/*
 * Collects a gift card number and PIN, validates them, and sends a connect request through
 * ConnectPresenter, implementing ConnectGiftCardView so the presenter can call back with progress,
 * errors and success. onCreate builds the presenter and reads the card and brand from the
 * arguments, onCreateView binds the fields and buttons, and onActivityCreated runs
 * GiftCardInitializer against the activity. The application id from FlavorContext picks both the
 * validator used on submit and the length limit on the card number field. On success the fields
 * are cleared, the activity returns result code 5 and finishes, and onDestroy tells the presenter
 * the screen is going away.
 */
package com.zaldalor.punchorello.staging.GiftCard.connectcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.GiftCardSummary;
import com.zaldalor.punchorello.staging.GiftCard.connect.ConnectGiftCardPresenter;
import com.zaldalor.punchorello.staging.GiftCard.connect.ConnectPresenter;
import com.zaldalor.punchorello.staging.GiftCard.connectview.ConnectGiftCardView;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectRequest;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectResponse;
import com.zaldalor.punchorello.staging.GiftCard.prefill.GiftCardInitializer;
import com.zaldalor.punchorello.staging.GiftCard.validation.CardAndPinValidator;
import com.zaldalor.punchorello.staging.GiftCard.validation.CardNumberValidator;

public class ConnectGiftCardFragment extends Fragment implements TextWatcher, View.OnClickListener, ConnectGiftCardView
{
    private Button submitButton;
    private Button cancelButton;
    private EditText cardNumberEditText;
    private EditText pinEditText;
    private LoadingDialog progressDialog;
    private GiftCardSummary giftCard;
    private BrandSettings vendor;
    /**
     * Created in onCreate with this fragment as its view, and it calls back into the
     * ConnectGiftCardView methods below.
     */
    private ConnectPresenter presenter;

    /**
     * Uses the same argument keys as ManageGiftCardFragment; vendor must not be null for a submit,
     * because onClick reads its vendor id.
     */
    public static ConnectGiftCardFragment newInstance(GiftCardSummary giftCard1, BrandSettings vendor1)
    {
        ConnectGiftCardFragment fragment = new ConnectGiftCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift_card", giftCard1);
        bundle.putSerializable("vendor", vendor1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        GiftCardInitializer giftCardInitializer = new GiftCardInitializer();
        giftCardInitializer.createInitialRule(getActivity(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built in onCreate, which runs once per fragment instance, not in onCreateView, which can
        // run again, so one presenter serves the fragment for its whole life.
        this.presenter = new ConnectGiftCardPresenter(this);
        if (getArguments() != null)
        {
            giftCard = (GiftCardSummary) getArguments().getSerializable("gift_card");
            vendor = (BrandSettings) getArguments().getSerializable("vendor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_connect_gift_card, container, false);
        cardNumberEditText = (EditText) view.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext);
        // Only the card number field has the watcher, so afterTextChanged resets that field's
        // length limit after each edit.
        cardNumberEditText.addTextChangedListener(this);
        pinEditText = (EditText) view.findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext);
        cancelButton = (Button) view.findViewById(R.id.fragment_connect_gift_card_cancel_button);
        cancelButton.setOnClickListener(this);
        submitButton = (Button) view.findViewById(R.id.fragment_connect_gift_card_submit_button);
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy()
    {
        // A connect call still in flight is cancelled, so its reply never reaches a detached view.
        presenter.onScreenPause();
        super.onDestroy();
    }

    @Override
    public void showProgress(RequestType requestType)
    {
        // The dialog is created on the first request and reused for every later show.
        if (progressDialog == null)
        {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType)
    {
        // A dismiss that comes before any show finds no dialog and does nothing.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo)
    {
        // Both error callbacks show just the ErrorInfo message as a short toast, and requestType
        // is not used.
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo)
    {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void connectToAGiftCardSuccess(ConnectResponse connectResponse, ErrorInfo errorInfo)
    {
        // The success message text is taken from errorInfo, not from connectResponse; result code
        // 5 with an empty Intent goes back to whoever started this activity before it closes.
        cardNumberEditText.setText("");
        pinEditText.setText("");
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        getActivity().setResult(5, intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fragment_connect_gift_card_cancel_button:
                // Cancel pops the fragment back stack rather than finishing, so the activity
                // returns to its previous fragment.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.fragment_connect_gift_card_submit_button:
                GlobalState globalState = GlobalState.instance;
                Gson gson = new Gson();
                // The signed-in user's profile is kept as JSON in GlobalState, and Gson rebuilds
                // it to supply the auth key and contact id for the request.
                CustomerProfile2 userInfo = gson.fromJson(globalState.getValidUserInfo(), CustomerProfile2.class);
                // The raw text of both fields goes into the request, and the chosen validator
                // checks it before anything is sent.
                ConnectRequest data = new ConnectRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                        cardNumberEditText.getText().toString(), pinEditText.getText().toString(), vendor.getVendor_id());
                FlavorContext flavorContext = new FlavorContext(getActivity());
                // Id 2 checks only the card number; the other ids check card and PIN.
                switch (flavorContext.getApplicationId())
                {
                    case 2:
                    {
                        CardNumberValidator validator = new CardNumberValidator(getActivity());
                        // If validation fails, the presenter is never called and no request is
                        // made.
                        if (validator.validate(data))
                        {
                            presenter.connectToAGiftCard(data);
                        }
                    }
                    break;
                    // Case 1 falls through to default, so every id other than 2, including unknown
                    // ones, uses CardAndPinValidator.
                    case 1:
                    default:
                    {
                        CardAndPinValidator validator = new CardAndPinValidator(getActivity());
                        if (validator.validate(data))
                        {
                            presenter.connectToAGiftCard(data);
                        }
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // The filter is replaced after every edit, so the limit follows the current first
        // character.
        FlavorContext flavorContext = new FlavorContext(getActivity());
        switch (flavorContext.getApplicationId())
        {
            case 2:
            {
                InputFilter[] inputFilters = new InputFilter[1];
                inputFilters[0] = new InputFilter.LengthFilter(20);
                cardNumberEditText.setFilters(inputFilters);
            }
            break;
            default:
            {
                // For example "P1234" allows up to 17 characters, "p" counts the same, and "1234"
                // allows 16; id 2 always allows 20.
                if (cardNumberEditText.getText().toString().startsWith("P") || cardNumberEditText.getText().toString().startsWith("p"))
                {
                    InputFilter[] inputFilters = new InputFilter[1];
                    inputFilters[0] = new InputFilter.LengthFilter(17);
                    cardNumberEditText.setFilters(inputFilters);
                } else
                {
                    InputFilter[] inputFilters = new InputFilter[1];
                    inputFilters[0] = new InputFilter.LengthFilter(16);
                    cardNumberEditText.setFilters(inputFilters);
                }
            }
        }
    }
}
