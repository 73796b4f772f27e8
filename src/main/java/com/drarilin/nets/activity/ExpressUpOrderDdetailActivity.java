/*
 * Shows one order's details with actions for it. onCreate builds the views and a map holding one
 * animated marker, then fetches the order named by the "id" intent extra and fills the text fields
 * and one of three action panels from the parsed entity. The order is fetched again on every
 * onResume and after each successful refund decision, so the screen picks up changes made in the
 * screens it launches. The pickup, call and chat buttons read the shared orderId and
 * logisOrderEntity fields. Each of the three network calls subscribes on the IO scheduler,
 * delivers on the main thread, shows loading in onStart and hides it in every terminal callback.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

import io.reactivex.observers.DisposableObserver;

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
 * Implements AMap.OnMarkerClickListener so that init can register this activity to receive taps on
 * the map's marker.
 */
public class ExpressUpOrderDdetailActivity extends BBaseActivity implements AMap.OnMarkerClickListener {

    private static final String TAG = "ExpressUpOrderDdetailActivity";

    /**
     * The returned intent carries no extras; a caller must add an "id" string extra, because
     * initData reads the order id from it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ExpressUpOrderDdetailActivity.class);
    }

    private TextView tvDdbh;
    private TextView tvJjxx;
    private TextView tvJjdz;
    private TextView tvZt;
    private TextView tvSjxx;
    private TextView tvSjdz;
    private TextView tvDdje;
    private TextView tv_Name;
    private RelativeLayout st1, st2, st3;
    /**
     * Last order parsed from a successful details response. It stays null until the first such
     * response and is replaced on each refresh; the pickup, call and chat handlers read it when
     * they run.
     */
    private ExpressUpOrderEntity logisOrderEntity;
    /**
     * Set in initData from the intent extra. The click listeners and refund dialogs read the field
     * when they fire, not when they are registered.
     */
    private String orderId;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers this activity with the app's ActivityManager singleton.
        ActivityManager.getInstance().addActivity(this);

