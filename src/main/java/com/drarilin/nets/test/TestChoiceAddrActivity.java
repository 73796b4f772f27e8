/*
 * Test screen that hosts the trip-module widget and links its callbacks to the city and POI picker
 * activities, then feeds the picked results back into the widget. onCreate creates the delegate,
 * binds mParentTripDelegate and adds its widget. Resume, pause and destroy are then forwarded to
 * the delegate. The pickers are started with request codes, and onActivityResult dispatches on
 * those codes. mStartPoi remembers the last start point so the module can be reset to it.
 */
package com.drarilin.nets.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.poisearch.util.CityModel;
import com.amap.tripmodule.ITripHostModule;
import com.amap.tripmodule.TripHostModuleDelegate;
import com.drarilin.nets.R;
import com.drarilin.nets.activity.ChooseCityActivity;
import com.drarilin.nets.activity.ChoosePoiActivity;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.utils.ActivityManager;
import com.jaeger.library.StatusBarUtil;

/**
 * 选择地址（测试页）：与网点寄件相同地承载行程组件，选中的起点和终点显示在组件中
 */
public class TestChoiceAddrActivity extends BBaseActivity {
    /**
     * The three request codes must stay distinct, because onActivityResult tells the pickers apart
     * only by these values.
     */
    private static final int REQUEST_CHOOSE_CITY = 1;
    private static final int REQUEST_CHOOSE_START_POI = 2;
    private static final int REQUEST_CHOOSE_DEST_POI = 3;
    private TripHostModuleDelegate mTripHostDelegate;
    /**
     * The last start point, from either the start picker or onStartPoiChange. It is null until one
     * arrives.
     */
    private PoiItem mStartPoi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_test_choice_addr);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ((TextView) findViewById(R.id.tv_title)).setText("选择地址");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        mTripHostDelegate = new TripHostModuleDelegate();
        // mParentTripDelegate is a field initializer, so it already exists here even though it is
        // declared further down.
        mTripHostDelegate.bindParentDelegate(mParentTripDelegate);
        ((LinearLayout) findViewById(R.id.content_view)).addView(mTripHostDelegate.getWidget(this));
        // Called after the widget is added, with the saved state passed on to the module.
        mTripHostDelegate.onCreate(savedInstanceState);
    }

    private void choosePoi(int type, int requestCode) {
        Intent intent = new Intent(this, ChoosePoiActivity.class);
        // Type 0 is used for the start point and 1 for the destination (see onChooseStartPoi and
        // onChooseDestPoi); the module's current city goes along.
        intent.putExtra("poi_type_key", type);
        intent.putExtra("city_key", mTripHostDelegate.getCurrCity());
        startActivityForResult(intent, requestCode);
        // slide_in_up animates the picker in; 0 means this activity gets no exit animation.
        overridePendingTransition(R.anim.slide_in_up, 0);
    }

    private ITripHostModule.IParentDelegate mParentTripDelegate = new ITripHostModule.IParentDelegate() {
        // Left empty, so icon clicks do nothing on this screen.
        @Override
        public void onIconClick() {
        }

        // Left empty, so message clicks do nothing here.
        @Override
        public void onMsgClick() {
        }

        @Override
        public void onChooseCity() {
            Intent intent = new Intent(TestChoiceAddrActivity.this, ChooseCityActivity.class);
            // Sends only the city name as a String, but the result comes back under the same key
            // as a CityModel.
            intent.putExtra("curr_city_key", mTripHostDelegate.getCurrCity().getCity());
            startActivityForResult(intent, REQUEST_CHOOSE_CITY);
            overridePendingTransition(R.anim.slide_in_up, 0);
        }

        @Override
        public void onChooseDestPoi() {
            choosePoi(1, REQUEST_CHOOSE_DEST_POI);
        }

        @Override
        public void onChooseStartPoi() {
            choosePoi(0, REQUEST_CHOOSE_START_POI);
        }

        @Override
        public void onBackToInputMode() {
            // Puts the module in mode 0 with the remembered start. If nothing was chosen yet, that
            // start is null.
            mTripHostDelegate.setMode(0, mStartPoi);
        }

        @Override
        public void onStartPoiChange(PoiItem startPoi) {
            // A null start is ignored, so the previous start point and its title stay.
            if (startPoi != null) {
                mStartPoi = startPoi;
                mTripHostDelegate.setStartLocation(startPoi.getTitle());
            }
        }

        @Override
        public void onStartCall() {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded so the hosted module follows the activity's state.
        mTripHostDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTripHostDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The module is torn down after the activity's own onDestroy.
        mTripHostDelegate.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return early, leaving city, start and destination as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CHOOSE_CITY) {
            // The picked city replaces the module's current city, which the next POI search sends
            // along.
            mTripHostDelegate.setCurrCity((CityModel) data.getParcelableExtra("curr_city_key"));
        } else if (requestCode == REQUEST_CHOOSE_START_POI) {
            // Stored so that onBackToInputMode can restore it. The destination is not stored; only
            // its title is shown.
            mStartPoi = data.getParcelableExtra("poiitem_object");
            mTripHostDelegate.setStartLocation(mStartPoi.getTitle());
        } else if (requestCode == REQUEST_CHOOSE_DEST_POI) {
            PoiItem destPoi = data.getParcelableExtra("poiitem_object");
            mTripHostDelegate.setDestLocation(destPoi.getTitle());
        }
    }
}
