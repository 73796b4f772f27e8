/*
 * Keeps a static handle to the running Application, creates the WeChat API object and registers a
 * headset-plug receiver at startup. It also offers two ways to reset the activity stack: back to
 * login with the stored credentials cleared, or back to the main tabs.
 */
package com.drarilin.nets;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.drarilin.nets.activity.LoginActivity;
import com.drarilin.nets.alipay.WxPayConfig;
import com.drarilin.nets.receiver.HeadsetReceiver;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MyApplication extends Application {
    /**
     * Set in onCreate; getApplication returns null before that.
     */
    private static MyApplication application;
    public static IWXAPI mWxApi;

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mWxApi = WXAPIFactory.createWXAPI(this, WxPayConfig.APP_ID);
        //耳机插拔广播
        registerReceiver(new HeadsetReceiver(), new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void addActivity(Activity activity) {
        ActivityManager.getInstance().addActivity(activity);
    }

    //退出登录：清除token和用户id，关闭所有页面并打开登录页
    public void goLogin() {
        // Posted to the main looper so callers on any thread can use it; the work runs later,
        // after the caller's current method returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            PrefManager.instance().setToken("");
            PrefManager.instance().setUserId("");
            ActivityManager.getInstance().finishAll();
            // NEW_TASK is required to start an activity from the Application context, and
            // CLEAR_TASK drops whatever is left in that task.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });
    }

    //关闭所有页面并打开首页
    public void goIndex() {
        ActivityManager.getInstance().finishAll();
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
