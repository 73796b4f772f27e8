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
        String plateProvince, plateNumber;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public void setPlateProvince(String plateProvince) {
            this.plateProvince = plateProvince;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }
    }

    public static class TruckRouteQuery {
        final FromAndTo fromAndTo;
        final int mode, truckSize;
        final List<LatLonPoint> passedBy;
        float axis, height, width, load, weight;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, int truckSize) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
            this.truckSize = truckSize;
        }

        public void setTruckAxis(float axis) {
            this.axis = axis;
        }

        public void setTruckHeight(float height) {
            this.height = height;
        }

        public void setTruckWidth(float width) {
            this.width = width;
        }

        public void setTruckLoad(float load) {
            this.load = load;
        }

        public void setTruckWeight(float weight) {
            this.weight = weight;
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
