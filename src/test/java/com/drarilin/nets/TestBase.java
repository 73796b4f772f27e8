package com.drarilin.nets;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gtapi.Backend;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a freshly seeded backend stand-in, with network calls made in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";
    protected static Backend backend;
    /** A reply of a server that refuses the request. */
    protected static final String REFUSED = "{\"result\":false,\"msg\":\"系统繁忙\"}";

    @Before
    public void setUpBackend() {
        backend = Backend.get();
        System.setProperty("nets.api.url", backend.url());
        backend.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        PrefManager.instance().clear();
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** Logs the seeded account in as the login screen does and stores its token and user id. */
    protected void login() {
        JSONObject body = new JSONObject();
        body.put("phone", PHONE);
        body.put("password", PASSWORD);
        JSONObject data = call(HttpUtils.login(Utils.json_To_RequestBody(body.toJSONString()))).getJSONObject("data");
        PrefManager.instance().setToken(data.getString("token"));
        PrefManager.instance().setUserId(data.getString("userId"));
    }

    /** From here on each request fails as with no network or, given a reply, gets that reply. */
    protected static void server(String reply) {
        Observable<ResponseBody> answer = reply == null ? Observable.error(new ConnectException("offline"))
                : Observable.fromCallable(() -> ResponseBody.create(MediaType.parse("application/json"), reply));
        RxJavaPlugins.setOnObservableAssembly(o -> o.getClass().getName().startsWith("retrofit2") ? answer : o);
    }

    protected static void online() {
        RxJavaPlugins.setOnObservableAssembly(null);
    }

    /** Pulls to refresh while the server fails or gives {@code reply}; the spinner must stop. Returns the toast shown. */
    protected static String refreshWith(SmartRefreshLayout layout, String reply) {
        server(reply);
        layout.autoRefresh();
        idle();
        assertFalse(layout.isRefreshing());
        return toast();
    }

    protected static JSONObject call(io.reactivex.Observable<okhttp3.ResponseBody> request) {
        try {
            return JSON.parseObject(request.blockingFirst().string());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper, then long enough for layout passes, so list rows exist. */
    protected static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of the screen's list, laid out as the screen would. */
    protected static List<View> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of view {@code id} in every row. */
    protected static List<String> column(Activity a, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(a)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
