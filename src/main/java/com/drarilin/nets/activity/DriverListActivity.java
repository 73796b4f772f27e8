/*
 * Shows all drivers in one unpaged list loaded with the stored token and returns the tapped driver
 * to the caller. getData runs the request on an IO thread and, on the main thread, replaces the
 * adapter's data with the reply's data array; pull-to-refresh calls it again. Only the adapter's
 * click listener ends the screen with a result, so leaving by the back arrow sets none.
 */
package com.drarilin.nets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.adapter.DriverAdapter;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.DriverEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import zuo.biao.library.util.Log;

/**
 * Lists the drivers for the user to pick one. The pick is handed back with RESULT_OK, the
 * DriverEntity being under the extra "bean".
 */
public class DriverListActivity extends BBaseActivity {
    private static final String TAG = "DriverListActivity";
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private DriverAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // The layout must provide recyclerView, refreshLayout, tv_title and public_title_left_img,
        // all looked up in initView.
        setContentView(R.layout.activity_expresslist);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
        // Views and adapter are set up first, since the reply handler uses both.
        getData(PrefManager.instance().getToken());
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ((TextView) findViewById(R.id.tv_title)).setText("选择司机");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
    }

    private void initData() {
        adapter = new DriverAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is not paged, so only pull-to-refresh asks again.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(PrefManager.instance().getToken());
            }

            // Left empty: load-more is switched off above, so there is nothing to fetch here.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        // Wraps the tapped entity in a Bundle so it travels as a Serializable extra, then closes
        // this screen with RESULT_OK.
        adapter.setListener(entity -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", entity);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void getData(String token) {
        HttpUtils.driverList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody value) {
                        // The refresh indicator stops before parsing, so it ends even if reading
                        // the body fails.
                        mRefreshLayout.finishRefresh();
                        try {
                            String s = value.string();
                            Log.d(TAG, "司机列表返回结果:::::::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                // Here data is the array itself, unlike the paged lists, whose
                                // data holds a list member.
                                List<DriverEntity> drivers = JSON.parseArray(jsonObject.getString("data"), DriverEntity.class);
                                // Each load replaces the whole list; no rows are kept from the
                                // previous reply.
                                adapter.setData(drivers);
                            } else {
                                // A false result keeps the rows already shown and only shows the
                                // server's message.
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Upstream failures still stop the refresh indicator and are logged.
                        mRefreshLayout.finishRefresh();
                        logError(TAG, e);
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }
}
