// Stand-in for AMap route SDK (a map server): one truck path, its length in metres.
package com.amap.api.services.route;

public class TruckPath {
    private final float distance;

    TruckPath(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
