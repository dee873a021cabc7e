/*
 * Robolectric shadow for Geocoder backed by four fixed places, rebuilt on every call from three
 * parallel arrays indexed alike. Reverse lookups keep the places within 300 m by
 * Location.distanceBetween and sort them nearest first. Name lookups filter by substring. Both
 * lookups cap the list at maxResults.
 */
package com.lanritia.sport.find;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** The geocoding service for the tests: a few places around People's Square, Shanghai. */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    private static final String[] NAMES = {"人民公园", "上海博物馆", "黄浦体育馆", "外滩"};
    private static final String[] LINES = {"上海市黄浦区南京西路231号", "上海市黄浦区人民大道201号", "上海市黄浦区西藏中路18号", "上海市黄浦区中山东一路"};
    private static final double[][] AT = {{31.2335, 121.4707}, {31.2320, 121.4725}, {31.2332, 121.4724}, {31.2400, 121.4900}};

    /**
     * Element i of NAMES, LINES and AT describes one place, so the arrays must stay the same
     * length; a new list each call lets callers filter and sort it freely.
     */
    private static List<Address> places() {
        List<Address> all = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(NAMES[i]);
            a.setAddressLine(0, LINES[i]);
            a.setLocality("上海市");
            a.setSubLocality("黄浦区");
            a.setLatitude(AT[i][0]);
            a.setLongitude(AT[i][1]);
            all.add(a);
        }
        return all;
    }

    private static float metres(double lat, double lng, Address a) {
        float[] d = new float[1];
        Location.distanceBetween(lat, lng, a.getLatitude(), a.getLongitude(), d);
        return d[0];
    }

    /** The places within 300 m of the point, nearest first. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> near = places();
        // Only places strictly over 300 m are dropped, so one at exactly 300 m stays.
        near.removeIf(a -> metres(latitude, longitude, a) > 300);
        near.sort(Comparator.comparingDouble(a -> metres(latitude, longitude, a)));
        // A maxResults above the count returns every nearby place, and 0 returns none.
        return near.subList(0, Math.min(maxResults, near.size()));
    }

    /** The places whose address and name hold every comma-separated part of the name. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        // Matches Geocoder's rejection of a null name.
        if (locationName == null) throw new IllegalArgumentException("locationName == null");
        List<Address> found = places();
        // Each comma-separated part, trimmed, must occur in the address line followed by the name,
        // e.g. 博物馆 matches only 上海博物馆; an empty name splits into one empty part, which every place
        // contains.
        for (String part : locationName.split(",")) found.removeIf(a -> !(a.getAddressLine(0) + a.getFeatureName()).contains(part.trim()));
        return found.subList(0, Math.min(maxResults, found.size()));
    }
}
