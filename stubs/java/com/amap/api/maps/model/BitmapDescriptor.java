// Stand-in for AMap maps SDK (a map renderer): a marker icon.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
