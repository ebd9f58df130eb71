/*
 * Robolectric shadow for Geocoder.getFromLocation. Tests register places with addPlace, and a
 * lookup returns a new one-element list holding the first registered place within half a degree on
 * both axes, or an empty list. The list is static and so shared by every Geocoder instance; reset
 * clears it between tests, and each access synchronizes on the class.
 */
package com.quavafen.weather;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoding service for tests: the address of the known place nearest to the
 * coordinates (within half a degree), or none.
 */
@Implements(Geocoder.class)
public class PlaceGeocoder {

    /**
     * Kept in insertion order; the lookup scans it front to back.
     */
    private static final List<Address> places = new ArrayList<>();

    public static synchronized void reset() {
        places.clear();
    }

    public static synchronized void addPlace(double latitude, double longitude, String province, String city,
                                             String district) {
        Address address = new Address(Locale.SIMPLIFIED_CHINESE);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        places.add(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        synchronized (PlaceGeocoder.class) {
            for (Address place : places) {
                // Both differences must be under 0.5, for example 22.53/113.93 matches 22.9/113.5
                // (0.37 and 0.43 apart) but not 23.1/113.93; with places over a degree apart at
                // most one can match.
                if (Math.abs(place.getLatitude() - latitude) < 0.5 && Math.abs(place.getLongitude() - longitude) < 0.5) {
                    return new ArrayList<>(Collections.singletonList(place));
                }
            }
        }
        return new ArrayList<>();
    }
}
