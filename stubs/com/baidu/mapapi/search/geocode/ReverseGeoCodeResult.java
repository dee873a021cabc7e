// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): the places at a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    List<PoiInfo> poiList = new ArrayList<>();
    String businessCircle;

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }
}
