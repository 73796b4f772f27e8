/*
 * Loads a list of NetsEntity items from HttpUtils.netsList with the stored token and returns the
 * one the user taps to the calling activity. onCreate builds the views, wires the adapter and
 * refresh listener, then makes the first request. Pull-to-refresh resets pageNumber, clears the
 * shared list and requests again. The reply's data array is parsed directly, with no page wrapper
 * and no page arguments sent, and drawView pushes the accumulated list to the adapter. A tap puts
 * the chosen item in the result intent under "bean" with RESULT_OK and closes the screen, so
 * callers start this screen for a result.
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
import com.drarilin.nets.adapter.NetsListAdapter;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.NetsEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.listener.NetsListener;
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

public class NetsListActivity extends BBaseActivity{
    private final static String TAG="IndexOrderFragment";
    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private NetsListAdapter adapter;
    /**
     * Rows shown in the adapter; cleared on refresh and whenever a non-empty reply arrives while
     * pageNumber is 1.
     */
    private List<NetsEntity> list = new ArrayList<>();
    /**
     * onRefresh resets this to 1 and onLoadMore advances it, and nothing else changes it. The
     * request sends no page number, so the field only decides whether onNext replaces the rows or
     * appends to them.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    public static Intent createIntent(Context context) {
        return new Intent(context, NetsListActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_expresslist);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // initView must come first, because initData uses the recycler view and refresh layout
        // that it looks up.
        initView();
        initData();
        // Data loads only here and on pull-to-refresh; there is no reload in onResume.
        getData(PrefManager.instance().getToken());
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("网点");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
    }

    private void initData() {
        adapter = new NetsListAdapter(this);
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
        // With load-more off, only pull-to-refresh fires this listener.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                list.clear();
                getData(PrefManager.instance().getToken());
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
            }
        });

        // The chosen NetsEntity goes back through setResult with RESULT_OK under the "bean" extra
        // for the caller's onActivityResult, and finish then closes this screen.
        adapter.setListener(new NetsListener() {
            @Override
            public void choiceNets(NetsEntity bean) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void getData(String token) {
        HttpUtils.netsList(token)
                .subscribeOn(Schedulers.io())          //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())          //请求完成后在主线程中执行
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "网点列表返回结果:::::::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                // Here data is itself the JSON array of items, as in {"result":
                                // true, "data": [...]}.
                                List<NetsEntity> temp = JSON.parseArray(jsonObject.getString("data"), NetsEntity.class);
                                if (temp.size() > 0) {
                                    // pageNumber is still 1 unless onLoadMore has run, so the
                                    // reply replaces the held rows instead of being appended.
                                    if (pageNumber == 1) {
                                        list.clear();
                                    }
                                    list.addAll(temp);
                                    drawView(list);
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                    mRefreshLayout.finishRefresh();
                                    showToastFailure(jsonObject.getString("msg"));
                                }
                            } else {
                                mRefreshLayout.finishLoadMore();
                                mRefreshLayout.finishRefresh();
                                showToastFailure(jsonObject.getString("msg"));
                            }

                        } catch (IOException e) {
                            // A failure to read the body is only printed; no toast is shown and
                            // the indicators are not stopped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both indicators are stopped, because either may have started the
                        // request; a generic failure toast follows.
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
     * Passes the whole accumulated list to the adapter and redraws every row with
     * notifyDataSetChanged, then stops both indicators.
     */
    private void drawView(List<NetsEntity> temp) {
        adapter.setData(temp);
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

}
