// Stand-in for AMap maps SDK (a map renderer): a marker's position and icon, set by chained calls; nothing draws them.
package com.amap.api.maps.model;

public class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
