// Stand-in for AMap maps SDK (a map renderer): a marker animation.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    public void setDuration(long duration) {
    }
}
