/*
 * Shows a list of promotions handed in through the fragment arguments, and shows server messages
 * for promotion requests. newInstance stores the list in a Bundle. onCreateView reads it back,
 * inflates the layout, and then does one of two things: it sets up the RecyclerView with an
 * adapter sized to the screen width less 20 dp, or, for an empty list, it shows the no-promotion
 * layout instead. The fragment is also the progress and response listener for the add and discard
 * presenters built during setup, and it turns their callbacks into a loading dialog and short
 * toasts. Activity results either update one adapter row or are passed up to the host activity.
 */
package com.zaldalor.punchorello.staging.Promotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldalor.adapters.PromotionAdapter2;
import com.zaldalor.callbacks.ValidatedResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.contract.PromotionDiscardContract;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Promotion;
import com.zaldalor.model.PromotionList;
import com.zaldalor.presenter.PromotionDiscardPresenter;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.presenter.AddPromotionInteractor;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.presenter.AddPromotionRequester;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.view.AddPromotionView;

import java.util.ArrayList;
import java.util.List;

public class PromotionOnlyFragment extends Fragment implements View.OnClickListener, AddPromotionView, ValidatedResponseListener {

    private RecyclerView recyclerView;
    /**
     * Deserialized from the arguments in onCreateView; its list becomes promotions.
     */
    private PromotionList promotionListHolder;
    /**
     * Starts empty but is replaced in onCreateView by the list from the arguments, and the adapter
     * is given this same reference.
     */
    private List<Promotion> promotions = new ArrayList<>();

    /**
     * Holds the most recently created dialog, so showProgress can dismiss it before making another
     * and dismissProgress can close it; null until the first showProgress.
     */
    private LoadingDialog loadingDialog;
    private LinearLayout noPromotionLayout;

    /**
     * Created only when the list is non-empty; updateInMyPromotion reads and refreshes rows
     * through it.
     */
    private PromotionAdapter2 adapter;

    /**
     * Both presenters are created in setupRecyclerView, so they stay null when the fragment starts
     * with an empty list.
     */
    private AddPromotionInteractor addPresenter;
    /**
     * Created in onCreate, which runs before onCreateView, and consulted on every click.
     */
    private NetworkChecker networkUtil;
    private PromotionDiscardContract discardPresenter;

    //region ----------------Fragment lifecycle--------------------------------
    public PromotionOnlyFragment() {
    }

    /**
     * The list travels as a Serializable under the "promotionListHolder" key, which onCreateView
     * reads back with the same key, so both must change together. Passing it through arguments
     * lets the framework restore it when it recreates the fragment.
     */
    public static PromotionOnlyFragment newInstance(PromotionList promotionList) {
        PromotionOnlyFragment fragment = new PromotionOnlyFragment();
        //Adding all the information to fragment
        Bundle args = new Bundle();
        args.putSerializable("promotionListHolder", promotionList);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs after the fragment is attached, so getActivity() is available here.
        networkUtil = new NetworkChecker(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assumes the fragment was made through newInstance; without arguments getArguments()
        // would be null.
        promotionListHolder = (PromotionList) getArguments().getSerializable("promotionListHolder");
        promotions = promotionListHolder.getPromotionList();
        View view = inflater.inflate(R.layout.fragment_promotion_only_v2, container, false);

        //initiate the UI
        bindViews(view);

        //bind view with data
        //setup the RecyclerView
        if (!promotions.isEmpty()){
            setupRecyclerView();
        } else {
            // Empty list: the RecyclerView is hidden and never set up, leaving adapter and both
            // presenters null.
            recyclerView.setVisibility(View.GONE);
            noPromotionLayout.setVisibility(View.VISIBLE);
        }


        return view;
    }


    /**
     * Caches the two views that onCreateView toggles, so it must run before the empty check, which
     * touches both; the returned view is the one passed in.
     */
    private View bindViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_promotion_only_recyclerview);
        noPromotionLayout = (LinearLayout) view.findViewById(R.id.fragment_promotion_only_no_promotion_layout);
        return view;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The RecyclerView's own size does not depend on its item count, so it can skip a full
        // re-layout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Item width in pixels is the screen width minus 20 dp converted to pixels; e.g. a 720 px
        // wide screen at density 2.0 gives 720 - 40 = 680, which reaches the adapter as the int
        // 680 after the string round trip.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        String size2 = String.valueOf(Math.round(size.x - dpToPx(20)));

