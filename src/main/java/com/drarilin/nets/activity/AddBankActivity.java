/*
 * Collects a card holder's name, card number and bank from three fields, checks that each is
 * filled, and sends them as a JSON body with the stored token to the bank-add request. The click
 * handler builds the body and calls submit, which runs the request on an IO thread and handles the
 * reply on the main thread, with a loading indicator shown meanwhile. A reply with result true
 * shows its message and leaves the screen; otherwise the server's message is shown as a failure
 * and the form stays.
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

import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

/**
 * Adds a bank card (holder, card number, bank) with bankadd; on success goes back.
 */
public class AddBankActivity extends BBaseActivity {
    private static final String TAG = "AddBankActivity";
    private EditText edName, edNumber, edBank;

    public static Intent createIntent(Context context) {
        return new Intent(context, AddBankActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_addbank);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("添加银行卡");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        edName = findViewById(R.id.huming);
        edNumber = findViewById(R.id.kahao);
        edBank = findViewById(R.id.kaihuhang);
        // Fields are checked in the order name, number, bank; the first empty one shows its prompt
        // and nothing is sent. Values are trimmed, so input made only of spaces counts as empty.
        findViewById(R.id.btn).setOnClickListener(v -> {
            String name = edName.getText().toString().trim();
            String number = edNumber.getText().toString().trim();
            String bank = edBank.getText().toString().trim();
            if (StringUtil.isEmpty(name)) {
                ToastManage.s(this, "请输入持卡人姓名");
            } else if (StringUtil.isEmpty(number)) {
                ToastManage.s(this, "请输入银行卡号");
            } else if (StringUtil.isEmpty(bank)) {
                ToastManage.s(this, "请输入开户行");
            } else {
                // The map keys become the field names of the JSON object the request carries.
                Map<String, Object> map = new HashMap<>();
                map.put("userName", name);
                map.put("bankNum", number);
                map.put("bankName", bank);
                submit(PrefManager.instance().getToken(), Utils.json_To_RequestBody(JSON.toJSONString(map)));
            }
        });
    }

    private void submit(String token, RequestBody body) {
        HttpUtils.bankadd(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // hideLoading is also called in onError and onComplete, so the indicator
                        // is cleared however the call ends.
                        hideLoading();
                        try {
                            // string() reads the whole body; an IOException here is only printed,
                            // leaving the user on the form with no message.
                            String res = responseBody.string();
                            Log.d(TAG, "添加银行卡返回结果:::::::::::" + res);
                            JSONObject jsonObject = JSON.parseObject(res);
                            // The reply carries a boolean result and a msg text; msg is shown in
                            // both branches.
                            if (jsonObject.getBoolean("result")) {
                                showToastSuccess(jsonObject.getString("msg"));
                                // Going back ends this screen once the card is added, so the user
                                // cannot submit the same card twice from here.
                                onBackPressed();
                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        logError(TAG, e);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }
}
