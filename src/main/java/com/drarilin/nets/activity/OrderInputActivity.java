/*
 * Records a waybill number for an existing order and assigns a driver to it. The order id arrives
 * as the "id" intent extra. The driver is picked in DriverListActivity, which is started for a
 * result with request code 1001 and read back in onActivityResult. The button checks that a number
 * was typed and a driver chosen, then posts id, expressNum and driverId as a JSON body through
 * HttpUtils.netOrderInput with the stored token. A loading view covers the request, and a
 * successful reply shows the server's msg and leaves the screen.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.DriverEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;
import com.luck.picture.lib.tools.ToastManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class OrderInputActivity extends BBaseActivity {
    private final static String TAG = "OrderInputActivity";
    private TextView tvTitle;
    private EditText editText;
    /**
     * Order to update; initData takes it from the "id" extra, and it is sent as the request's id
     * field.
     */
    private String orderId;
    private TextView tvDriver;
    /**
     * Driver picked on the DriverListActivity screen. It stays null until a RESULT_OK reply with
     * request code 1001 arrives, and the button will not submit while it is null.
     */
    private DriverEntity driverEntity;
    public static Intent createIntent(Context context) {
        return new Intent(context, OrderInputActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_net_input);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    private void initView() {
        editText = findViewById(R.id.edit);
        tvTitle = findViewById(R.id.tv_title);
        tvDriver = findViewById(R.id.kdf);
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        tvTitle.setText("录入运单");

        findViewById(R.id.btn).setOnClickListener(v -> {
            // The checks run in order, so when both the number and the driver are missing, only
            // the waybill-number toast shows.
            if (StringUtil.isEmpty(editText.getText().toString())) {
                ToastManage.s(this, "请输入运单号码!");
            }
            else if (driverEntity == null) {
                ToastManage.s(this, "请选择载货司机!");
            }
            else {
                String expressNum = editText.getText().toString();
                if (StringUtil.isEmpty(expressNum)) {
                    ToastManage.s(this, "请输入运单号！");
                } else if (driverEntity == null) {
                    ToastManage.s(this, "请选择载货司机！");
                } else {
                    // The body is a JSON object with keys id, expressNum and driverId, turned into
                    // an OkHttp RequestBody by Utils.json_To_RequestBody.
                    Map<String, Object> param = new HashMap<>();
                    param.put("id", orderId);
                    param.put("expressNum", expressNum);
                    param.put("driverId", driverEntity.getId());
                    String json = JSON.toJSONString(param);
                    RequestBody requestBody = Utils.json_To_RequestBody(json);
                    orderInput(PrefManager.instance().getToken(), requestBody);
                }
            }
        });
        // The chosen driver comes back in onActivityResult under request code 1001.
        findViewById(R.id.rekdf).setOnClickListener(v -> startActivityForResult(new Intent(this, DriverListActivity.class),1001));
    }

    private void initData() {
        orderId = getIntent().getStringExtra("id");
    }

    public void orderInput(String token, RequestBody body) {
        HttpUtils.netOrderInput(token, body)
                .subscribeOn(Schedulers.io())          //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())          //请求完成后在主线程中执行
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // hideLoading is called here and in onError and onComplete, so the loading
                        // view is hidden on success, on error and at completion.
                        hideLoading();
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "网点录入返回结果:::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                showToastSuccess(jsonObject.getString("msg"));
                                // On success the screen closes through onBackPressed right after
                                // the toast; a false result keeps it open so the user can correct
                                // the input and send again.
                                onBackPressed();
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
                        // Runs once when the subscription starts, so the loading view shows before
                        // any reply arrives.
                        showLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        showToastFailure("网络请求失败");
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException exception = (HttpException) e;
                            ResponseBody  body      = exception.response().errorBody();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves driverEntity as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    Bundle extras = data.getExtras();
                    // DriverListActivity must return a DriverEntity serialized under "bean"; its
                    // name is then shown in tvDriver.
                    driverEntity = (DriverEntity) extras.getSerializable("bean");
                    tvDriver.setText(driverEntity.getName());
                    break;
            }
        }
    }
}
