// Stand-in for AMap maps SDK (a map renderer): a marker animation with its duration.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    protected long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
