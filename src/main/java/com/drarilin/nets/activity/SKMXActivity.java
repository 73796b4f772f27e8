/*
 * Pages through the receipt records for the stored token and shows one record's details in a
 * dialog when it is tapped. The first page is fetched in onCreate. Pull-to-refresh resets
 * pageNumber to 1 and load-more increments it, and getData merges each page into the shared list.
 * A tapped row's id goes to getInfo, which fetches that record again and builds the dialog text
 * from the returned payType, orderPrice and payTime. Both requests run on the io scheduler and
 * deliver on the main thread.
 */
package com.drarilin.nets.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.adapter.SkmxAdapter;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.SkmxBean;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.view.RecyclerViewSpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;


import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

/**
 * 收款明细: the point's receipts, paged; a tap shows that entry's detail from ordermoneyInfo in a
 * dialog.
 */
public class SKMXActivity extends BBaseActivity {
    /**
     * Tag used for every debug and error log of this screen.
     */
    private final static String TAG = "SKMXActivity";
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private SkmxAdapter adapter;
    /**
     * Every record loaded so far; it is cleared when a reply arrives while the field pageNumber is
     * 1, and appended to otherwise.
     */
    private List<SkmxBean> list = new ArrayList<>();
    /**
     * Page counter shared with the refresh listeners and the clear check in getData; it starts at
     * 1 for the load in onCreate.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    public static Intent createIntent(Context context) {
        return new Intent(context, SKMXActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // Reuses the bank list layout file, and this screen sets only its list, refresh layout,
        // title and back icon.
        setContentView(R.layout.activity_mybank);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ((TextView) findViewById(R.id.tv_title)).setText("收款明细");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        initData();
        // The first page is requested once here; after that the data is renewed only by pulling to
        // refresh or loading more.
        getData(PrefManager.instance().getToken(), pageNumber, pageSize);
    }

    private void initData() {
        adapter = new SkmxAdapter(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Spacing map keyed top/bottom/left/right_space: 10 above each row, 20 below it, and none
        // at the sides.
        HashMap<String, Integer> space = new HashMap<>();
        space.put("top_space", 10);
        space.put("bottom_space", 20);
        space.put("left_space", 0);
        space.put("right_space", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(space, true));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next reply in getData clear the list before adding, so
                // a refresh replaces every row.
                pageNumber = 1;
                getData(PrefManager.instance().getToken(), pageNumber, pageSize);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the first load-more after page 1 asks for
                // page 2 and appends its rows.
                pageNumber++;
                getData(PrefManager.instance().getToken(), pageNumber, pageSize);
            }
        });
        // The row only supplies its id, sent as a string; the dialog's content comes from a fresh
        // ordermoneyInfo call rather than from the row's own data.
        adapter.setListener((position, entity) -> getInfo(PrefManager.instance().getToken(), String.valueOf(entity.getId())));
    }

    private void getData(String token, int pageNumber, int pageSize) {
        // Two null arguments sit between the token and the paging values; only the page and size
        // change between calls.
        HttpUtils.ordermoneyList(token, null, null, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "收款明细返回结果:::::::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                List<SkmxBean> temp = JSON.parseArray(data.getString("list"), SkmxBean.class);
                                // Reads the field, not the parameter of the same name; after a
                                // refresh the field is 1, so the old rows are dropped before page
                                // 1 is added.
                                if (SKMXActivity.this.pageNumber == 1) {
                                    list.clear();
                                }
                                list.addAll(temp);
                                // setData gets the full merged list each time, not just the new
                                // page.
                                adapter.setData(list);
                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Both indicators are closed after each reply, whether it reports success
                        // or failure or cannot be read, so a pull or load-more gesture ends here
                        // or in onError.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        logError(TAG, e);
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }

    private void getInfo(String token, String id) {
        HttpUtils.ordermoneyInfo(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "收款详情返回结果:::::::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                // The detail reply's data is mapped straight onto SkmxBean, the
                                // same type used for a list row.
                                SkmxBean bean = JSON.parseObject(jsonObject.getString("data"), SkmxBean.class);
                                new AlertDialog.Builder(SKMXActivity.this)
                                        .setTitle("收款详情")
                                        .setMessage("支付方式：" + (bean.getPayType() == 1 ? "支付宝支付" : "微信支付")
                                                + "\n金额：" + bean.getOrderPrice()
                                                + "\n时间：" + StringUtil.isNullOrDefault(bean.getPayTime()))
                                        .setPositiveButton("确定", null)
                                        .show();
                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors of the detail call are only logged; no dialog or toast appears.
                        logError(TAG, e);
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }
}
