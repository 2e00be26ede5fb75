/*
 * Shows a list of reward stores as markers on a Google map. It also builds custom info windows,
 * runs store actions when an info window is tapped, and can draw a driving route from the device's
 * last location fix. The store list arrives serialized in the fragment arguments and is read in
 * onCreate; onCreateView asks for the map asynchronously, and onMapReady registers the listeners
 * and info-window adapter, deferring marker placement until the map has loaded. markerStoreMap
 * links each placed marker back to its store for the adapter and click handler. A one-shot
 * location listener stores the first fix in a static field that addStoreMarkers and
 * newInstanceWithDirection read, and newInstanceWithDirection fetches a route over Retrofit and
 * draws its decoded polyline.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Geocoder;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.google.android.gms.maps.CameraUpdate;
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
import com.zaldalor.dialog.PreferredDirectionDialog;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.enlite.R;
import com.zaldalor.model.RewardStore;
import com.zaldalor.model.RewardStoreList;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.RetrofitFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RewardStoreMapFragment extends Fragment implements  View.OnClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    SupportMapFragment mapFragment;
    /**
     * Static, so the last fix is shared by every instance of this fragment in the process and
     * survives recreation; it is written only by LocationUpdateListener and stays null until the
     * first fix arrives.
     */
    private static Location mLastLocationFresh;
    /**
     * Assigned only in onMapReady, and only when the Google Maps app is installed; addStoreMarkers
     * checks it for null, but newInstanceWithDirection and the route callback use it directly.
     */
    private GoogleMap googleMap;
    private List<RewardStore> rewardStoreList;

    /**
     * Filled by addStoreMarkers with one entry per store marker; the current-location marker is
     * never put here, so lookups for it return null.
     */
    private HashMap<Marker, RewardStore > markerStoreMap = new HashMap<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Rebuilt on each addStoreMarkers call, so the camera bounds cover only the stores of the
     * latest call.
     */
    LatLngBounds.Builder boundsBuilder;
    private DisplayImageOptions displayImageOptions;

    private LinearLayout noMapLayout;
    private Button installButton;
    /**
     * Read once in onCreate from FlavorContext; the switches below branch on the values 0, 1 and
     * 2, and any other value takes none of the cases.
     */
    int applicationId;
    private LocationListener listener;
    private LocationManager locationManager = null;
    private GpsAlertDialog gpsSetDialog;
    /**
     * Holds the single route currently drawn; requestRoute removes it before adding a new one so
     * routes do not pile up.
     */
    Polyline routePolyline;
    /**
     * Tagged 100000 wherever it is created, which is how the info-window adapter tells it apart
     * from store markers tagged with their list index.
     */
    Marker currentLocationMarker;
    /**
     * Written by startLocationUpdates; if a provider check throws, the flag keeps its previous
     * value, which starts as false.
     */
    private boolean isGpsEnabled = false;
    private boolean isNetworkEnabled = false;




    /**
     * Callers must create the fragment through this factory, since onCreate reads getArguments()
     * without a null check and would fail on a fragment built with the plain constructor.
     */
    public static RewardStoreMapFragment newInstance(RewardStoreList rewardStoreListHolder) {
        RewardStoreMapFragment rewardStoreMapFragment = new RewardStoreMapFragment();
        Bundle arg= new Bundle();
        arg.putSerializable( "rewardStoreListHolder", rewardStoreListHolder);
        rewardStoreMapFragment.setArguments(arg);
        return rewardStoreMapFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        FlavorContext flavorContext = new FlavorContext(getActivity());
        applicationId = flavorContext.getApplicationId();
        // A null holder leaves rewardStoreList null, which addStoreMarkers treats as nothing to
        // place.
        RewardStoreList rewardStoreListHolder = (RewardStoreList) getArguments().getSerializable( "rewardStoreListHolder");

        if(rewardStoreListHolder!=null)
        {
            rewardStoreList = rewardStoreListHolder.getRewardStoreList();
        }

        // Initialise the shared image loader once; other screens' loads are left running
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }


        // Both caches are enabled so images loaded with these options can be reused from memory or
        // disk instead of being fetched again.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {

        View rewardListView = inflater.inflate(R.layout.fragment_reward_store_map, parent, false);

        // The inflated layout must contain a SupportMapFragment with this id in the child fragment
        // manager; otherwise mapFragment is null and getMapAsync throws.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(
                R.id.fragment_reward_store_map_fragment);
        // onMapReady is called back later, so googleMap is still null when this method returns.
        mapFragment.getMapAsync(this);

        noMapLayout = (LinearLayout) rewardListView.findViewById(R.id.fragment_reward_store_map_no_map_layout);
        installButton = (Button) rewardListView.findViewById(R.id.common_no_map_layout_install_button);
        installButton.setOnClickListener(this);


        switch (applicationId){


            case 2:

                // With no stored fix yet, location updates start here so that a fix may exist by
                // the time the markers are placed.
                if (mLastLocationFresh == null) {

                    startLocationUpdates();
                }

                else
                    Toast.makeText(getActivity(),"searching location ..",Toast.LENGTH_SHORT).show();
                break;
            case 1:
                break;
        }


        return rewardListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener so the LocationManager stops calling into this fragment after
        // it is destroyed; after a fix has arrived locationManager is already null and nothing is
        // done.
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        super.onDestroy();
    }

    /**
     * Called from the map-loaded callback, where the map has been laid out; newLatLngBounds
     * without explicit dimensions needs that layout. Each store's latitude and longitude must be
     * decimal strings, because Double.parseDouble throws on null or malformed text.
     */
    private void addStoreMarkers(List<RewardStore> list) {

        boundsBuilder = new LatLngBounds.Builder();
        if(googleMap != null){
            if(list != null){
                for(int i = 0; i < list.size(); i++){

                    Marker mMarker = googleMap.addMarker(
                            new MarkerOptions()
                                    .icon(
                                            BitmapDescriptorFactory.fromResource(
                                                    R.drawable.mapicon
                                            )
                                    )
                                    .position(
                                            new LatLng(
                                                    Double.parseDouble(
                                                            list.get(
                                                                    i
                                                            ).getLatitude()
                                                    ),
                                                    Double.parseDouble(
                                                            list.get(
                                                                    i
                                                            ).getLongitude()
                                                    )
                                            )
                                    )
                                    .title(
                                            list.get(
                                                    i
                                            ).getBrand_name()
                                    )
                                    .snippet(
                                            list.get(
                                                    i
                                            ).getAddress1()
                                                    + "\n"
                                                    + list.get(
                                                    i
                                            ).getAddress2()
                                    )
                    );

                    // Store markers are tagged with their list index, starting at 0, while the
                    // current-location marker uses 100000.
                    mMarker.setTag(i);
                    markerStoreMap.put(mMarker, list.get(i));
                    boundsBuilder.include(mMarker.getPosition());
                }


                // With two or more stores the camera fits all of them with 100 pixels of padding;
                // one store gets a fixed zoom of 16 instead, and an empty list leaves the camera
                // where it is.
                if(list.size() > 1)
                {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                            boundsBuilder.build(), 100);
                    googleMap.animateCamera(cu);
                }
                else if(!list.isEmpty())
                {
                    googleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(
                                            Double.parseDouble(
                                                    list.get(0
                                                    ).getLatitude()),
                                            Double.parseDouble(
                                                    list.get(0
                                                    ).getLongitude())
                                    ), 16
                            )
                    );
                }

                switch (applicationId){
                    case 2:
                        // The location marker is only added if a fix was already stored before the
                        // map loaded; a later fix does not add it here.
                        if(mLastLocationFresh !=null) {

                            currentLocationMarker = googleMap.addMarker(
                                    new MarkerOptions()
                                            .icon(
                                                    BitmapDescriptorFactory.fromResource(
                                                            R.drawable.ic_my_location_white_2x
                                                    )
                                            )
                                            .position(
                                                    new LatLng(
                                                            mLastLocationFresh.getLatitude(),
                                                            mLastLocationFresh.getLongitude()
                                                    )
                                            )
                                            .title(
                                                    "my location"
                                            )
                            );
                            // Tag 100000 marks the current location marker
                            currentLocationMarker.setTag(100000);

                        }


                        break;
                    case 1:
                        break;
                }




            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning false lets the map also run its default marker behaviour, which centres the
        // camera on the marker and opens its info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {


        // For the current-location marker this lookup returns null, because that marker is never
        // added to markerStoreMap.
        RewardStore tempRewardStore = markerStoreMap.get(marker);
        switch (applicationId){

            case 0:
                // Boolean.parseBoolean is true only for the text "true" in any case; null and any
                // other text count as false, so such a store falls through to the expiry check.
                if(Boolean.parseBoolean(tempRewardStore.getSpecial())){
                    Intent intent = new Intent(getActivity(), RewardCardActivity.class);
                    intent.putExtra("rewardStore", tempRewardStore);
                    startActivity(intent);

                }else{
                    // Only an is_expired value of "false", compared without regard to case, opens
                    // the reward card; any other value shows the toast, and a null value throws.
                    if(tempRewardStore.getIs_expired().equalsIgnoreCase("false")){

                        Intent intent = new Intent(getActivity(), RewardCardActivity.class);
                        intent.putExtra("rewardStore", tempRewardStore);
                        startActivity(intent);

                    }else{

                        Toast.makeText(getActivity(), "This Store does not have an Active Reward Program.", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // Case 2 has no break, so it runs the same direction-dialog code as case 1.
            case 2:


            case 1:
                PreferredDirectionDialog apd = new PreferredDirectionDialog(getActivity(),tempRewardStore);
                apd.setUpDialog(2);
                break;
        }
    }
    /**
     * Probes the package manager for the Google Maps app; the NameNotFoundException thrown for a
     * missing package is turned into false.
     */
    private boolean isGoogleMapsInstalled()
    {
        try
        {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
            return true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    @Override
    public void onClick(View v){

        switch (v.getId()){

            case R.id.common_no_map_layout_install_button:

                // Opens the store listing for the Maps app through a market URI and then finishes
                // the host activity, so the user returns to a fresh screen after installing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps")));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Without the Maps app the map is never stored and no listeners are set, so only the
        // fallback layout with the install button is shown.
        if(isGoogleMapsInstalled()){

            this.googleMap = googleMap;
            googleMap.setOnMarkerClickListener(this);
            googleMap.setOnInfoWindowClickListener(this);

            // Marker placement waits for this callback so the map has its size before the camera
            // is fitted to the store bounds.
            googleMap.setOnMapLoadedCallback(
                    new
                            GoogleMap.OnMapLoadedCallback() {


                                @Override
                                public void onMapLoaded() {

                                    addStoreMarkers(rewardStoreList);
                                }
                            }
            );


            googleMap.setInfoWindowAdapter(
                    new GoogleMap.InfoWindowAdapter() {

                        @Override
                        public View getInfoWindow(Marker marker) {
                            // Returning null from getInfoWindow keeps the default info-window
                            // frame and asks getInfoContents for the inner view.
                            View popup = null;
                            return popup;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {

                            // A new view is inflated each time an info window opens, so the
                            // visibility settings below always start from the layout's defaults.
                            View v = View.inflate(getActivity(), R.layout.infowindow_layout, null);
                            TextView tvLine1 = (TextView) v.findViewById(R.id.infowindow_store_name);
                            ImageView ivLine1 = (ImageView) v.findViewById(R.id.infowindow_reward_card_icon);
                            ImageView ivLine2 = (ImageView) v.findViewById(R.id.infowindow_promotion_icon);
                            ImageView iv2d_arrow = (ImageView) v.findViewById(R.id.activity_map_arrow);
                            switch (applicationId){


                                case 2:

                                    Picasso.with(getActivity()).load(R.drawable.promotion_circular_freshslice).into(ivLine2);
                                    Picasso.with(getActivity()).load(R.drawable.reward_color_freshslice).into(ivLine1);
                                    break;
                                case 1:
                                    break;
                            }
                            TextView tvLine2 = (TextView) v.findViewById(R.id.infowindow_store_address);
                            // Compares boxed Integer values, so a store tag equal to 100000 would
                            // also match; store tags are list indices starting at 0.
                            if(marker.getTag().equals(100000))
                            {
                                tvLine1.setText("my current location");
                                tvLine2.setText("");
                                iv2d_arrow.setVisibility(View.GONE);
                            }

                            else
                            {
                                iv2d_arrow.setVisibility(View.VISIBLE);
                                if(Boolean.parseBoolean(markerStoreMap.get(marker).getSpecial())) {
                                    ivLine2.setVisibility(View.VISIBLE);
                                } else {
                                    ivLine2.setVisibility(View.GONE);
                                }

                                // A reward program id of "0" hides the reward icon and any other
                                // number shows it; text that is not an integer makes
                                // Integer.parseInt throw.
                                if (Integer.parseInt(markerStoreMap.get(marker).getReward_program_id()) != 0) {
                                    ivLine1.setVisibility(View.VISIBLE);
                                } else {
                                    ivLine1.setVisibility(View.GONE);
                                }
                                tvLine1.setText(markerStoreMap.get(marker).getBrand_name());
                                // The snippet holds address1 and address2 joined by a newline, as
                                // set in addStoreMarkers; substring over the full length gives the
                                // whole snippet.
                                tvLine2.setText(marker.getSnippet().substring(0, marker.getSnippet().length()));

                            }

                            return v;
                        }
                    });
        }else {

            noMapLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after onMapReady has stored the map, because googleMap is used without a null
     * check. With no fix yet it only starts location updates, so the caller has to try again once
     * a fix exists.
     */
    public void newInstanceWithDirection(RewardStore destinationStore)
    {

        if (mLastLocationFresh != null) {


            // Reuses an existing location marker so repeated route requests do not stack duplicate
            // markers.
            if(currentLocationMarker==null)
            {
                currentLocationMarker = googleMap.addMarker(
                        new MarkerOptions()
                                .icon(
                                        BitmapDescriptorFactory.fromResource(
                                                R.drawable.ic_my_location_white_2x
                                        )
                                )
                                .position(
                                        new LatLng(
                                                mLastLocationFresh.getLatitude(),
                                                mLastLocationFresh.getLongitude()
                                        )
                                )
                                .title(
                                        "my location"
                                )
                );
                currentLocationMarker.setTag(100000);


            }

            LatLng destinationLatLng = new LatLng(Double.parseDouble(destinationStore.getLatitude()), Double.parseDouble(destinationStore.getLongitude()));

            // The route is always requested with the "driving" mode, from the stored fix to the
            // store's parsed coordinates.
            requestRoute("driving", new LatLng(mLastLocationFresh.getLatitude(), mLastLocationFresh.getLongitude()), destinationLatLng);
        }
        else {

            startLocationUpdates();

        }
    }

    // Decodes an encoded polyline string into a list of coordinates
    public static List<LatLng> decodePolyline(String encodedPolyline) {

        List<LatLng> poly = new ArrayList<LatLng>();
        // lat and lng add up the deltas across the whole string, because each encoded point stores
        // only its difference from the previous one.
        int index = 0, len = encodedPolyline.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 gives 5 data bits plus a continuation flag; a chunk of
                // 0x20 or more means another chunk follows, and each new chunk is shifted 5 bits
                // higher.
                b = encodedPolyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit carries the sign. For example, result 7 is odd, so it becomes ~(7 >>
            // 1) = ~3 = -4, while result 6 becomes 6 >> 1 = 3.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                // Every point needs a longitude after its latitude; a string that ends after a
                // latitude makes charAt throw StringIndexOutOfBoundsException.
                b = encodedPolyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Values are in units of 1e-5 degrees. For example, an accumulated lat of 4938 becomes
            // 0.04938 degrees. An empty string returns an empty list.
            LatLng p = new LatLng( (((double) lat / 1E5)),
                    (((double) lng / 1E5) ));
            poly.add(p);
        }

        return poly;
    }

    private void requestRoute(final String transportMode, final LatLng originLatLng, final LatLng destinationLatLng)
    {

        // A new Retrofit client is built for each request, using the directions base URL from
        // RetrofitFactory and Gson to parse the JSON into DirectionsResult.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitFactory.directionsBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        Call<DirectionsResult> call = apiService.getDistanceDurationWithTwoPoint("metric",originLatLng.latitude + "," + originLatLng.longitude, destinationLatLng.latitude + "," + destinationLatLng.longitude, "false", transportMode);

        Log.d("apicalled", "https://maps.googleapis.com/maps/api/directions/json?key=YOUR_API_KEY&unit=metric&origin="+originLatLng.latitude + "," + originLatLng.longitude+"&destination="+destinationLatLng.latitude + "," + destinationLatLng.longitude+"&sensor=false&mode="+transportMode);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, where the map may be changed.
        call.enqueue(new Callback<DirectionsResult>() {


            @Override
            public void onResponse(Call<DirectionsResult> call, Response<DirectionsResult> response) {

                Log.d("apicalled", response.message() + response.errorBody() + (response.body() != null ? response.body().getRoutes() : null));
                try {
                    // The old route is removed before the response is checked, so an empty or
                    // failed body still clears the previous route.
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }

                    List<LatLng> polylineList=new ArrayList<>();
                    // With zero routes the loop does not run and an empty polyline is added. A
                    // null body throws a NullPointerException, which the catch below logs, and
                    // then nothing is drawn.
                    for(int i=0;i<response.body().getRoutes().size();i+=1) {
                        String polyline = response.body().getRoutes().get(0).getOverviewPolyline().getPoints();
                        polylineList = decodePolyline(polyline);
                        Log.d("list_ployline",""+polylineList.size());
                    }

                    // The route line is 20 pixels wide and blue.
                    routePolyline = googleMap.addPolyline(new PolylineOptions().addAll(polylineList).width(20).color(Color.BLUE));
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }

            }

            @Override
            public void onFailure(Call<DirectionsResult> call, Throwable t) {
                // Network or parsing failures are only logged, leaving the map without a route.
                Log.d("onFailure", t.toString());
            }
        });

    }

    private void startLocationUpdates() {

        // Removes any earlier listener first so that only one LocationUpdateListener is ever
        // registered.
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        listener = new LocationUpdateListener();

        // The manager is fetched lazily because onLocationChanged sets it to null after the first
        // fix.
        if (locationManager == null) {


            locationManager = (LocationManager) getActivity().getSystemService(
                    Context.LOCATION_SERVICE);
        }

        try {

            isGpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // When both providers are off, the GPS alert dialog is shown instead of registering the
        // listener; the dialog instance is created once and reused.
        if (!isGpsEnabled && !isNetworkEnabled) {

            if (gpsSetDialog == null) {
                gpsSetDialog = new GpsAlertDialog(getActivity());
            }
            gpsSetDialog.setUpDialog().show();
        } else {
            // GPS is preferred over the network provider. Updates are requested at most every
            // 35000 ms and 100 m, and the app must hold location permission, or
            // requestLocationUpdates throws a SecurityException.
            if (isGpsEnabled) {

                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 35000, (float) 100.0,
                        listener);
            } else {

                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 35000,
                        (float) 100.0, listener);
            }
        }
    }
    private void reverseGeocode(Location loc) {

        // Uses the context returned by RewardStoreMapAndListActivity.getInstance() and asks for at
        // most one address for the fix; an IOException from the geocoding service is only printed.
        Geocoder gcd = new Geocoder(RewardStoreMapAndListActivity.getInstance(),
                Locale.getDefault());
        try {

            gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Works as a one-shot listener: the first non-null fix is stored and updates are removed, so
     * startLocationUpdates must be called again for a new fix.
     */
    private class LocationUpdateListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

            try {
                mLastLocationFresh = location;


                // If the fragment is detached, getActivity() returns null and the resulting
                // exception is caught, but the finally block still runs with the manager that is
                // already stored.
                locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // A null location leaves the listener registered; a real fix stops updates and
                // clears the manager so the next startLocationUpdates fetches a fresh one.
                if (location != null) {

                    reverseGeocode(location);
                    locationManager.removeUpdates(listener);
                    locationManager = null;

                }
            }
        }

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
