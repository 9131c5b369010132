// Stand-in for the Baidu map search SDK's GeoCodeResult (the stand-in GeoCoder never makes one).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
