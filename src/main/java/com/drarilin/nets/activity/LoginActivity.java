/*
 * Logs the user in with phone and password. The button handler checks that both fields are filled
 * and builds a JSON body from them. login() posts that body on the io scheduler and handles the
 * reply on the main thread. The loading view is shown when the observer starts and hidden on
 * reply, error or completion. When the reply's result is true, the token and userId from its data
 * object go into PrefManager before MyApplication is asked to go to the index screen; otherwise
 * the reply's msg is shown as a failure toast.
 */
package com.drarilin.nets.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarilin.nets.MyApplication;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

/**
 * 登录页面：手机号和密码登录，成功后保存token和网点id并进入首页
 */
public class LoginActivity extends BBaseActivity {
    private static final String TAG = "LoginActivity";
    private EditText edPhone;
    private EditText edPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the ActivityManager singleton, as every screen in this document
        // does in onCreate.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        edPhone = findViewById(R.id.login_phone);
        edPwd = findViewById(R.id.login_pwd);
        // The register link only starts RegisterActivity and does not finish this screen, so it
        // stays beneath on the back stack.
        findViewById(R.id.login_register).setOnClickListener(v -> startActivity(RegisterActivity.createIntent(this)));
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            String phone = edPhone.getText().toString();
            String pwd = edPwd.getText().toString();
            // Phone is checked before password, so with both fields blank only the phone toast
            // appears, and no request is sent until both checks pass.
            if (StringUtil.isEmpty(phone)) {
                Toast.makeText(this, "请输入手机号码!", Toast.LENGTH_LONG).show();
            } else if (StringUtil.isEmpty(pwd)) {
                Toast.makeText(this, "请输入密码!", Toast.LENGTH_LONG).show();
            } else {
                // The body is a JSON object with exactly two keys, phone and password; login()
                // turns its string form into a RequestBody through Utils.
                JSONObject json = new JSONObject();
                json.put("phone", phone);
                json.put("password", pwd);
                login(json);
            }
        });
    }

    private void login(JSONObject json) {
        // subscribeOn moves the network call onto the io pool, and observeOn brings every callback
        // back to the main thread, where the toasts, the loading view and the screen change must
        // run.
        HttpUtils.login(Utils.json_To_RequestBody(json.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Hidden as soon as a reply arrives and before it is parsed, so the
                        // indicator is gone even when the reply reports failure.
                        hideLoading();
                        try {
                            // The reply is read whole as text; an IOException while reading only
                            // prints the stack trace, and no toast is shown.
                            String s = responseBody.string();
                            Log.d(TAG, "登录返回结果::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                // data is parsed again from its string form, and the token and
                                // userId are stored before goIndex is called.
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                PrefManager.instance().setToken(data.getString("token"));
                                PrefManager.instance().setUserId(data.getString("userId"));
                                MyApplication.getApplication().goIndex();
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
                        // onStart runs when subscribe is called, before the request goes out, so
                        // the loading view covers the whole call.
                        showLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // A network failure is only logged; the user sees the loading view close
                        // without a message.
                        Log.i(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }
}
