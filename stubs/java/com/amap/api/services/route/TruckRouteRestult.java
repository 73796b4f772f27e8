// Stand-in for AMap route SDK (a map server): a truck route search's result, its paths.
package com.amap.api.services.route;

import java.util.List;

public class TruckRouteRestult {
    private final List<TruckPath> paths;

    TruckRouteRestult(List<TruckPath> paths) {
        this.paths = paths;
    }

    public List<TruckPath> getPaths() {
        return paths;
    }
}
