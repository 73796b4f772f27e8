// Stand-in for AMap maps SDK (a map renderer): a marker scale animation (from-X, to-X, from-Y, to-Y).
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