        setContentView(R.layout.activity_up_order);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white), 0);
        // initView runs first, so the view fields and the map are ready before any order response
        // can reach drawaView.
        initView();
        initData();
    }

    private void initView() {
        tv_Name = findViewById(R.id.tv_name);
        st1 = findViewById(R.id.st1);
        st2 = findViewById(R.id.st2);
        st3 = findViewById(R.id.st3);

        tvDdbh = findViewById(R.id.ddbh);
        tvJjxx = findViewById(R.id.jjxx);
        tvJjdz = findViewById(R.id.jjdz);
        tvZt = findViewById(R.id.zt);
        tvSjxx = findViewById(R.id.sjxx);
        tvSjdz = findViewById(R.id.sjdz);
        tvDdje = findViewById(R.id.ddjg);
        // Needs the layout set in onCreate, because init looks up the map fragment by
        // R.id.mapview.
        init();

        ((TextView)findViewById(R.id.tv_title)).setText("订单详情");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> {
            onBackPressed();
        });

        //取货
        findViewById(R.id.quhuo).setOnClickListener(view -> {
            Bundle  bundle = new Bundle();
            // Passes the whole entity as a Serializable under "bean". The value is null if no
            // order has loaded yet.
            bundle.putSerializable("bean", logisOrderEntity);
            startActivity(TakeGoodsActivity.createIntent(this).putExtras(bundle));
        });

        //导航
        findViewById(R.id.daohang).setOnClickListener(view -> {
        });

        //录入
        findViewById(R.id.qdlr).setOnClickListener(view -> {
            // Passes the order id string under the key "id".
            startActivity(OrderInputActivity.createIntent(this).putExtra("id",orderId));
        });
        //拒绝退款
        findViewById(R.id.jjtk).setOnClickListener(view -> {
            showJJTKDialog();

        });
        //确认退款
        findViewById(R.id.qrtk).setOnClickListener(view -> {
            showTYTKDialog();

        });

       //拨打电话
        findViewById(R.id.bddh).setOnClickListener(view -> {
            showCallDialog();
        });

        //即时通信
        findViewById(R.id.jstx).setOnClickListener(view -> {
            // Sends the current token and the order's user id as a string; the chat screen opens
            // only if the server reports success.
            addFrends(PrefManager.instance().getToken(),String.valueOf(logisOrderEntity.getUserId()));
        });

    }

    private void initData() {
        // Null when the launching intent has no "id" extra, and passed to the request as is.
        orderId = getIntent().getStringExtra("id");
        // onResume also calls getOrderInfo, so opening the screen sends this request twice: once
        // here and once when the activity first resumes.
        getOrderInfo(PrefManager.instance().getToken(),orderId);
    }

    /**
     * Fixed coordinates used both to centre the camera and to place the marker; the order's data
     * does not change them.
     */
    LatLng markerPosition = new LatLng(39.993308, 116.473258);
    AMap mAMap;

    private void init() {
        // The null check fetches the map, registers the listener and moves the camera only once,
        // but addGrowMarker runs on every call to init.
        if (mAMap == null) {
            // The cast assumes that R.id.mapview in the layout is a SupportMapFragment.
            mAMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview)).getMap();
            mAMap.setOnMarkerClickListener(this);
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(markerPosition));
        }
        addGrowMarker();
    }

    /**
     * Starts the scale animation that addGrowMarker attached. Returning true tells the map the
     * click was handled, so the map's default marker click handling does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.startAnimation();
        return true;
    }

    /**
     * Request code for the CALL_PHONE permission; onRequestPermissionsResult compares against it
     * to recognise its own request.
     */
    private final static int MY_PERMISSION_REQUEST_CALL_PHONE = 1001;

    @Override
    protected void onResume() {
        // Reloads the order each time the screen returns to the foreground, for example after the
        // pickup or input screens close.
        super.onResume();
        //刷新
        getOrderInfo(PrefManager.instance().getToken(),orderId);
    }

    //我的订单详情
    public void getOrderInfo(String token,String id) {
        // Fetches the details of order id. A response whose "result" is true has its "data" string
        // parsed into the shared entity and drawn. Otherwise the server's "msg" is shown as a
        // failure toast.
        HttpUtils.upOrderinfo(token,id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody body) {
                hideLoading();
                try {
                    // ResponseBody.string() reads the whole body into memory and closes it, so the
                    // body can be read only once.
                    String response = body.string();
                    Log.d(TAG, "订单详情返回结果:::::::::::" + response);
                    JSONObject object = JSON.parseObject(response);
                    if (object.getBoolean("result")) {
                        // The shared field is replaced only when "result" is true. If "data"
                        // parses to null, drawaView is skipped and the screen keeps its previous
                        // contents.
                        logisOrderEntity = JSON.parseObject(object.getString("data"),ExpressUpOrderEntity.class);
                        if(logisOrderEntity != null){
                            drawaView(logisOrderEntity);
                        }
                    }else {
                        showToastFailure(object.getString("msg"));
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
                // hideLoading is called in onNext, onError and onComplete, so the indicator is
                // cleared on whichever path ends the request.
                hideLoading();
                showToastFailure("网络请求失败");
                // HTTP error bodies are also logged.
                if (e instanceof HttpException) {
                    // Retrofit's HttpException holds the raw response; its error body is read as a
                    // string for the log only.
                    ResponseBody responseBody = ((HttpException) e).response().errorBody();
                    try {
                        Log.i(TAG, responseBody.string());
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

    //画单内容
    private void drawaView(ExpressUpOrderEntity entity){
        switch (entity.getStatus()){
            case 1:
                st1.setVisibility(View.VISIBLE);
                st2.setVisibility(View.GONE);
                st3.setVisibility(View.GONE);
                break;
            case 3:
            case 17:
                st1.setVisibility(View.GONE);
                st2.setVisibility(View.VISIBLE);
                st3.setVisibility(View.GONE);
                break;
            case 10:
                st1.setVisibility(View.GONE);
                st2.setVisibility(View.GONE);
                st3.setVisibility(View.VISIBLE);
                break;
            default:
                st1.setVisibility(View.GONE);
                st2.setVisibility(View.GONE);
                st3.setVisibility(View.GONE);
                break;
        }
        // With an order number of "A1", the label reads "订单编号：  A1".
        tvDdbh.setText(String.format("订单编号：  %s",entity.getOrderNum()));
        tvZt.setText(OrderUtils.getUpOrderStatus(entity.getStatus()));
        // Name and phone are joined with two spaces. Because this is string concatenation, a null
        // part appears as the text "null".
        String jjxx = entity.getSendName() + "  " + entity.getSendPhone();
        tvJjxx.setText(jjxx);
        tvJjdz.setText(entity.getSendAddress());
        String sjxx = entity.getReceiveName() + "  " + entity.getReceivePhone();
        tvSjxx.setText(sjxx);
        tvSjdz.setText(entity.getReceiveAddress());
        // The price is prefixed with "¥ ". A price of 12.5 shows as "¥ 12.5".
        tvDdje.setText(String.format("¥ %s",entity.getWarePrice()));
        // The header shows the sender's phone in parentheses after the name, so name "A" and phone
        // "123" give "A(123)".
        tv_Name.setText(String.format("%s(%s)",entity.getSendName(),entity.getSendPhone()));
    }

    /**
     * Places a marker with the gt_car drawable at markerPosition and attaches a 1000 ms
     * ScaleAnimation that grows from 0 to full size on both axes. The animation is only attached
     * here; onMarkerClick starts it.
     */
    private void addGrowMarker() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(markerPosition);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.gt_car)));
        Marker marker = mAMap.addMarker(markerOption);
        // 设置生长的动画
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setDuration(1000);
        marker.setAnimation(animation);
    }

    //拒绝退款
    private void showJJTKDialog() {
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_ed_company)
                .backgroundColorRes(R.color.dialog_bg)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        TextView txt = target.findViewById(R.id.txt);
                        txt.setText("确定拒绝客户退款申请吗?");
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
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                        Map<String,Object> params = new HashMap<>();
                        params.put("orderId",orderId);
                        params.put("cancelStatus",1);//状态 0:确认退款 1:拒绝退款
                        // The map is serialised to JSON, e.g. orderId and cancelStatus 1, and
                        // wrapped into a request body by Utils.
                        driverDoRefund(PrefManager.instance().getToken(), Utils.json_To_RequestBody(JSON.toJSONString(params)));
                    }
                }, R.id.tv_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {

                    }
                })
                .show();
    }
    //同意退款
    private void showTYTKDialog() {
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_ed_company)
                .backgroundColorRes(R.color.dialog_bg)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        TextView txt = target.findViewById(R.id.txt);
                        txt.setText("确定同意客户退款申请吗?");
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
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                        Map<String,Object> params = new HashMap<>();
                        params.put("orderId",orderId);
                        params.put("cancelStatus",0);//状态 0:确认退款 1:拒绝退款
                        driverDoRefund(PrefManager.instance().getToken(), Utils.json_To_RequestBody(JSON.toJSONString(params)));
                    }
                }, R.id.tv_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {

                    }
                })
                .show();
    }

    /**
     * 退款处理 接口
     * @param token
     * @param requestBody
     */
    public void driverDoRefund(String token, RequestBody requestBody) {
        HttpUtils.driverDoRefund(token, requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody body) {
                        hideLoading();
                        try {
                            String response = body.string();
                            Log.d(TAG, "退款处理返回结果:::::::::::" + response);
                            JSONObject object = JSON.parseObject(response);
                            if (object.getBoolean("result")) {
                                showToastSuccess(object.getString("msg"));
                                getOrderInfo(PrefManager.instance().getToken(),orderId);
                            } else {
                                showToastFailure(object.getString("msg"));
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
                        hideLoading();
                        showToastFailure("网络请求失败");
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                Log.i(TAG, responseBody.string());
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


    //拨打电话
    private void showCallDialog() {
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_ed_company)
                .backgroundColorRes(R.color.dialog_bg)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        TextView txt = target.findViewById(R.id.txt);
                        TextView title = target.findViewById(R.id.title);
                        title.setText("确定拨打客户电话吗?");
                        txt.setText(logisOrderEntity.getSendPhone());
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
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                        call();
                    }
                }, R.id.tv_dialog_yes)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {

                    }
                })
                .show();
    }
    /**
     * 拨打电话
     */
    private void call() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请拨打电话权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSION_REQUEST_CALL_PHONE);
        } else {
            //直接拨打电话
            PhoneUtils.callPhone(this,logisOrderEntity.getSendPhone());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes skip this branch and only reach the super call below.
        if (requestCode == MY_PERMISSION_REQUEST_CALL_PHONE) {
            // The results array can be empty when the permission request is interrupted, so the
            // length is checked before reading element 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 申请成功
                call();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }

        }
        // Forwarded for every request code, including the one handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //添加好友
    public void addFrends(String token,String userId) {
        HttpUtils.addFrends(token, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody body) {
                        hideLoading();
                        try {
                            String response = body.string();
                            Log.d(TAG, "添加好友返回结果:::::::::::" + response);
                            JSONObject object = JSON.parseObject(response);
                            if (object.getBoolean("result")) {
                                Intent intent =new Intent(ExpressUpOrderDdetailActivity.this,ChatActivity.class);
                                // Re-reads the user id from the loaded entity; from the jstx
                                // button this is the same value passed as userId.
                                intent.putExtra("userId", String.valueOf(logisOrderEntity.getUserId()));
                                // Hyphenate's single-user chat type, so ChatActivity opens a
                                // one-to-one conversation.
                                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                                startActivity(intent);
                            } else {
                                showToastFailure(object.getString("msg"));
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
                        hideLoading();
                        showToastFailure("网络请求失败");
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                Log.i(TAG, responseBody.string());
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
