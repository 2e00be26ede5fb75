/*
 * Shows a searchable city picker dialog. Its list comes either from a cache held in this object or
 * from a CitiesPresenter request keyed by city and state names. showCityList inflates the view and
 * then either displays the cached cities or starts a request. The presenter reports back through
 * the CityListener methods: these toggle the progress and network-issue layouts and, on success,
 * fill the RecyclerView through displayCities. The names and the loaded list persist between
 * calls, so reusing one instance avoids a second request for the same place.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zaldalor.adapters.CityAdapter;
import com.zaldalor.callbacks.CityListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnCitySelectListener;
import com.zaldalor.model.City;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.CityView;
import com.zaldalor.request.LocationRequest;
import com.zaldalor.request2.CitiesPresenter;

import java.util.ArrayList;
import java.util.List;

public class CityListDialog extends ContextWrapper implements CityListener{

    private EditText searchField;
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private LinearLayout networkIssueLayout;
    private android.support.v7.app.AlertDialog dialog;
    private CityAdapter adapter;
    /**
     * cityName and stateName hold the last requested names; together with cities they form the
     * cache that showCityList checks.
     */
    private String cityName;
    private String stateName;
    private CityView presenter;
    private OnCitySelectListener callback;
    /**
     * Starts empty, so the first showCityList call always makes a request. Afterwards it holds
     * whatever list displayCities last received.
     */
    private List<City> cities = new ArrayList<>();

    public CityListDialog(Context base, OnCitySelectListener callback) {
        super(base);
        this.callback = callback;
    }

    /**
     * Returns the dialog without showing it, so callers must call show(). The view fields are
     * reassigned on each call, so later presenter callbacks update the newest view.
     */
    public android.support.v7.app.AlertDialog showCityList(String cityName, String stateName){
        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Choose City")
                .create();
        View view = View.inflate(this, R.layout.dialog_city_option, null);
        searchField = (EditText) view.findViewById(R.id.dialog_city_option_search);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count < before means characters were removed. For example, backspacing "Van" to
                // "Va" gives before=1 and count=0. In that case resetData runs first, so the
                // shorter query is filtered against the adapter's reset data rather than the
                // narrower result.
                if (count<before) {
                    adapter.resetData();
                }
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.dialog_city_option_recyclerview);
        progressLayout = (LinearLayout) view.findViewById(R.id.dialog_city_option_progress_layout);
        networkIssueLayout = (LinearLayout) view.findViewById(R.id.dialog_city_option_server_network_issue_layout);

        dialog.setView(view);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int view) {
                dialog.dismiss();
            }

        });

        // Reuse the cached list when the same city and state are requested again
        if (this.cityName != null && this.stateName != null
                && this.cityName.equalsIgnoreCase(cityName) && this.stateName.equalsIgnoreCase(stateName) && !cities.isEmpty()) {

            // The comparison ignores case, so "Paris"/"TX" reuses a list cached for "paris"/"tx".
            // An empty cached list always falls through to a new request.
            displayCities(cities);

        } else {
            this.cityName = cityName;
            this.stateName = stateName;
            // A new presenter is built for each request, with this object as its listener. The
            // names are stored before the call, so the list that arrives is cached against them.
            presenter = new CitiesPresenter(this);
            presenter.postDataForCity(new LocationRequest(cityName, stateName));
        }

        return dialog;
    }

    @Override
    public void onCityLoadSuccess(List<City> cities) {
        displayCities(cities);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Both failure callbacks only reveal the network-issue layout. Progress is hidden only by
        // dismissProgress or displayCities.
        networkIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        networkIssueLayout.setVisibility(View.VISIBLE);
    }

    private void displayCities(List<City> cities){
        // Storing the list here is what fills the cache that showCityList checks.
        this.cities = cities;

        // Progress is hidden directly, so the cached path needs no dismissProgress callback.
        progressLayout.setVisibility(View.GONE);
        searchField.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        LinearLayoutManager lLayout = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        Drawable divider;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, true, true));

        // A new adapter is created each time. The search watcher reads the adapter field whenever
        // text changes, so it always filters the latest list.
        adapter = new CityAdapter(this,cities, callback);
        recyclerView.setAdapter(adapter);
    }
}
