// Stand-in for AMap route SDK (a map server): a truck route whose length is the great-circle distance of its two points, answered on the main thread with code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public interface OnTruckRouteSearchListener {
        void onTruckRouteSearched(TruckRouteRestult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        /** A truck's plate limits no route here. */
        public void setPlateProvince(String plateProvince) {
        }

        public void setPlateNumber(String plateNumber) {
        }
    }

    /** The truck's size, axles and load restrict no road here: only the two points count. */
    public static class TruckRouteQuery {
        final FromAndTo fromAndTo;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, int truckSize) {
            this.fromAndTo = fromAndTo;
        }

        public void setTruckAxis(float axis) {
        }

        public void setTruckHeight(float height) {
        }

        public void setTruckWidth(float width) {
        }

        public void setTruckLoad(float load) {
        }

        public void setTruckWeight(float weight) {
        }
    }

    private static final double EARTH_RADIUS_M = 6371000;
    private OnTruckRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setOnTruckRouteSearchListener(OnTruckRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateTruckRouteAsyn(TruckRouteQuery query) {
        LatLonPoint a = query.fromAndTo.from, b = query.fromAndTo.to;
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        float metres = (float) (2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h)));
        TruckRouteRestult result = new TruckRouteRestult(Collections.singletonList(new TruckPath(metres)));
        new Handler(Looper.getMainLooper()).post(() -> listener.onTruckRouteSearched(result, 1000));
    }
}
