/*
 * Lets a user book a parcel pickup from a service point: they pick sender and receiver locations,
 * a courier and goods details, then the screen measures a truck route and posts the order. At
 * creation the screen embeds a trip map widget through TripHostModuleDelegate and requests the
 * service point's details, which fill netsEntity. Pressing the order button validates the form and
 * starts an asynchronous truck route search. Its callback stores the route distance and calls
 * doOrder, which validates again, builds the request map and calls expressOrder. Location and
 * courier choices come back through onActivityResult, which sets startPoint, destinationPoint and
 * expressEntity for the later steps to read.
 */
package com.drarilin.nets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.poisearch.util.CityModel;
import com.amap.tripmodule.ITripHostModule;
import com.amap.tripmodule.TripHostModuleDelegate;
import com.hyphenate.helpdesk.util.Log;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.ExpressEntity;
import com.drarilin.nets.entity.NetsEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

import zuo.biao.library.util.StringUtil;

/**
 * Implements the truck route listener so that the search started by takeDistance reports back to
 * onTruckRouteSearched on this same instance.
 */
public class PushExpressOrderActivity extends BBaseActivity implements RouteSearch.OnTruckRouteSearchListener {
 

    /**
     * Builds an explicit intent with no extras; callers start it directly.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PushExpressOrderActivity.class);
    }

    /**
     * 网点寄件<br/>
     */
    private static final String TAG = "PushExpressOrderActivity";
    /**
     * Host for the embedded map and trip widget. It is created in onCreate and then receives this
     * screen's onResume, onPause and onDestroy calls, so it must exist before those run.
     */
    private TripHostModuleDelegate mTripHostDelegate;

    /**
     * Request codes for startActivityForResult, which onActivityResult uses to tell the replies
     * apart. The courier list uses the literal 1003 beside them, so a new code must not reuse any
     * of these values.
     */
    private static final int REQUEST_CHOOSE_CITY = 1;
    private static final int REQUEST_CHOOSE_START_POI = 2;
    private static final int REQUEST_CHOOSE_DEST_POI = 3;

    /**
     * Destination picked in the POI picker. It is set only after passing the minimum distance
     * check, and it is cleared when back returns the widget to input mode.
     */
    private PoiItem mDestPoi;
    private PoiItem mStartPoi;
    /**
     * Minimum straight-line distance in metres between start and destination, as measured by
     * Location.distanceBetween. A destination at or under this distance is rejected.
     */
    private static final int MIN_START_DEST_DISTANCE = 1000;
    private int type = 0;
    private RouteSearch routeSearch;
    private TextView title;
    private TextView tvJJDZ,wd;
    private EditText edJjr,edSjr,edSjrdh,edLy,edZl,edTj,edHwmc,edJjrdh;
    private TextView kdf,tvSJDZ;

