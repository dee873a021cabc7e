// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): the order of a nearby search.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
