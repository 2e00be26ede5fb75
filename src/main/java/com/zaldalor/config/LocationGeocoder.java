/*
 * Looks up the first Address matching a place name with Android's Geocoder in the default locale.
 * The result is returned and also passed to the GeocodeListener given at construction. The lookup
 * runs on the calling thread, because getLatitudeAndLongitude calls GeocodeTask.run directly and
 * then reads the field the task filled.
 */
package com.zaldalor.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

public class LocationGeocoder extends ContextWrapper {
    GeocodeListener listener;

    public LocationGeocoder(Context base, GeocodeListener listener) {
        super(base);
        this.listener = listener;

    }

    public interface GeocodeListener {
        void receivedAddress(Address address);
    }

    /*Convert to latitude and longitude*/
    public Address getLatitudeAndLongitude(String places) {
        /*Convert to latitude and longitude*/
        GeocodeTask geocodeTask = new GeocodeTask(places);
        // run() is called directly rather than on another thread, so the lookup has finished when
        // getAddress is read, and the call blocks for as long as Geocoder does.
        geocodeTask.run();

        return geocodeTask.getAddress();
    }

    private class GeocodeTask implements Runnable {
        public Address address;
        private String addressQuery;

        GeocodeTask(String addressQuery) {
            this.addressQuery = addressQuery;
        }

        @Override
        public void run() {
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocationName(addressQuery, 1);
                // An empty or null result throws here and is caught below, so the listener is
                // notified only on success, and getAddress then returns null.
                address = addresses.get(0);
                listener.receivedAddress(address);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Address getAddress() {
            return address;
        }
    }
}
