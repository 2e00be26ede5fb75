/*
 * Map page of OtherStoreMapAndListActivity: one marker per store of the program, the camera fitted
 * over them, and, once a location fix exists, a "my location" marker. A directions request from
 * the list page (newInstanceWithDirection) draws the driving route from the fix to the store, the
 * same way as SearchedStore's RewardStoreMapFragment. Without the Google Maps app the install
 * prompt shows instead of the map.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zaldalor.dialog.GpsAlertDialog;
import com.zaldalor.directions.DirectionsResult;
import com.zaldalor.enlite.R;
import com.zaldalor.model.RewardStoreList2;
import com.zaldalor.model.StoreInfo2;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapFragment;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles its own install button and the asynchronous map. State is set in onCreate, then
 * onCreateView, then onMapReady, and location updates may arrive in between.
 */
public class OtherStoreMapFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Found in onCreateView from the inflated layout's child fragments.
     */
    SupportMapFragment mapFragment;
    /**
     * Static like RewardStoreMapFragment's fix, so a fix survives across instances.
     */
    private static Location myLocation;
    /**
     * Set only when the Maps app is installed; otherwise it stays null and showMyLocation draws
     * nothing.
     */
    private GoogleMap googleMap;
    private List<StoreInfo2> storeList;
    /**
     * True when the screen was opened from the reward card's map button (flavours 1 and 2): the
     * map then looks for the user's location at once.
     */
    private boolean clickMapButtonStatus;

    private LinearLayout noMapLayout;
    /**
     * Non-null exactly while updates are requested. startLocationUpdates uses it to avoid
     * registering twice, and the listener, onDestroyView and the no-provider branch set it back to
     * null.
     */
    private LocationManager locationManager;
    private LocationListener listener;
    private GpsAlertDialog gpsSetDialog;
    /**
     * Belongs to this instance, while the fix is static; showMyLocation checks it so a second call
     * adds no second marker.
     */
    Marker currentLocationMarker;
    /**
     * The last drawn route; it is removed before the next one is added, so only one route shows.
     */
    Polyline routePolyline;
    /**
     * A directions request waiting for the first location fix.
     */
    private StoreInfo2 pendingDestination;

    /**
     * Arguments travel in the Bundle, so they are restored when the system re-creates the
     * fragment.
     */
    public static OtherStoreMapFragment newInstance(RewardStoreList2 rewardStoreList, Boolean clickMapButtonStatus) {
        OtherStoreMapFragment fragment = new OtherStoreMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("rewardStoreList", rewardStoreList);
        args.putBoolean("click_map_button_status", clickMapButtonStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole store list arrives as one Serializable RewardStoreList2 from newInstance.
        storeList = ((RewardStoreList2) getArguments().getSerializable("rewardStoreList")).getRewardStoreList();
        clickMapButtonStatus = getArguments().getBoolean("click_map_button_status");
        // A location handed over by the reward card screen counts as a fix.
        if (OtherStoreMapAndListActivity.lastLocation != null) {
            // Replaces any fix kept from an earlier instance, since myLocation is static.
            myLocation = OtherStoreMapAndListActivity.lastLocation;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_store_map, parent, false);

        noMapLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_store_map_no_map_layout);
        Button installButton = (Button) view.findViewById(R.id.common_no_map_layout_install_button);
        installButton.setOnClickListener(this);

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_reward_store_map_fragment);
        // The map arrives later in onMapReady, so googleMap is null until then.
        mapFragment.getMapAsync(this);

        // Location is only requested up front when the screen was opened from the map button and
        // no fix exists; otherwise it waits for a directions request.
        if (clickMapButtonStatus && myLocation == null) {
            startLocationUpdates();
        }
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (isGoogleMapsInstalled()) {
            this.googleMap = googleMap;
            // Markers and the camera move wait until the map has loaded, because a bounds camera
            // update needs a laid-out map.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    addStoreMarkers();
                }
            });
        } else {
            // Shows the install prompt; googleMap stays null, so later marker and route calls do
            // nothing or fail inside their own guards.
            noMapLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addStoreMarkers() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (StoreInfo2 store : storeList) {
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapicon))
                    .position(storePosition(store))
                    .title(store.getStore_name())
                    .snippet(store.getAddress_block()));
            // Every store widens the bounds used for the camera fit below.
            boundsBuilder.include(marker.getPosition());
        }
        // Several stores are fitted with 100 px padding, a single one is centred at zoom 16.
        if (storeList.size() > 1) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
        } else if (!storeList.isEmpty()) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(storePosition(storeList.get(0)), 16));
        }
        // Adds the fix marker now if a fix already exists; otherwise the location listener adds it
        // later.
        showMyLocation();
    }

    private LatLng storePosition(StoreInfo2 store) {
        // Coordinates arrive as strings; a value that is not a number throws NumberFormatException
        // here.
        return new LatLng(Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude()));
    }

    private void showMyLocation() {
        // Needs both a map and a fix. It is called from marker setup, directions requests and the
        // listener, so the marker appears once, whichever of these comes last.
        if (googleMap != null && myLocation != null && currentLocationMarker == null) {
            currentLocationMarker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location_white_2x))
                    .position(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()))
                    .title("my location"));
        }
    }

    /**
     * Called by the host when the list page asks for directions to storeInfo; storeList is the list
     * the request came from, which this map already shows. Without a location fix the route is
     * drawn once the first fix arrives.
     */
    public void newInstanceWithDirection(StoreInfo2 storeInfo, List<StoreInfo2> storeList) {
        // With a fix, the route is requested at once, after making sure the fix marker is shown.
        if (myLocation != null) {
            showMyLocation();
            requestRoute("driving", new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), storePosition(storeInfo));
        } else {
            // Only one store can wait: a second request before the fix replaces the first.
            pendingDestination = storeInfo;
            // Does nothing if updates are already running from an earlier call.
            startLocationUpdates();
        }
    }

    private void requestRoute(String transportMode, LatLng originLatLng, LatLng destinationLatLng) {
        // A separate Retrofit instance for the directions base url, built anew for each request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitFactory.directionsBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        // Origin and destination go as "lat,lng" text built by concatenation, e.g. "40.7,-74.0".
        Call<DirectionsResult> call = apiService.getDistanceDurationWithTwoPoint("metric", originLatLng.latitude + "," + originLatLng.longitude,
                destinationLatLng.latitude + "," + destinationLatLng.longitude, "false", transportMode);
        call.enqueue(new Callback<DirectionsResult>() {
            @Override
            public void onResponse(Call<DirectionsResult> call, Response<DirectionsResult> response) {
                try {
                    // An empty route list still replaces the old line, leaving an empty polyline.
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }
                    // Route 0 is the one the directions service recommends.
                    List<LatLng> polylineList = new ArrayList<>();
                    if (!response.body().getRoutes().isEmpty()) {
                        polylineList = RewardStoreMapFragment.decodePolyline(response.body().getRoutes().get(0).getOverviewPolyline().getPoints());
                    }
                    // Retrofit on Android delivers this callback on the main thread, so the map
                    // can be changed here. A null map or body throws and is only logged.
                    routePolyline = googleMap.addPolyline(new PolylineOptions().addAll(polylineList).width(20).color(Color.BLUE));
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionsResult> call, Throwable t) {
                // A failed call leaves any earlier route on the map.
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * GPS is preferred, the network provider is the fallback; with neither enabled the GPS dialog
     * is shown instead.
     */
    private void startLocationUpdates() {
        // Prevents a second listener from being registered while one is active.
        if (locationManager != null) {
            return;
        }
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!isGpsEnabled && !isNetworkEnabled) {
            // Reset so that a later call checks the providers again.
            locationManager = null;
            // The dialog is created once and shown again on later calls.
            if (gpsSetDialog == null) {
                gpsSetDialog = new GpsAlertDialog(getActivity());
            }
            gpsSetDialog.setUpDialog().show();
        } else {
            listener = new LocationUpdateListener();
            // Updates come at most every 35 s or 100 m, but the listener removes itself after the
            // first fix.
            locationManager.requestLocationUpdates(isGpsEnabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                    35000, (float) 100.0, listener);
        }
    }

    private boolean isGoogleMapsInstalled() {
        try {
            // Throws NameNotFoundException when the Maps package is absent, which is how this
            // check detects it.
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_no_map_layout_install_button:
                // Opens the Play Store page for Maps and closes the host activity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps")));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops updates still running when the view goes, so the listener does not outlive it.
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
            locationManager = null;
        }
    }

    /**
     * One-shot: the first fix is kept, shown on the map and used for a waiting directions request.
     */
    private class LocationUpdateListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Static, so later instances start with this fix.
            myLocation = location;
            // One fix is enough; setting the manager to null lets startLocationUpdates register
            // again later.
            locationManager.removeUpdates(this);
            locationManager = null;
            showMyLocation();
            if (pendingDestination != null) {
                // Cleared before the call, so newInstanceWithDirection, which now sees a fix,
                // requests the route once instead of queueing it again.
                StoreInfo2 destination = pendingDestination;
                pendingDestination = null;
                newInstanceWithDirection(destination, storeList);
            }
        }

        /**
         * Provider changes are ignored; a disabled provider simply never delivers a fix.
         */
        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
