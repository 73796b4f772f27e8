/*
 * Completes sign-up for the phone number carried in the launching intent. The submit button checks
 * the two password fields in a fixed order, and only when all checks pass does it build a JSON
 * body with the phone, type 0 and the password. It hands that body to regist, which runs the
 * register call on an io thread and handles the reply on the main thread. Both fields share one
 * text watcher that only ever raises the button to full opacity and enables it. A reply whose
 * result flag is true leads to the index screen; a false flag or a network error shows a toast and
 * leaves this screen open.
 */
package com.drarilin.nets.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.drarilin.nets.MyApplication;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

/**
 * Second registration step. It receives the phone number checked by RegisterActivity, validates
 * the two password fields, posts the register request with the password, and on success stores the returned token and user id
 * and opens the index screen.
 */
public class Regist2Activity extends BBaseActivity {
    private Button btn;
    private EditText ed_pwd;
    private EditText ed_rePwd;
    private TextView tvAreement;
    LoadingDailog dialog;
    /**
     * Set once in onCreate from the "phone" extra that createIntent writes, and sent unchanged in
     * the register body; it is null if the activity was started without that extra.
     */
    private String phone;
    private static final String TAG="Regist2Activity";

    /**
     * The extra key "phone" must stay identical to the getStringExtra lookup in onCreate, or the
     * register body would carry a null phone.
     */
    public static Intent createIntent(Context context, String phone) {
        return new Intent(context, Regist2Activity.class).putExtra("phone", phone);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_register2);
        MyApplication.getApplication().addActivity(Regist2Activity.this);
        phone = getIntent().getStringExtra("phone");
        dialog = loadBuilder.create();

        final Activity activity = this;
        btn = findViewById(R.id.regist_btn);
        ed_pwd = findViewById(R.id.regist_pwd);
        ed_rePwd = findViewById(R.id.regist_rePwd);
        tvAreement = findViewById(R.id.regist_agreement);

        //按钮初始为半透明
        btn.getBackground().setAlpha(100);
        //判断两次密码是否正确
        btn.setOnClickListener((v) -> {
            String pwd = ed_pwd.getText().toString();
            String rePwd = ed_rePwd.getText().toString();
            // The checks stop at the first failure, so only one toast appears per click. For
            // example, two empty fields show only the set-password toast, and "abcde" typed twice
            // passes both empty checks and stops at the length check.
            if (StringUtil.isEmpty(pwd)) {
                Toast.makeText(activity, "请设置密码!", Toast.LENGTH_LONG).show();
            } else if (StringUtil.isEmpty(rePwd)) {
                Toast.makeText(activity, "请确认密码!", Toast.LENGTH_LONG).show();
            } else if (pwd.length() < 6) {
                Toast.makeText(activity, "密码长度不足6位!", Toast.LENGTH_LONG).show();
            } else if (!pwd.equals(rePwd)) {
                Toast.makeText(activity, "两次输入密码不一致!", Toast.LENGTH_LONG).show();
            } else {
                // 注册

                JSONObject json = new JSONObject();
                json.put("phone", phone);
                // This screen sends type 0 with the register call, while RegisterActivity sends
                // type 3 with its code requests.
                json.put("type", 0);
                json.put("password", pwd);
                // regist returns at once because the request is subscribed asynchronously; the
                // outcome arrives later in the observer callbacks.
                regist(Utils.json_To_RequestBody(json.toJSONString()));
            }
        });

        //文本改变监听
        ed_pwd.addTextChangedListener(editclick);
        // Both fields share one watcher, so a change in either field re-reads both before the
        // button state is decided.
        ed_rePwd.addTextChangedListener(editclick);

        findViewById(R.id.bt_back).setOnClickListener((v) -> {
            activity.onBackPressed();
            activity.finish();
        });

    }

    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String pwd = ed_pwd.getText().toString();
            String rePwd = ed_rePwd.getText().toString();
            // This step only enables the button and never disables it. If a field is cleared after
            // the button was enabled, it stays enabled and opaque, which is why the click handler
            // repeats the empty checks.
            if (!StringUtil.isEmpty(pwd) && !StringUtil.isEmpty(rePwd)) {
                btn.getBackground().setAlpha(255);
                btn.setEnabled(true);
            }
        }
    };

    public void regist(RequestBody body) {

        // subscribeOn keeps the network call off the main thread, and observeOn brings every
        // callback back to it so that toasts and finish() can run there.
        HttpUtils.register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // hideLoading is called in onNext, onError and onComplete. A normal single
                        // reply therefore reaches it twice, once in onNext and then in onComplete.
                        hideLoading();
                        try {
                            // string() consumes the body, and its IOException is only printed
                            // below, so a failed read leaves the screen as it is with no toast.
                            String s = responseBody.string();
                            Log.d(TAG,"注册用户返回结果::::::::"+s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                showToastSuccess( jsonObject.getString("msg"));
                                // "data" arrives as a string holding JSON and is parsed a second
                                // time. The token and user id are saved before goIndex is called.
                                JSONObject jsonData = JSON.parseObject(jsonObject.getString("data"));
                                PrefManager.instance().setToken(jsonData.getString("token"));
                                PrefManager.instance().setUserId(jsonData.getString("userId"));
                                // goIndex runs only after both preference writes, so the next
                                // screen already sees the token and user id; finish then removes
                                // this screen from the back stack.
                                MyApplication.getApplication().goIndex();
                                finish();
                            }
                            else{
                                showToastFailure( jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // DisposableObserver calls onStart once when it is subscribed, on the
                    // subscribing thread, which here is the click handler's main thread, so
                    // showLoading runs before the request is sent.
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        showToastFailure("网络请求失败");
                        // Only an HttpException carries a server response whose error body can be
                        // logged; other failures, such as having no connection, end after the
                        // toast.
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                Log.i(TAG, errorBody.string());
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
