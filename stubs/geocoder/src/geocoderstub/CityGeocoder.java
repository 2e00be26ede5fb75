/*
 * Stand-in for the device's geocoder, which the city search asks for a city's position: a shadow
 * of android.location.Geocoder for Robolectric, whose own knows no places. Built on the test
 * class path; the search tests put the cities they use.
 */
package geocoderstub;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder in tests (Robolectric's own keeps its answers per Geocoder object, and the
 * app makes a new one per lookup): a name resolves to the point put here for its first part.
 */
@Implements(Geocoder.class)
public class CityGeocoder {

    private static final List<Address> KNOWN = new ArrayList<>();

    public static void put(String city, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setLocality(city);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        KNOWN.add(address);
    }

    public static void reset() {
        KNOWN.clear();
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address address : KNOWN) {
            if (address.getLocality().equalsIgnoreCase(name.split(",")[0].trim()) && found.size() < maxResults) {
                found.add(address);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>();
    }
}
