// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): a place-detail answer (no detail search is made).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
