/*
 * Contract for items that report their map position as an AMap LatLng.
 */
package com.drarilin.nets.cluster;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
