// Stand-in for AMap maps SDK (a map renderer): a marker on the (undrawn) map with its animation.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private Animation animation;

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn here, so playing the animation has nothing to move; true when one is set. */
    public boolean startAnimation() {
        return animation != null;
    }
}
