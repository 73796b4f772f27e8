// Stand-in for AMap trip module (a map vendor's UI module): a plain widget whose city, start and destination rows call the parent delegate; no map drawn.
package com.amap.tripmodule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.poisearch.util.CityModel;

public class TripHostModuleDelegate implements ITripHostModule {
    private IParentDelegate parent;
    private LinearLayout widget;
    private TextView cityRow, startRow, destRow;
    private CityModel currCity = new CityModel("北京");
    private int mode = 0;

    public void bindParentDelegate(IParentDelegate parent) {
        this.parent = parent;
    }

    public View getWidget(Context context) {
        if (widget == null) {
            widget = new LinearLayout(context);
            widget.setOrientation(LinearLayout.VERTICAL);
            cityRow = row(context, v -> parent.onChooseCity());
            startRow = row(context, v -> parent.onChooseStartPoi());
            destRow = row(context, v -> parent.onChooseDestPoi());
            startRow.setHint("从哪里出发");
            destRow.setHint("去哪里");
        }
        return widget;
    }

    private TextView row(Context context, View.OnClickListener click) {
        TextView row = new TextView(context);
        row.setPadding(24, 20, 24, 20);
        row.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        row.setOnClickListener(click);
        widget.addView(row);
        return row;
    }

    public void onCreate(Bundle savedInstanceState) {
        cityRow.setText(currCity.getCity());
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public CityModel getCurrCity() {
        return currCity;
    }

    public void setCurrCity(CityModel city) {
        currCity = city;
        cityRow.setText(city.getCity());
    }

    public int getMode() {
        return mode;
    }

    /** Mode 0 is input mode: the start row keeps the given start point, the destination row is cleared. */
    public void setMode(int mode, PoiItem startPoi) {
        this.mode = mode;
        if (startPoi != null) {
            startRow.setText(startPoi.getTitle());
        }
        if (mode == 0) {
            destRow.setText("");
        }
    }

    public void setStartLocation(String title) {
        startRow.setText(title);
    }

    public void setDestLocation(String title) {
        destRow.setText(title);
    }

    /** The widget draws no map, so there is no camera to move. */
    public void moveCameraPosTo(LatLng pos) {
    }
}
