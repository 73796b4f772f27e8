/*
 * Runs the first sign-up step: the user enters an 11-character phone number, asks for a code, then
 * submits the code for checking. The send button starts a 60-second countdown and posts the phone
 * with type 3 to getCode. The next button posts phone, code and type 3 to judgeCode. Both requests
 * run on an io thread and report on the main thread, showing either the server's msg or a generic
 * network-failure toast. Only a judgeCode reply whose result is true opens Regist2Activity, and
 * onDestroy cancels the countdown so that its callbacks stop touching the views.
 */
package com.drarilin.nets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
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

public class RegisterActivity extends BBaseActivity {
    /**
     * Created once with the activity and reused by every start() call; 60000 ms with a 1000 ms
     * interval gives roughly one onTick per second before onFinish.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);
    EditText edCode;
    EditText edPhone;
    TextView tvTitle;
    private TextView timeButton;
    private static final String TAG = "RegisterActivity";

    /**
     * Passes no extras; the phone number is entered on this screen and passed on later through
     * Regist2Activity.createIntent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_register);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    private void initView() {
        timeButton = findViewById(R.id.regist_send);
        edPhone = findViewById(R.id.regist_phon);
        edCode = findViewById(R.id.regist_code);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("注册");
        // The title bar's left image acts as the back button and relies only on the default back
        // handling.
        findViewById(R.id.public_title_left_img).setOnClickListener((v) -> RegisterActivity.this.onBackPressed());

        timeButton.setOnClickListener((v) -> {
            // The empty check comes before the length check, so a blank field gets its own toast
            // rather than the 11-character one.
            if (StringUtil.isEmpty(edPhone.getText().toString())) {
                Toast.makeText(RegisterActivity.this, "请输入手机号码!", Toast.LENGTH_LONG).show();
            } else {
                String phone = edPhone.getText().toString();
                // Only the character count is tested, and its content is not. A 10-character entry
                // is rejected before the timer starts, while any 11 characters are sent.
                if (phone.length() != 11) {
                    Toast.makeText(getApplicationContext(), "请输入11位正确手机号码!", Toast.LENGTH_LONG).show();
                    return;
                }
                // 启动计时器
                myCountDownTimer.start();
                JSONObject json = new JSONObject();
                json.put("phone", phone);
                json.put("type", 3);
                getCode(Utils.json_To_RequestBody(json.toJSONString()));
            }

        });

        findViewById(R.id.regist_next).setOnClickListener((v) -> {
            if (StringUtil.isEmpty(edCode.getText().toString())) {
                Toast.makeText(RegisterActivity.this, "请输入验证码!", Toast.LENGTH_LONG).show();
            } else {
                // The phone is checked again here because the field can be edited after a code was
                // requested, and the 11-character rule must also hold for the code check.
                String phone = edPhone.getText().toString();
                String code = edCode.getText().toString();

                if (phone.length() != 11) {
                    Toast.makeText(getApplicationContext(), "请输入11位正确手机号码!", Toast.LENGTH_LONG).show();
                    return;
                }

                if (StringUtil.isEmpty(code)) {
                    Toast.makeText(getApplicationContext(), "请输入验证码!", Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject json = new JSONObject();
                json.put("phone", phone);
                json.put("code", code);
                json.put("type", 3);
                judgeCode(Utils.json_To_RequestBody(json.toJSONString()));

            }
        });

    }

    private void initData() {

    }

    /**
     * Whatever the result flag says, this only shows a toast with the server's msg; it does not
     * touch the countdown or enable any other step.
     */
    public void getCode(RequestBody body) {

        HttpUtils.getCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "获取验证码返回结果:::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                showToastSuccess(jsonObject.getString("msg"));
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
                        hideLoading();
                        showToastFailure("网络请求失败");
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



    /**
     * This is the only path to the second step: the next screen opens only when the reply parses
     * and its result flag is true.
     */
    public void judgeCode(RequestBody body) {

        HttpUtils.judgeCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // hideLoading runs in onNext, onError and onComplete, so it is called in
                        // every outcome, including a normal reply followed by onComplete.
                        hideLoading();
                        try {
                            // string() consumes the body; a read failure is only printed, so no
                            // toast appears and the user stays on this screen.
                            String s = responseBody.string();
                            Log.d(TAG, "校验验证码返回结果::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                judeSuccess();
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
                        hideLoading();
                        showToastFailure("网络请求失败");
                        // Only an HttpException has a response whose error body can be logged;
                        // other failures end after the generic toast.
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

    /**
     * The phone is read from the field when the reply arrives, not when the check was requested,
     * so it holds whatever the field contains at that moment.
     */
    private void judeSuccess() {
        startActivity(Regist2Activity.createIntent(this, edPhone.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further onTick and onFinish calls, which would
        // otherwise keep arriving and updating the send button of a destroyed screen.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Drives the send-code button. Each tick makes it unclickable and shows the whole seconds
     * left, truncated. For example 59999 ms left shows "59秒".
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeButton.setClickable(false);
            // Integer division truncates the remaining time, so 1500 ms left shows "1秒" and
            // anything under 1000 ms shows "0秒".
            timeButton.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // The retry label and clickability return only here, once the full 60 seconds have
            // elapsed, and the send button's click handler is then able to run again.
            timeButton.setText("重新获取");
            timeButton.setClickable(true);
        }
    }
}
