/*
 * Shows the signed-in user's messages as a vertical list and opens a detail screen when one is
 * tapped. onCreate builds the views, wires the adapter and refresh listener, then requests page 1
 * through HttpUtils.messageList with the stored token, and onResume requests the current page
 * again. Each reply is read from result, then data, then page, then list. The fields list and
 * pageNumber are shared by the refresh callbacks and the reply handler: a page-1 reply replaces
 * the rows and a later page appends to them. drawView pushes the whole accumulated list to the
 * adapter and stops the refresh and load-more indicators.
 */
package com.drarilin.nets.activity;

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
import com.drarilin.nets.adapter.MessageAdapter;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.MessageEntity;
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

import retrofit2.HttpException;

import zuo.biao.library.util.Log;

public class MyMessageListActivity extends BBaseActivity{
    private final static String TAG="MyMessageListActivity";
    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private MessageAdapter adapter;
    /**
     * Rows gathered across pages; cleared on pull-to-refresh and again when a non-empty page-1
     * reply arrives, so page 1 is never held twice.
     */
    private List<MessageEntity> list = new ArrayList<>();
    /**
     * Page to request next, starting at 1; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyMessageListActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybank);
        ActivityManager.getInstance().addActivity(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // initView must run first, because initData and the reply handler use mRecyclerView and
        // mRefreshLayout, which stay null until initView looks them up.
        initView();
        initData();
        // onResume runs right after onCreate and asks for the same page, so the first show sends
        // two requests; the page-1 clear in onNext keeps the rows from doubling.
        getData(PrefManager.instance().getToken(), pageNumber, pageSize);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("我的消息");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
    }

    private void initData() {
        adapter = new MessageAdapter(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        HashMap<String, Integer> space = new HashMap<>();
        space.put("top_space", 10);
        space.put("bottom_space", 20);
        space.put("left_space", 0);
        space.put("right_space", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(space, true));
        // Load-more starts disabled, so onLoadMore below runs only if it is enabled elsewhere;
        // pull-to-refresh stays on.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onNext replace the rows rather than append to them.
                pageNumber = 1;
                list.clear();
                getData(PrefManager.instance().getToken(), pageNumber, pageSize);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; its rows are appended because pageNumber is no longer 1.
                pageNumber++;
                getData(PrefManager.instance().getToken(), pageNumber, pageSize);
            }
        });

        // Tapping a row passes its MessageEntity to MessageDetailActivity, serialized under the
        // "bean" key.
        adapter.setListener((position, bean) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            startActivity(MessageDetailActivity.createIntent(MyMessageListActivity.this).putExtras(bundle));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks again for the current pageNumber whenever the screen comes back to the front, for
        // example after the detail screen closes; if pageNumber is 3, only page 3 is fetched and
        // its rows are added after those already held.
        getData(PrefManager.instance().getToken(), pageNumber, pageSize);
    }

    /**
     * The parameters shadow the fields of the same name, so the handler reads the field through
     * MyMessageListActivity.this.
     */
    private void getData(String token, int pageNumber, int pageSize) {
        HttpUtils.messageList(token, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "消息列表返回结果:::::::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            // Expected shape: {"result": true, "data": {"page": {"list": [...]}}};
                            // each level is read as text and parsed again.
                            if (jsonObject.getBoolean("result")) {
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                JSONObject page = JSON.parseObject(data.getString("page"));
                                List<MessageEntity> temp = JSON.parseArray(page.getString("list"), MessageEntity.class);
                                if (temp.size() > 0) {
                                    // This reads the field, not the parameter: a page-1 reply
                                    // replaces the held rows and any later page is appended, so 10
                                    // rows from page 1 and then 4 from page 2 leave 14.
                                    if (MyMessageListActivity.this.pageNumber == 1) {
                                        list.clear();
                                    }
                                    list.addAll(temp);
                                    drawView(list);
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                    mRefreshLayout.finishRefresh();
                                }
                            } else {
                                mRefreshLayout.finishLoadMore();
                                mRefreshLayout.finishRefresh();
                                showToastFailure(jsonObject.getString("msg"));
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both indicators are stopped, because either refresh or load-more may
                        // have started the request.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        showToastFailure("网络请求失败");
                        // HTTP errors are also logged, with their error body.
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException exception = (HttpException) e;
                            ResponseBody     body      = exception.response().errorBody();
                            try {
                                Log.i(TAG, body.string());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * Hands the whole accumulated list, not just the new page, to the adapter and redraws every
     * row with notifyDataSetChanged, then stops both indicators.
     */
    private void drawView(List<MessageEntity> temp) {
        adapter.setData(temp);
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }
}
