// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): reverse geocoding through android.location.Geocoder.
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class GeoCoder {
    private static final int MAX_POIS = 10;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Looks up the places at the point and answers on the main thread. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        try {
            // The lookup blocks the calling thread and only the answer is posted, while the Baidu
            // SDK searches in the background.
            List<Address> found = new Geocoder(ActivityThread.currentApplication())
                    .getFromLocation(option.location.latitude, option.location.longitude, MAX_POIS);
            for (Address a : found != null ? found : Collections.<Address>emptyList()) {
                String line = a.getAddressLine(0);
                result.poiList.add(new PoiInfo(a.getFeatureName() != null ? a.getFeatureName() : line, line,
                        new LatLng(a.getLatitude(), a.getLongitude())));
                if (result.businessCircle == null) {
                    result.businessCircle = a.getSubLocality();
                }
            }
        } catch (IOException e) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
