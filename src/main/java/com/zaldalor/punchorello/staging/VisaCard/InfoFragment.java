/*
 * First Visa-card screen: it describes the card, with the Visa image drawn inline, and fills the
 * shared toolbar for brand 1. It reports to its host through `OnButtonClickListener`: code 1 for
 * back, and code 2 to open the submit screen. Code 2 is sent only when the global user has a
 * non-empty email that `InputChecker` accepts, otherwise a toast is shown. The user comes from
 * `GlobalState`, and the reward card from the fragment arguments, where it is treated as a
 * `PointCard`.
 */
package com.zaldalor.punchorello.staging.VisaCard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalor.base.InputChecker;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnButtonClickListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.PointCard;
import com.zaldalor.model.RewardProgram;

public class InfoFragment extends Fragment implements View.OnClickListener {

    private RewardProgram rewardCard;
    private OnButtonClickListener listener;
    /**
     * Application id from `FlavorContext`. Only the value 1 gets toolbar views and text here.
     */
    int brand;
    CustomerProfile2 userInfo;
    private Toolbar toolbar;
    private TextView firstNameView,
            pointsView;

    public InfoFragment() {}

    public static InfoFragment newInstance(RewardProgram rewardProgram, BrandSettings vendor) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("rewardCard", rewardProgram);
        args.putSerializable("vendor", vendor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the reward card is read back from the arguments here.
        if (getArguments() != null) {
            rewardCard = (RewardProgram) getArguments().getSerializable("rewardCard");
        }

        userInfo = GlobalState.instance.getUserInfo();
        brand = new FlavorContext(getActivity()).getApplicationId();

        // The toolbar views are looked up in the activity's layout, not the fragment's, so they
        // must already exist when `onCreate` runs. For other brands these fields stay null and the
        // next switch skips them too.
        switch (brand){
            case 1:
                toolbar = (Toolbar) getActivity().findViewById(R.id.common_toolbar_grandstay_toolbar);
                firstNameView = (TextView) getActivity().findViewById(R.id.common_toolbar_grandstay_user_first_name);
                pointsView = (TextView) getActivity().findViewById(R.id.common_toolbar_grandstay_redeem_points);
                break;
        }

        switch (brand){
            case 1:
                firstNameView.setText(getString(R.string.fragment_ngc_submit_toolbar_first_name, userInfo.getFirst_name()));
                // Casts the reward card to `PointCard` to read its balance. The formatted string
                // is parsed as HTML so markup in it is rendered.
                pointsView.setText(Html.fromHtml(getString(R.string.fragment_ngc_info_toolbar_grandpoints, ((PointCard) rewardCard).getBalance_points())));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ngc_info, container, false);

        TextView description = (TextView) view.findViewById(R.id.fragment_ngc_info_description);

        SpannableStringBuilder text = new SpannableStringBuilder();
        // The appended trailing space is the one character the image span covers. For example,
        // "abc" plus " " has length 4, so the span covers index 3 to 4 and the icon replaces the
        // space before " card" is added.
        text.append(getActivity().getString(R.string.fragment_ngc_info_text2)).append(" ");
        text.setSpan(new ImageSpan(getActivity(), R.drawable.visa_new),
                text.length() - 1,
                text.length(),
                0);
        text.append(" card");
        description.setText(text);


        Button nvgButton = (Button) view.findViewById(R.id.fragment_ngc_info_back_button);
        nvgButton.setOnClickListener(this);

        Button myVegButton = (Button) view.findViewById(R.id.fragment_ngc_info_redeem_ngc_visa_card_button);
        myVegButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_ngc_info_back_button:
                listener.onButtonClicked(1);
                break;
            case R.id.fragment_ngc_info_redeem_ngc_visa_card_button:
                // Both a non-empty email and a passing `hasEmail` check are required before the
                // submit screen opens.
                if (userInfo.getEmail().length() > 0 &&
                        new InputChecker().hasEmail(userInfo.getEmail()))
                    listener.onButtonClicked(2);
                else {
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.fragment_ngc_info_no_email_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching throws. The reference
        // is cleared again in `onDetach`.
        if (context instanceof OnButtonClickListener) {
            listener = (OnButtonClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
