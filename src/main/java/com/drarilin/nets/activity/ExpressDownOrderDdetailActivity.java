/*
 * Shows the details of one down order, fetched by the "id" intent extra, above a map with an
 * animated marker, and lets the user confirm receipt. initView sets up the map through init and
 * binds the text views; initData then stores orderId and starts the first fetch. onResume fetches
 * again, so on first display the order is requested twice. Each network method subscribes on the
 * IO scheduler, observes on the main thread, shows loading when it subscribes, and hides it on any
 * outcome. Each one reads a JSON reply whose boolean "result" chooses between success handling and
 * a toast of "msg". A successful sign-in or refund fetches the order again so drawaView refreshes
 * the fields. The parsed order is kept in logisOrderEntity for the call dialog, call and
 * addFrends.
 */
package com.drarilin.nets.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.hyphenate.chat.EMMessage;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.chat.ChatActivity;
import com.drarilin.nets.entity.ExpressUpOrderEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.OrderUtils;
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

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

import retrofit2.HttpException;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.PhoneUtils;

/**
 * Implementing OnMarkerClickListener lets init register this activity, so a tap on the marker
 * replays its grow animation.
 */
public class ExpressDownOrderDdetailActivity extends BBaseActivity implements AMap.OnMarkerClickListener {
    /**
     * Every log line in this class uses this tag.
     */
    private static final String TAG = "ExpressUpOrderDdetailActivity";
    private TextView tvDdbh;
    private TextView tvJjxx;
    private TextView tvJjdz;
    private TextView tvZt;
    private TextView tvSjxx;
    private TextView tvSjdz;
    private TextView tvDdje;
    /**
     * Set once in init from the map fragment, and used again by addGrowMarker.
     */
    AMap mAMap;
    /**
     * Fixed coordinates used both to center the camera and to place the marker; nothing shown here
     * changes them.
     */
    LatLng markerPosition = new LatLng(39.993308, 116.473258);
    /**
     * Stays null until a fetch returns result true with a non-null "data" object, and is replaced
     * on every later successful fetch.
     */
    private ExpressUpOrderEntity logisOrderEntity;
    private RelativeLayout st1;
    private String orderId; //订单ID

    /**
     * Callers must add a string extra "id", because initData reads the order id from it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ExpressDownOrderDdetailActivity.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_down_order);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // initView comes first because it binds the text views and the map that the fetch started
        // by initData later fills.
        initView();
        initData();
    }

    private void initView() {
        st1 = findViewById(R.id.st1);
        tvDdbh = findViewById(R.id.ddbh);
        tvJjxx = findViewById(R.id.jjxx);
        tvJjdz = findViewById(R.id.jjdz);
        tvZt = findViewById(R.id.zt);
        tvSjxx = findViewById(R.id.sjxx);
        tvSjdz = findViewById(R.id.sjdz);
        tvDdje = findViewById(R.id.ddjg);
        // Runs after setContentView, so the map fragment in the layout can be found by its id.
        init();

        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");

        findViewById(R.id.public_title_left_img).setOnClickListener(v -> {
            onBackPressed();
        });
        // This button opens the sign-in confirmation dialog, not a map action.
        findViewById(R.id.daohang).setOnClickListener(v -> {
            showJSDialog();
        });
    }

    private void initData() {
        // getStringExtra returns null when the extra is missing, and that value is passed to every
        // request that uses orderId.
        orderId = getIntent().getStringExtra("id");
        getOrderInfo(PrefManager.instance().getToken(), orderId);
    }

    private void init() {
        // The guard makes the map lookup, listener registration and camera move happen once;
        // addGrowMarker below runs on every call to init.
        if (mAMap == null) {
            mAMap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapview)).getMap();
            mAMap.setOnMarkerClickListener(this);
            // changeLatLng moves the center to markerPosition and keeps the current zoom.
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(markerPosition));
        }
        addGrowMarker();
    }

    public void getOrderInfo(String token, String orderId) {
        HttpUtils.downOrderinfo(token, orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                // Loading is hidden here and again in onComplete; both run on a normal reply.
                hideLoading();
                try {
                    // An OkHttp body can be read only once, so the text is kept in response for
                    // logging and parsing.
                    String response = value.string();
                    Log.d(TAG, "订单详情返回结果:::::::::::" + response);
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                    // When true, the "data" object is parsed and drawn; otherwise the server's
                    // "msg" is shown as a failure toast.
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        // "data" is taken as a JSON string and parsed again into the entity type.
                        logisOrderEntity = com.alibaba.fastjson.JSON.parseObject(jsonObject.getString("data"), ExpressUpOrderEntity.class);
                        if (logisOrderEntity != null)
                            drawaView(logisOrderEntity);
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
            public void onError(Throwable e) {
                hideLoading();
                // Every error gets the same toast, whether it is an HTTP status or a connection
                // failure.
                showToastFailure("网络请求失败");
                // Retrofit raises HttpException for non-2xx replies, and only those replies have
                // an error body to log.
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Log.i(TAG, body.string());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
                Log.i(TAG, "onComplete: ");
            }
        });
    }

    /**
     * Writes the order into the bound views. A status of 3 makes st1 visible; no other status
     * changes its visibility here.
     */
    private void drawaView(ExpressUpOrderEntity logisOrderEntity) {

        if (logisOrderEntity.getStatus() == 3) {
            st1.setVisibility(View.VISIBLE);
        }
        tvDdbh.setText(String.format("订单编号：  %s", logisOrderEntity.getOrderNum()));
        // OrderUtils turns the numeric status into display text.
        tvZt.setText(OrderUtils.getDownOrderStatus(logisOrderEntity.getStatus()));

        // Joins name and phone with two spaces; for example, name "Li" and phone "138" show as "Li
        // 138".
        String jjxx = logisOrderEntity.getSendName() + "  " + logisOrderEntity.getSendPhone();
        tvJjxx.setText(jjxx);
        tvJjdz.setText(logisOrderEntity.getSendAddress());

        String sjxx = logisOrderEntity.getReceiveName() + "  " + logisOrderEntity.getReceivePhone();
        tvSjxx.setText(sjxx);
        tvSjdz.setText(logisOrderEntity.getReceiveAddress());
        // Prefixes the price with a yuan sign and a space; for example, 12.5 shows as "¥ 12.5".
        tvDdje.setText(String.format("¥ %s", logisOrderEntity.getWarePrice()));
    }

