// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): place search through android.location.Geocoder.
package com.baidu.mapapi.search.poi;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;
    private static final int MAX_RESULTS = 50;

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String name = option.city == null ? option.keyword : option.keyword + ", " + option.city;
        answer(find(name, null, 0, null), option.pageNum);
        return true;
    }

    /** The places named by the keyword within the radius of the point. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        answer(find(option.keyword, option.location, option.radius, option.sortType), option.pageNum);
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** The places Geocoder finds under the name, null when it can't be asked. */
    private List<PoiInfo> find(String name, final LatLng center, int radius, PoiSortType sortType) {
        List<Address> found;
        try {
            // Geocoder is asked by name on the calling thread for at most 50 matches, and a nearby
            // search only filters those by radius, unlike the Baidu SDK, which searches around the
            // point in the background.
            found = new Geocoder(ActivityThread.currentApplication()).getFromLocationName(name, MAX_RESULTS);
        } catch (IOException e) {
            return null;
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (Address a : found != null ? found : Collections.<Address>emptyList()) {
            String line = a.getAddressLine(0);
            PoiInfo poi = new PoiInfo(a.getFeatureName() != null ? a.getFeatureName() : line, line,
                    new LatLng(a.getLatitude(), a.getLongitude()));
            if (center == null || DistanceUtil.getDistance(center, poi.location) <= radius) {
                pois.add(poi);
            }
        }
        if (sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(pois, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo p1, PoiInfo p2) {
                    return Double.compare(DistanceUtil.getDistance(center, p1.location), DistanceUtil.getDistance(center, p2.location));
                }
            });
        }
        return pois;
    }

    /** Hands the requested page to the listener on the main thread. */
    private void answer(List<PoiInfo> pois, int pageNum) {
        final PoiResult result = new PoiResult();
        if (pois == null) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        } else {
            int from = Math.min(pageNum * PAGE_CAPACITY, pois.size());
            result.pois.addAll(pois.subList(from, Math.min(from + PAGE_CAPACITY, pois.size())));
            if (result.pois.isEmpty()) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