    /**
     * Courier picked in ExpressListActivity. doOrder refuses to send while it is null, and its id
     * is sent as expressId.
     */
    private ExpressEntity expressEntity;
    /**
     * Service point details filled by getNetInfo; its id becomes the order's netId.
     */
    private NetsEntity netsEntity;
    private int orderId;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_push_express_order);

        LinearLayout root = findViewById(R.id.content_view);
        StatusBarUtil.setColor(PushExpressOrderActivity.this,getResources().getColor(R.color.white),0);
        // The parent delegate is bound before the widget is built and started, so widget callbacks
        // reach mParentTripDelegate. That field is set by its initializer when the instance is
        // constructed, so it is already non-null here.
        mTripHostDelegate = new TripHostModuleDelegate();
        mTripHostDelegate.bindParentDelegate(mParentTripDelegate);

        // The widget goes into the layout's content_view container, and only then receives
        // onCreate with the saved state.
        root.addView(mTripHostDelegate.getWidget(this));
        mTripHostDelegate.onCreate(savedInstanceState);
        routeSearch = new RouteSearch(this);
        routeSearch.setOnTruckRouteSearchListener(this);
        // Both calls need the layout set above: initView wires the views and buttons, and initData
        // starts the service-point request.
        initView();
        initData();
    }


    private void initView() {

        edZl = findViewById(R.id.zl);
        edTj = findViewById(R.id.tj);
        edHwmc = findViewById(R.id.hwmc);
        edLy = findViewById(R.id.ly);
        edJjr = findViewById(R.id.jjr);
        edJjrdh = findViewById(R.id.jjrdh);
        tvJJDZ = findViewById(R.id.jjdz);
        edSjr = findViewById(R.id.sjr);
        edSjrdh = findViewById(R.id.sjrdh);
        tvSJDZ = findViewById(R.id.sjdz);
        kdf = findViewById(R.id.kdf);
        wd = findViewById(R.id.wd);


        title = findViewById(R.id.tv_title);
        title.setText("网点寄件");
        // The back arrow goes through onBackPressed, so it follows the same mode rule as the
        // system back key.
        findViewById(R.id.public_title_left_img).setOnClickListener(view -> {
            onBackPressed();
        });

        // Request code 1003 matches the branch in onActivityResult that reads the chosen courier
        // from the "bean" extra.
        findViewById(R.id.rekdf).setOnClickListener(v -> {
            Intent intent = new Intent(PushExpressOrderActivity.this, ExpressListActivity.class);
            startActivityForResult(intent, 1003);
        });


        // The checks run in a fixed order and stop at the first failure with one toast: sender
        // fields, receiver fields, weight, volume, goods name, then courier. Passing them starts
        // only the distance search; the order itself is sent later from onTruckRouteSearched
        // through doOrder.
        findViewById(R.id.ordering).setOnClickListener(view -> {
            String zl = edZl.getText().toString();
            String tj = edTj.getText().toString();
            String hwmc = edHwmc.getText().toString();
            String ly = edLy.getText().toString();
            String sjr = edSjr.getText().toString();
            String sjrdh = edSjrdh.getText().toString();
            String sjdz = tvSJDZ.getText().toString();
            String jjr = edJjr.getText().toString();
            String jjrdh = edJjrdh.getText().toString();
            String jjdz = tvJJDZ.getText().toString();

            // The single | evaluates all three operands, and the condition holds if any one of
            // them is empty.
            if(StringUtil.isEmpty(jjr)|
                    StringUtil.isEmpty(jjrdh)|
                    StringUtil.isEmpty(jjdz)
                    ){
                showToastFailure("请设置寄件信息!");
                return;
            }

            if(StringUtil.isEmpty(sjr)|
                    StringUtil.isEmpty(sjrdh)|
                    StringUtil.isEmpty(sjdz)
                    ){
                showToastFailure("请设置收件信息！");
                return;
            }

            if(StringUtil.isEmpty(zl)){
                showToastFailure("请输入货物重量！");
                return;
            }
            if(StringUtil.isEmpty(tj)){
                showToastFailure("请输入货物体积！");
                return;
            }
            if(StringUtil.isEmpty(hwmc)){
                showToastFailure("请输入货物名称！");
                return;
            }
            if(expressEntity == null){
                showToastFailure("请选择快递方！");
                return;
            }
            // startPoint and destinationPoint are set only from the picker results in
            // onActivityResult.
            takeDistance(startPoint,destinationPoint);
        });

        // Replaces the RouteSearch built in onCreate with a new one wired to the same listener;
        // takeDistance uses this later instance.
        routeSearch = new RouteSearch(this);
        routeSearch.setOnTruckRouteSearchListener(this);


        // Pairs poi_type_key 0 with REQUEST_CHOOSE_START_POI, as onChooseStartPoi does. The picker
        // is scoped to the widget's current city.
        findViewById(R.id.re_jjdz).setOnClickListener(v -> {
            Intent intent = new Intent(PushExpressOrderActivity.this, ChoosePoiActivity.class);
            intent.putExtra("poi_type_key", 0);
            intent.putExtra("city_key", mTripHostDelegate.getCurrCity());
            startActivityForResult(intent, REQUEST_CHOOSE_START_POI);
            overridePendingTransition(R.anim.slide_in_up, 0);
        });

        // Pairs poi_type_key 1 with REQUEST_CHOOSE_DEST_POI, matching onChooseDestPoi.
        findViewById(R.id.re_sjdz).setOnClickListener(v -> {
            Intent intent = new Intent(PushExpressOrderActivity.this, ChoosePoiActivity.class);
            intent.putExtra("poi_type_key", 1);
            intent.putExtra("city_key", mTripHostDelegate.getCurrCity());
            startActivityForResult(intent, REQUEST_CHOOSE_DEST_POI);
            overridePendingTransition(R.anim.slide_in_up, 0);
        });



    }


    /**
     * Runs from onTruckRouteSearched after distance is set. It repeats the button's checks on the
     * current field values, in the same order and with the same toasts.
     */
    private void doOrder() {
        String zl = edZl.getText().toString();
        String tj = edTj.getText().toString();
        String hwmc = edHwmc.getText().toString();
        String ly = edLy.getText().toString();
        String sjr = edSjr.getText().toString();
        String sjrdh = edSjrdh.getText().toString();
        String sjdz = tvSJDZ.getText().toString();
        String jjr = edJjr.getText().toString();
        String jjrdh = edJjrdh.getText().toString();
        String jjdz = tvJJDZ.getText().toString();

        // Both points are dereferenced here before any check, so this method needs both to have
        // been picked. Their coordinates are sent as decimal strings.
        String receiveLat = String.valueOf(destinationPoint.getLatitude());
        String receiveLon = String.valueOf(destinationPoint.getLongitude());
        String sendLat = String.valueOf(startPoint.getLatitude());
        String sendLon = String.valueOf(startPoint.getLongitude());

        if (StringUtil.isEmpty(jjr) |
                StringUtil.isEmpty(jjrdh) |
                StringUtil.isEmpty(jjdz)
                ) {
            showToastFailure("请设置寄件信息!");
            return;
        }

        if (StringUtil.isEmpty(sjr) |
                StringUtil.isEmpty(sjrdh) |
                StringUtil.isEmpty(sjdz)
                ) {
            showToastFailure("请设置收件信息！");
            return;
        }

        if (StringUtil.isEmpty(zl)) {
            showToastFailure("请输入货物重量！");
            return;
        }

        if (StringUtil.isEmpty(tj)) {
            showToastFailure("请输入货物体积！");
            return;
        }

        if (StringUtil.isEmpty(hwmc)) {
            showToastFailure("请输入货物名称！");
            return;
        }

        if (expressEntity == null) {
            showToastFailure("请选择快递方！");
            return;
        }


        // Text fields are sent as strings exactly as typed, distance as the float from the route
        // callback, and the ids as the entities return them.
        Map<String, Object> hm = new HashMap<>();
        hm.put("receiveAddress", sjdz);   //收货地
        hm.put("receiveName", sjr);           //收件人姓名
        hm.put("receivePhone", sjrdh);                //收件人电话
        hm.put("receiveLat", receiveLat);                //收货人纬度
        hm.put("receiveLon", receiveLon);              //收货人经度
        hm.put("sendAddress", jjdz);       //寄货地
        hm.put("sendName", jjr);            //寄件人姓名
        hm.put("sendPhone", jjrdh);               //寄件人电话
        hm.put("sendLat", sendLat);               //寄货人纬度
        hm.put("sendLon", sendLon);               //寄货人经度
        hm.put("remark", ly);         //留言
        hm.put("distance", distance);              //距离
        hm.put("wareName", hwmc);                //货物名称
        hm.put("wareSize", tj);              //货物体积
        hm.put("wareWeight", zl);               //货物重量
        hm.put("expressId",expressEntity.getId());               //快递公司id
        // netsEntity is filled only by a successful getNetInfo. If that call has not succeeded
        // yet, it is still null here and no order is sent.
        if (netsEntity == null) {
            showToastFailure("网点信息获取失败");
            return;
        }
        hm.put("netId", netsEntity.getId());               //网点id
        Log.d(TAG, "网点寄件参数：" + JSON.toJSONString(hm));
        // The map is serialized to JSON with fastjson and sent as the request body along with the
        // saved token.
        expressOrder(PrefManager.instance().getToken(), Utils.json_To_RequestBody(JSON.toJSONString(hm)));

    }

    /**
     * Only the service point is loaded up front; no form field is prefilled.
     */
    private void initData() {
        getNetInfo(PrefManager.instance().getToken(), PrefManager.instance().getUserId());
    }

    /**
     * The loader appears in onStart and is hidden in onNext, onError and onComplete. The request
     * runs on the io scheduler and the callbacks run on the main thread, so they can touch views
     * and show toasts.
     */
    public void expressOrder(String token, RequestBody body) {
        HttpUtils.netsPushOrder(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String string = responseBody.string();
                            zuo.biao.library.util.Log.d(TAG, "快递下单返回结果:::::::::::" + string);
                            JSONObject jsonObject = JSON.parseObject(string);
                            // The server reports success in the boolean "result" and sends a "msg"
                            // either way. On success, "data" is parsed again for orderId: for
                            // example, data {"orderId":57} opens the detail screen with the extra
                            // id "57".
                            boolean result = jsonObject.getBoolean("result");
                            if (result) {
                                showToastSuccess(jsonObject.getString("msg"));
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                orderId = data.getInteger("orderId");
                                startActivity(ExpressUpOrderDdetailActivity.createIntent(PushExpressOrderActivity.this).putExtra("id",String.valueOf(orderId)));

                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any failure, HTTP or transport, shows the same toast. For an
                        // HttpException the error body is also logged.
                        hideLoading();
                        showToastFailure("网络请求失败");
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                zuo.biao.library.util.Log.i(TAG, errorBody.string());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        zuo.biao.library.util.Log.i(TAG, "onComplete: ");
                    }
                });


    }


    /**
     * Called once from initData with the saved token and user id. It shows no loader and no toast,
     * so if result is false or the call fails, netsEntity stays null and doOrder later stops with
     * its service-point toast.
     */
    public void getNetInfo(String token, String id) {
        HttpUtils.netsInfo(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            zuo.biao.library.util.Log.d(TAG, "获取网点信息返回结果:::::::::::" + string);
                            JSONObject jsonObject = JSON.parseObject(string);
                            boolean result = jsonObject.getBoolean("result");
                            if (result) {
                                // The "data" string is mapped onto NetsEntity, and its name is
                                // shown in the wd view.
                                netsEntity = JSON.parseObject(jsonObject.getString("data"), NetsEntity.class);


                                wd.setText(netsEntity.getName());

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                zuo.biao.library.util.Log.i(TAG, errorBody.string());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        zuo.biao.library.util.Log.i(TAG, "onComplete: ");
                    }
                });


    }


    /**
     * While the trip widget is in mode 1, back returns it to mode 0 instead of leaving the screen.
     * In any other mode the screen finishes as usual.
     */
    @Override
    public void onBackPressed() {
        if (mTripHostDelegate.getMode() == 1) {
            onBackToInputMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Resets the widget to mode 0 around the current start and drops the chosen destination POI.
     * startPoint, destinationPoint and the address views are left unchanged.
     */
    private void onBackToInputMode() {

        mTripHostDelegate.setMode(0, mStartPoi);
        mDestPoi = null;
    }

    /**
     * Callbacks from the embedded trip widget. The city and POI callbacks open the same pickers
     * with the same request codes as the form's rows, so onActivityResult handles both sources
     * alike. Icon, message and call clicks only show a short toast.
     */
    private ITripHostModule.IParentDelegate mParentTripDelegate = new ITripHostModule.IParentDelegate() {
        @Override
        public void onIconClick() {
            showMsg("on icon click");
        }

        @Override
        public void onMsgClick() {
            showMsg("on msg click");
        }

        @Override
        public void onChooseCity() {
            Intent intent = new Intent(PushExpressOrderActivity.this, ChooseCityActivity.class);
            intent.putExtra("curr_city_key", mTripHostDelegate.getCurrCity().getCity());
            startActivityForResult(intent, REQUEST_CHOOSE_CITY);
            overridePendingTransition(R.anim.slide_in_up, 0);
        }

        @Override
        public void onChooseDestPoi() {
            Intent intent = new Intent(PushExpressOrderActivity.this, ChoosePoiActivity.class);
            intent.putExtra("poi_type_key", 1);
            intent.putExtra("city_key", mTripHostDelegate.getCurrCity());
            startActivityForResult(intent, REQUEST_CHOOSE_DEST_POI);
            overridePendingTransition(R.anim.slide_in_up, 0);
        }

        @Override
        public void onChooseStartPoi() {
            Intent intent = new Intent(PushExpressOrderActivity.this, ChoosePoiActivity.class);
            intent.putExtra("poi_type_key", 0);
            intent.putExtra("city_key", mTripHostDelegate.getCurrCity());
            startActivityForResult(intent, REQUEST_CHOOSE_START_POI);
            overridePendingTransition(R.anim.slide_in_up, 0);
        }

        @Override
        public void onBackToInputMode() {
            PushExpressOrderActivity.this.onBackToInputMode();
        }

        // A null start is ignored; otherwise its title becomes the widget's start label. Only
        // mStartPoi changes here, not startPoint or tvJJDZ, which the order reads.
        @Override
        public void onStartPoiChange(PoiItem startPoi) {
            if (null == startPoi) {
                return;
            }
            mTripHostDelegate.setStartLocation(startPoi.getTitle());
            mStartPoi = startPoi;
        }

        @Override
        public void onStartCall() {
            showMsg("on start call");
        }
    };

    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        mTripHostDelegate.onDestroy();
    }

    /**
     * Each reply is matched by request code and RESULT_OK, so a cancelled picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CHOOSE_CITY == requestCode && RESULT_OK == resultCode) {
            CityModel currItem = data.getParcelableExtra("curr_city_key");
            mTripHostDelegate.setCurrCity(currItem);
        }
        // The straight-line gap to the start is checked first: 800 m is at or under 1000, so it is
        // refused, while 1500 m is accepted and fills mDestPoi, destinationPoint and the receiver
        // address. With no start picked, mStartPoi is null, the exception is caught and the toast
        // shows instead.
        if (REQUEST_CHOOSE_DEST_POI == requestCode && RESULT_OK == resultCode) {
            try {
                PoiItem endPoi = data.getParcelableExtra("poiitem_object");
                float results[] = new float[1];
                android.location.Location.distanceBetween(endPoi.getLatLonPoint().getLatitude(),
                        endPoi.getLatLonPoint().getLongitude(), mStartPoi.getLatLonPoint().getLatitude(), mStartPoi
                                .getLatLonPoint().getLongitude(), results);
                if (results[0] <= MIN_START_DEST_DISTANCE) {
                    showMsg("距离过近，请重新选择目的地");
                    return;
                }
                mDestPoi = endPoi;
                destinationPoint = mDestPoi.getLatLonPoint();
                tvSJDZ.setText(mDestPoi.getTitle());

            } catch (Exception e) {
                showMsg("请选择正确的目的地");
            }
        }
        // Sets the start in places that must agree: mStartPoi for the distance check, the widget's
        // label and camera, and startPoint plus tvJJDZ for the order. A reply without a usable POI
        // is caught and shows a toast.
        if (REQUEST_CHOOSE_START_POI == requestCode && RESULT_OK == resultCode) {
            try {
                PoiItem startPoi = data.getParcelableExtra("poiitem_object");
                mStartPoi = startPoi;
                mTripHostDelegate.setStartLocation(mStartPoi.getTitle());
                mTripHostDelegate.moveCameraPosTo(new LatLng(startPoi.getLatLonPoint().getLatitude(), startPoi
                        .getLatLonPoint().getLongitude()));
                startPoint = mStartPoi.getLatLonPoint();

                tvJJDZ.setText(mStartPoi.getTitle());
            } catch (Exception e) {
                showMsg("请选择正确的目的地");
            }
        }

        // 1003 is the courier list opened from the rekdf row. Its "bean" extra is cast to
        // ExpressEntity and the courier's name is shown in kdf.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            expressEntity = (ExpressEntity) data.getExtras().getSerializable("bean");
            kdf.setText(expressEntity.getName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Set only in onActivityResult from the picked POIs, and read by takeDistance and doOrder.
     */
    private LatLonPoint startPoint;
    private LatLonPoint destinationPoint;

    private TruckRouteRestult truckRouteResult;

    /**
     * 计算距离
     *
     * @param startPoint
     * @param destinationPoint
     */
    private void takeDistance(LatLonPoint startPoint, LatLonPoint destinationPoint) {
        // The loader shown here is hidden in onTruckRouteSearched, which the search calls back
        // asynchronously.
        showLoading();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, destinationPoint);
        // The plate and truck dimensions are fixed values sent with every query; they are not
        // taken from the order's goods fields.
        fromAndTo.setPlateProvince("京");
        fromAndTo.setPlateNumber("A6BN05");
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, 1, null, 4);
        query.setTruckAxis(6f);
        query.setTruckHeight(3.9f);
        query.setTruckWidth(3f);
        query.setTruckLoad(45f);
        query.setTruckWeight(50f);
        routeSearch.calculateTruckRouteAsyn(query);            // 异步路径规划货车模式查询
    }

    /**
     * Length of the first truck path divided by 1000. It is written just before doOrder reads it.
     */
    private float distance;

    /**
     * Code 1000 means success. The loader shown by takeDistance is hidden first. Only the first
     * path is used, and if it is null nothing more happens.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int errorCode) {
        hideLoading();
        if (errorCode == 1000) {
            // A null result, a null path list or an empty one all end in the same distance-failure
            // toast.
            if (truckRouteRestult != null) {
                if (truckRouteRestult.getPaths() != null) {
                    if (truckRouteRestult.getPaths().size() > 0) {
                        truckRouteResult = truckRouteRestult;
                        TruckPath truckPath = truckRouteResult.getPaths()
                                .get(0);
                        if (truckPath == null) {
                            return;
                        }
                        // For example, a path length of 12000 is stored as 12. doOrder then runs
                        // at once, so each successful search sends one order.
                        distance = truckPath.getDistance() / 1000;

                        doOrder();
                    } else {
                        showToastFailure("距离计算失败");
                    }
                } else {
                    showToastFailure("距离计算失败");
                }
            } else {
                showToastFailure("距离计算失败");
            }
        } else if (errorCode == 1904) {
            showToastFailure("网络错误");
        } else if (errorCode == 1002) {
            showToastFailure("key错误");
        } else {
            showToastFailure("结果：" + errorCode);
        }
    }
}