    /**
     * 在地图上添加一个动画的Marker
     */
    private void addGrowMarker() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(markerPosition);
        // The marker icon is decoded from the gt_car drawable.
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.gt_car)));
        Marker growMarker = mAMap.addMarker(markerOption);
        // Scales both axes from 0 to 1, so the marker grows from nothing to full size.
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setDuration(1000);
        // The animation is only attached here; onMarkerClick starts it.
        growMarker.setAnimation(animation);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Replays the grow animation that addGrowMarker attached.
        marker.startAnimation();
        // Returning true consumes the click, so the map's default marker handling does not run.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again each time the screen returns to the foreground, so the details reflect any
        // change made elsewhere.
        getOrderInfo(PrefManager.instance().getToken(), orderId);
    }

    /**
     * Opens a confirmation dialog for signing the order. The in-animator sets the question text as
     * the content appears. tv_dialog_no only dismisses the dialog, while tv_dialog_yes dismisses
     * it and posts the order id to singIn.
     */
    private void showJSDialog() {
        AnyLayer.dialog(ExpressDownOrderDdetailActivity.this)
                .contentView(R.layout.dialog_ed_company)
                .backgroundColorRes(R.color.dialog_bg)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        TextView txtView = target.findViewById(R.id.txt);
                        txtView.setText("确定签收该订单吗?");
                        return AnimatorHelper.createTopInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onClickToDismiss(new int[]{R.id.tv_dialog_no})
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View v) {
                        layer.dismiss();
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", orderId);
                        // Sends a body such as {"id":"42"} for orderId "42", converted to a
                        // RequestBody by Utils.json_To_RequestBody.
                        singIn(PrefManager.instance().getToken(), Utils.json_To_RequestBody(com.alibaba.fastjson.JSON.toJSONString(params)));
                    }
                }, R.id.tv_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(@NonNull Layer layer) {
                    }
                })
                .show();
    }

    /**
     * Opens the same dialog layout with a refund question; confirming sends orderId together with
     * cancelStatus 0 to driverDoRefund.
     */
    private void showTYTKDialog() {
        AnyLayer.dialog(ExpressDownOrderDdetailActivity.this)
                .contentView(R.layout.dialog_ed_company)
                .backgroundColorRes(R.color.dialog_bg)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        TextView txtView = target.findViewById(R.id.txt);
                        txtView.setText("确定同意客户退款申请吗?");
                        return AnimatorHelper.createTopInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onClickToDismiss(new int[]{R.id.tv_dialog_no})
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View v) {
                        layer.dismiss();
                        Map<String, Object> params = new HashMap<>();
                        params.put("orderId", orderId);
                        params.put("cancelStatus", 0);// 单-退款操作status
                        // Sends a body such as {"orderId":"42","cancelStatus":0}; fastjson does
                        // not fix the key order for a HashMap.
                        driverDoRefund(PrefManager.instance().getToken(), Utils.json_To_RequestBody(com.alibaba.fastjson.JSON.toJSONString(params)));
                    }
                }, R.id.tv_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(@NonNull Layer layer) {
                    }
                })
                .show();
    }

    /**
     * Posts the refund decision. On result true it shows the server message as success and fetches
     * the order again. Unlike getOrderInfo and singIn, its onError shows no toast and only logs
     * HTTP error bodies.
     */
    public void driverDoRefund(String token, RequestBody body) {
        HttpUtils.driverDoRefund(token, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                hideLoading();
                try {
                    String response = value.string();
                    Log.d(TAG, "退款处理返回结果:::::::::::" + response);
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        showToastSuccess(jsonObject.getString("msg"));
                        getOrderInfo(PrefManager.instance().getToken(), orderId);
                    } else showToastFailure(jsonObject.getString("msg"));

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
            public void onError(Throwable e) {
                hideLoading();
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Log.i(TAG, body.string());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
                Log.i(TAG, "onComplete: ");
            }
        });
    }


    /**
     * Asks before dialing. The dialog's title holds the question and its text shows the sender
     * phone from logisOrderEntity; confirming calls call().
     */
    private void showCallDialog() {
        AnyLayer.dialog(ExpressDownOrderDdetailActivity.this)
                .contentView(R.layout.dialog_ed_company)
                .backgroundColorRes(R.color.dialog_bg)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        TextView txtView = target.findViewById(R.id.txt);
                        TextView title = target.findViewById(R.id.title);
                        title.setText("确定拨打客户电话吗?");
                        // Reads the order loaded by the last successful fetch.
                        txtView.setText(logisOrderEntity.getSendPhone());
                        return AnimatorHelper.createTopInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onClickToDismiss(new int[]{R.id.tv_dialog_no})
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View v) {
                        layer.dismiss();
                        call();
                    }
                }, R.id.tv_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(@NonNull Layer layer) {
                    }
                })
                .show();
    }

    /**
     * The request code that onRequestPermissionsResult matches to resume the call.
     */
    private static final int MY_PERMISSION_REQUEST_CALL_PHONE = 1001;

    /**
     * Without CALL_PHONE this only requests the permission and returns; the call is made later
     * from onRequestPermissionsResult once the permission is granted. With the permission, it
     * dials the sender phone at once.
     */
    private void call() {
        if (ContextCompat.checkSelfPermission(ExpressDownOrderDdetailActivity.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //未授权，申请授权
            ActivityCompat.requestPermissions(ExpressDownOrderDdetailActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSION_REQUEST_CALL_PHONE);
        } else {
            PhoneUtils.callPhone(this, logisOrderEntity.getSendPhone());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CALL_PHONE:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
        }
        // Passed to super for every request code, including the one handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * userId is passed through unchanged. On success the chat opens with the order's user.
     */
    public void addFrends(String token, String userId) {
        // Runs the add-friend request through the same loading and logging pattern as the other
        // calls.
        HttpUtils.addFrends(token, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                hideLoading();
                try {
                    String response = value.string();
                    Log.d(TAG, "添加好友返回结果:::::::::::" + response);
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        Intent intent = new Intent(ExpressDownOrderDdetailActivity.this, ChatActivity.class);
                        // The chat partner comes from the loaded order's getUserId, converted with
                        // String.valueOf, not from the userId argument.
                        intent.putExtra("userId", String.valueOf(logisOrderEntity.getUserId()));
                        // Passes the enum value Chat, which marks a one-to-one conversation, as
                        // the chat type extra.
                        intent.putExtra("chatType", EMMessage.ChatType.Chat);
                        startActivity(intent);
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
            public void onError(Throwable e) {
                hideLoading();
                // Errors are only logged here; no toast is shown.
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Log.i(TAG, body.string());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
                Log.i(TAG, "onComplete: ");
            }
        });
    }

    /**
     * Posts the sign-in body to down_finishOrder. On result true it shows the server message and
     * fetches the order again, so the status text and st1 reflect the new state. Any error shows
     * the generic failure toast.
     */
    public void singIn(String token, RequestBody body) {
        HttpUtils.down_finishOrder(token, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                hideLoading();
                try {
                    String response = value.string();
                    Log.d(TAG, "用户签收返回结果:::::::::::" + response);
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        showToastSuccess(jsonObject.getString("msg"));
                        // The refresh reuses the stored orderId rather than the id inside the
                        // request body; both come from the same field.
                        getOrderInfo(PrefManager.instance().getToken(), orderId);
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
            public void onError(Throwable e) {
                hideLoading();
                showToastFailure("网络请求失败");
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Log.i(TAG, body.string());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
                Log.i(TAG, "onComplete: ");
            }
        });
    }
}
