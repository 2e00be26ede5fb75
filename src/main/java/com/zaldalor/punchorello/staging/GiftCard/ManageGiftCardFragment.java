/*
 * Shows a screen of gift card actions and reports each button tap to the hosting activity as an
 * integer code through OnGiftCardManageListener. newInstance puts the card and brand into the
 * argument bundle, onCreate reads them back, and onCreateView wires the four buttons and dims two
 * of them when there is no card. onActivityCreated then runs ManageGiftCardRuleDispatcher, which
 * finds the buttons through the activity's view tree, so it needs the view built in onCreateView.
 * onAttach requires the activity to implement the listener, and onDetach drops it.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnGiftCardManageListener;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.GiftCardSummary;
import com.zaldalor.punchorello.staging.GiftCard.rules.ManageGiftCardRuleDispatcher;

public class ManageGiftCardFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set in onAttach and cleared in onDetach; onClick dereferences it, so taps are handled only
     * while the fragment is attached.
     */
    private OnGiftCardManageListener listener;
    private GiftCardSummary giftCard;
    private BrandSettings vendor;

    /**
     * Both values are stored as Serializable under "gift_card" and "vendor", the same keys
     * onCreate reads, and the arguments bundle is kept when the framework recreates the fragment.
     */
    public static ManageGiftCardFragment newInstance(GiftCardSummary giftCard1, BrandSettings vendor1)
    {
        ManageGiftCardFragment fragment = new ManageGiftCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift_card", giftCard1);
        bundle.putSerializable("vendor", vendor1);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and a null giftCard then disables two buttons
        // in onCreateView.
        if (getArguments() != null)
        {
            giftCard = (GiftCardSummary) getArguments().getSerializable("gift_card");
            vendor = (BrandSettings) getArguments().getSerializable("vendor");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_manage_gift_cards, container, false);
        Button transferBalanceButton = (Button) view.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_button);
        transferBalanceButton.setOnClickListener(this);
        Button connectGiftCardButton = (Button) view.findViewById(R.id.fragment_manage_gift_cards_connect_a_gift_card_button);
        connectGiftCardButton.setOnClickListener(this);
        Button setDefaultGiftCardButton = (Button) view.findViewById(R.id.fragment_manage_gift_cards_set_default_gift_card_button);
        setDefaultGiftCardButton.setOnClickListener(this);
        Button doneButton = (Button) view.findViewById(R.id.fragment_manage_gift_cards_done_button);
        doneButton.setOnClickListener(this);
        // With no card, transfer balance and set default are disabled and drawn at 0.6 alpha,
        // while connect and done stay enabled.
        if (giftCard == null)
        {
            transferBalanceButton.setEnabled(false);
            transferBalanceButton.setAlpha(0.6f);
            setDefaultGiftCardButton.setEnabled(false);
            setDefaultGiftCardButton.setAlpha(0.6f);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Null is passed as data; the dispatcher acts only for application id 2 and looks the
        // buttons up through getActivity(), so it depends on the view inflated in onCreateView
        // already being in the activity.
        ManageGiftCardRuleDispatcher ruleDispatcher = new ManageGiftCardRuleDispatcher();
        ruleDispatcher.createInitialRule(getActivity(), null);
    }

    @Override
    public void onClick(View v)
    {
        // Codes sent to the listener: 1 transfer balance, 2 connect a card, 3 set default, 4 done;
        // the listener decides what each means, and any other view id is ignored.
        switch (v.getId())
        {
            case R.id.fragment_manage_gift_cards_transfer_balance_button:
                listener.onManageGiftCardButtonListener(1);
                break;
            case R.id.fragment_manage_gift_cards_connect_a_gift_card_button:
                listener.onManageGiftCardButtonListener(2);
                break;
            case R.id.fragment_manage_gift_cards_set_default_gift_card_button:
                listener.onManageGiftCardButtonListener(3);
                break;
            case R.id.fragment_manage_gift_cards_done_button:
                listener.onManageGiftCardButtonListener(4);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A host activity without the interface fails here with a RuntimeException instead of a
        // NullPointerException at the first tap.
        if (activity instanceof OnGiftCardManageListener)
        {
            listener = (OnGiftCardManageListener) activity;
        } else
        {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Clearing the reference stops the fragment from holding the old activity after it
        // detaches.
        listener = null;
    }
}