        // The adapter receives the same list object held in promotions, and this fragment as its
        // last argument.
        adapter = new PromotionAdapter2(getActivity(), promotions, Integer.parseInt(size2), this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The add requester reports back to this fragment through AddPromotionView; the discard
        // presenter is also handed the fragment.
        addPresenter = new AddPromotionRequester(this);
        discardPresenter = new PromotionDiscardPresenter(this);
    }



    /**
     * Multiplies by the density and rounds to the nearest int; e.g. 20 dp at density 1.5 gives 30
     * px.
     */
    private int dpToPx(int dps) {
        // Density here is the logical display density; e.g. 320 dpi bucket gives 2.0.
        float density = getActivity().getResources().getDisplayMetrics().density;
        int pixels = Math.round(dps * density);
        return pixels;
    }
    //endregion

    //region --------------------Apply Promotion Listeners--------------

    @Override
    public void onClick(View view) {


        // A click is handled only when NetworkChecker reports a connection; otherwise the
        // no-network string is shown as a short toast.
        if (networkUtil.isNetworkAvailable()) {

            switch (view.getId()) {


            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }


    //endregion

    //region Response listener
    @Override
    public void showProgress(RequestType type) {
        // A new dialog is made on each call; any earlier one is dismissed first.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void dismissProgress(RequestType type) {
        // Closes the current dialog but keeps the reference, so a later showProgress dismisses it
        // again before replacing it; the request type is ignored.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo error) {
        // Shows the error's message whatever the request type.
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(RequestType type, ErrorInfo errorInfo) {
        // Only add-to-my-promotion and discard results produce a toast, showing the server message
        // from the ErrorInfo; other request types are ignored.
        switch (type) {

            case ADD_TO_MY_PROMOTION:
                Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;

            case SET_PROMOTION_DISCARD:
                Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo error) {
        // Same split as onSuccess: only the add and discard types show their error message.
        switch (type) {

            case ADD_TO_MY_PROMOTION:
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                break;

            case SET_PROMOTION_DISCARD:
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so any activity started from here that
        // returns these codes is handled.
        switch (resultCode) {

            case Activity.RESULT_OK:
                //Do some action after update mypromotion view
                if (data != null) {
                    // Reads the row index and its new in-my-promotion value from the extras; a
                    // missing index comes back as -1.
                    updateInMyPromotion(data.getIntExtra("promotion_position", -1), data.getStringExtra("in_my_promotion"));
                }

                break;

            case 3:
                //Update mypromotion layout
                Intent intent = new Intent();
                // Result code 3 is forwarded to the host activity with an empty Intent, so it
                // reaches whoever started that activity once it finishes.
                super.getActivity().setResult(3, intent);
                break;
        }
    }

    /**
     * Updates the Promotion at position in the adapter's data with the new flag, and
     * notifyItemChanged rebinds just that row; requires setupRecyclerView to have run, since
     * adapter is set only there.
     */
    private void updateInMyPromotion(int position, String is_my_promotion) {
        Promotion p = (Promotion) adapter.getData().get(position);
        p.setIn_my_promotion(is_my_promotion);
        adapter.notifyItemChanged(position);
        if (promotions.isEmpty()) {
            adapter.notifyItemChanged(position);
        }
    }

    //endregion

    //region Add To Promotion Listener
    @Override
    public void onAddToMyPromotionSuccess(RequestType type, ErrorInfo errorInfo) {
        // Called by the add requester for a status of OK; shows the server message.
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
    //endregion
}
