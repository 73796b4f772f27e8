/*
 * Lists the bank cards for the stored token in pages of ten and hands a picked card back to the
 * caller. onResume reloads from page 1, which also gives the first load because onResume follows
 * onCreate. Pull-to-refresh resets pageNumber to 1 and load-more increments it, and both go
 * through getData. getData adds each page's list to the shared list, clearing it first when the
 * field pageNumber is 1. drawView then hands the whole list to the adapter and closes both refresh
 * indicators.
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
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.adapter.BankAdapter;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.BankEntity;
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

/**
 * The point's bank cards. A tap returns the card to the caller as "bean" with RESULT_OK; the
 * title bar's right word opens AddBankActivity, and the list reloads in onResume.
 */
public class MyBankListActivity extends BBaseActivity {
    private final static String TAG = "MyBankListActivity";
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private BankAdapter adapter;
    /**
     * Holds every card loaded so far across pages; the adapter is given this same list after each
     * page.
     */
    private List<BankEntity> list = new ArrayList<>();
    /**
     * The 1-based page index is shared by refresh, load-more, onResume and the clear check in
     * getData; for example, two load-mores after a refresh ask for pages 2 and 3.
     */
    private int pageNumber = 1;
    /**
     * Rows per page, sent with every request.
     */
    private int pageSize = 10;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyBankListActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_mybank);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ((TextView) findViewById(R.id.tv_title)).setText("我的银行卡");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        TextView add = findViewById(R.id.public_title_right_img);
        add.setVisibility(View.VISIBLE);
        // Started with startActivity, not for a result, so nothing is read back from
        // AddBankActivity directly.
        add.setOnClickListener(v -> startActivity(AddBankActivity.createIntent(this)));
    }

    private void initData() {
        adapter = new BankAdapter(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Spacing map keyed top/bottom/left/right_space: 10 above each item, 20 below it, and none
        // at the sides, in whatever unit RecyclerViewSpacesItemDecoration applies.
        HashMap<String, Integer> space = new HashMap<>();
        space.put("top_space", 10);
        space.put("bottom_space", 20);
        space.put("left_space", 0);
        space.put("right_space", 0);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(space, true));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData(PrefManager.instance().getToken(), pageNumber, pageSize);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. For example, once page 1 is shown, the first
                // load-more asks for page 2 and appends its cards below the first ten.
                pageNumber++;
                getData(PrefManager.instance().getToken(), pageNumber, pageSize);
            }
        });
        // The card goes into a Bundle as a Serializable under bean, and finish() right after
        // setResult closes the list so the caller receives RESULT_OK with it.
        adapter.setListener((position, entity) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", entity);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when coming back from AddBankActivity, so a new card shows.
        pageNumber = 1;
        getData(PrefManager.instance().getToken(), pageNumber, pageSize);
    }

    /**
     * Same argument order as TXActivity's call: page, limit, then status 0 (all).
     */
    private void getData(String token, int pageNumber, int pageSize) {
        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // list, adapter and refresh layout are touched.
        HttpUtils.myBankList(token, pageNumber, pageSize, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "银行卡列表返回结果:::::::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                List<BankEntity> temp = JSON.parseArray(data.getString("list"), BankEntity.class);
                                // The parameter pageNumber shadows the field, so the qualified
                                // name is needed to read the field here. After a refresh the field
                                // is 1, and the old cards are dropped before the new page is
                                // added.
                                if (MyBankListActivity.this.pageNumber == 1) {
                                    list.clear();
                                }
                                // Page 1 replaces the list and later pages append to it, so a
                                // refresh followed by one load-more leaves up to 20 cards.
                                list.addAll(temp);
                                drawView(list);
                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both indicators are closed on error so the pull gesture can be used
                        // again; the list keeps what it already had.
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

    private void drawView(List<BankEntity> temp) {
        // The adapter receives the activity's own merged list, and notifyDataSetChanged redraws
        // every row, since page 1 replaces rows rather than appending them.
        adapter.setData(temp);
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }
}
