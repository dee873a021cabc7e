package com.lanritia.sport.find;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The geocoding service for the tests: a few places around People's Square, Shanghai, found by point or by name. */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    static final Object[][] PLACES = {
            {"人民公园", "上海市黄浦区南京西路231号", 31.2335, 121.4707},
            {"上海博物馆", "上海市黄浦区人民大道201号", 31.2320, 121.4725},
            {"黄浦体育馆", "上海市黄浦区西藏中路18号", 31.2332, 121.4724},
            {"外滩", "上海市黄浦区中山东一路", 31.2400, 121.4900},
    };

    private static Address address(Object[] p) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName((String) p[0]);
        a.setAddressLine(0, (String) p[1]);
        a.setLocality("上海市");
        a.setSubLocality("黄浦区");
        a.setLatitude((Double) p[2]);
        a.setLongitude((Double) p[3]);
        return a;
    }

    private static float metres(double lat, double lng, Object[] p) {
        float[] d = new float[1];
        Location.distanceBetween(lat, lng, (Double) p[2], (Double) p[3], d);
        return d[0];
    }

    /** The places within 300 m of the point, nearest first. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Object[]> near = new ArrayList<>();
        for (Object[] p : PLACES) if (metres(latitude, longitude, p) <= 300) near.add(p);
        near.sort((a, b) -> Float.compare(metres(latitude, longitude, a), metres(latitude, longitude, b)));
        List<Address> out = new ArrayList<>();
        for (Object[] p : near.subList(0, Math.min(maxResults, near.size()))) out.add(address(p));
        return out;
    }

    /** The places whose address and name hold every comma-separated part of the name. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        if (locationName == null) throw new IllegalArgumentException("locationName == null");
        List<Address> out = new ArrayList<>();
        for (Object[] p : PLACES) {
            boolean all = true;
            for (String part : locationName.split(",")) all &= (p[1] + "" + p[0]).contains(part.trim());
            if (all && out.size() < maxResults) out.add(address(p));
        }
        return out;
    }
}
