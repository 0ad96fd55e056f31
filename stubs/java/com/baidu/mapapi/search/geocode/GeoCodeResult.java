package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu's forward geocoding result; the stand-in GeoCoder only reverse geocodes.
 */
public class GeoCodeResult extends SearchResult {
}
