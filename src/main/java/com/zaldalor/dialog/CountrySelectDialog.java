/*
 * Lets the user pick a country from a list loaded through a presenter and shown in a list inside
 * an alert. setUp must run first: it stores the selection listener, builds the dialog and binds
 * the progress, error and list views that every later call uses. getCountries either asks the
 * presenter for the list or, once a list has been received, redraws the cached copy. The presenter
 * answers through the CountriesListener callbacks, which toggle the progress and error layouts,
 * report the default country and fill the list; row selections go from the adapter straight to the
 * listener.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaldalor.adapters.CountriesAdapter;
import com.zaldalor.callbacks.CountriesListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnCountryCodeListener;
import com.zaldalor.model.Country;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.CountriesView;
import com.zaldalor.request2.CountriesPresenter;

import java.util.ArrayList;
import java.util.List;

public class CountrySelectDialog extends ContextWrapper implements View.OnClickListener, CountriesListener {

    AlertDialog dialog;

    private List<Country> countries = new ArrayList<>();
    private RecyclerView countryRecycler;
    CountriesAdapter countryAdapter;
    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private Button retryButton;
    private RecyclerView.ItemDecoration dividerDecoration;

    /**
     * Matched case-insensitively against each loaded country to report a default; setCountryCode
     * changes it, and application id 2 forces it to CAN.
     */
    private String countryCode = "USA";

    OnCountryCodeListener selectionListener;

    /**
     * Created with this object, which receives the presenter's results through the
     * CountriesListener methods below.
     */
    private CountriesView countryPresenter = new CountriesPresenter(this);


    public CountrySelectDialog(Context base) {
        super(base);
    }

    public AlertDialog setUp(OnCountryCodeListener selectionListener){
        this.selectionListener = selectionListener;
        dialog = new AlertDialog.Builder(this).setTitle("Select Country").create();

        View dialogView = View.inflate(this, R.layout.dialog_phone_format, null);
        countryRecycler = (RecyclerView) dialogView.findViewById(R.id.dialog_phone_format_phone_code_recyclerview);
        progressLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_phone_format_progress_layout);
        noNetworkLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_phone_format_no_network_layout);
        // Taps on the no-network and connection-issue layouts also reach onClick and trigger a
        // reload.
        noNetworkLayout.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_phone_format_connection_issue_layout);
        connectionIssueLayout.setOnClickListener(this);
        retryButton = (Button) dialogView.findViewById(R.id.common_connection_issue_layout_retry_button);
        retryButton.setOnClickListener(this);

        dialog.setView(dialogView);
        return dialog;
    }

    public void getCountries(final OnCountryCodeListener selectionListener) {
        // An empty cache means no list has been received yet, or the last result was empty, so a
        // request is made. Otherwise the cached list is redrawn without a request, and
        // defaultCountryCode is not reported again.
        if (countries.isEmpty()) {
            countryPresenter.requestCountries();
        }else{
            progressLayout.setVisibility(View.GONE);
            countryRecycler.setVisibility(View.VISIBLE);
            populateCountries(this.countries);
        }
    }

    public void setCountryCode(String code){
        // Only lists loaded after this call are matched against the new code, since a cached list
        // is redrawn without matching.
        Log.e("country code", code);
        this.countryCode = code;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }


    @Override
    public void onCountriesSuccess(List<Country> variables) {

        // Cached so later getCountries calls skip the request.
        countries = variables;
        // Application id 2 overrides any code set earlier, including one from setCountryCode;
        // other ids keep the current code.
        switch (new FlavorContext(this).getApplicationId()){
            case 2:
                countryCode = "CAN";
                break;
        }
        // Every country whose code matches is reported, so duplicate codes give one callback each
        // and no match gives none; with code USA, a country coded usa is reported.
        for(Country country : variables){
            if(country.getCountry_code().equalsIgnoreCase(countryCode)){
                this.selectionListener.defaultCountryCode(country);
            }
        }
        populateCountries(variables);
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Called by the presenter around the request; populateCountries also hides this layout
        // when it draws the list.
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Stays visible until a retry-button click hides it.
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {

    }

    /**
     * Each call replaces the previous divider decoration, so repeated loads keep a single divider.
     */
    private void populateCountries(List<Country> countries){

        progressLayout.setVisibility(View.GONE);
        countryRecycler.setVisibility(View.VISIBLE);

        // Layout manager, animator, divider and a fresh adapter are set on every call, so the
        // recycler shows exactly the list passed in.
        CustomLayoutManager countriesLayoutManager = new CustomLayoutManager(this);
        countryRecycler.setHasFixedSize(true);
        countryRecycler.setLayoutManager(countriesLayoutManager);
        countryRecycler.setItemAnimator(new DefaultItemAnimator());
        Drawable drawable = null;
        // The theme-aware getDrawable overload exists from API 21; older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(R.drawable.divider, getTheme());
        }else{
            drawable = getResources().getDrawable(R.drawable.divider);
        }
        if (dividerDecoration != null) {
            countryRecycler.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new DividerItemDecoration(drawable, false, true);
        countryRecycler.addItemDecoration(dividerDecoration);
        // The selection listener goes to the adapter, so row taps reach it directly rather than
        // through this class.
        countryAdapter = new CountriesAdapter(this, countries, this.selectionListener);
        countryRecycler.setAdapter(countryAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the retry button hides the connection-issue layout before reloading; taps on
            // either layout reload while it stays as it is.
            case R.id.common_connection_issue_layout_retry_button:
                connectionIssueLayout.setVisibility(View.GONE);
                getCountries(this.selectionListener);
                break;
            default:
                getCountries(this.selectionListener);
                break;
        }
    }
}
