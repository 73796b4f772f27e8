/*
 * Manages the list of couriers: a paged list filtered by a keyword, plus a form to add one by name
 * and phone. freshData resets to page 1 and getData fetches a page; pull-to-refresh, the
 * keyboard's search action and a successful add all go through freshData, while load-more bumps
 * the page counter and fetches the next page with the same keyword. Replies are handled on the
 * main thread: page 1 replaces the shared list, later pages append to it, and the adapter is
 * handed the whole list each time.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.adapter.CouriverAdapter;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.UserEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;
import com.drarilin.nets.view.RecyclerViewSpacesItemDecoration;
import com.luck.picture.lib.tools.ToastManage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;


import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

/**
 * The point's couriers, paged and narrowed by the keyword (the keyboard's search action), and a
 * row to add one by name and phone.
 */
public class CourierManagerActivity extends BBaseActivity {
    private final static String TAG = "CourierManagerActivity";
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private EditText edKeyword, edName, edPhone;
    private CouriverAdapter adapter;
    /**
     * Holds every page loaded since the last page-1 fetch and is passed whole to the adapter.
     */
    private List<UserEntity> list = new ArrayList<>();
    /**
     * The page last requested, starting at 1; getData reads this field, not its parameter, to
     * decide whether to clear the list.
     */
    private int pageNumber = 1;
    /**
     * Ten rows per request; each load-more asks for the next ten.
     */
    private int pageSize = 10;

    public static Intent createIntent(Context context) {
        return new Intent(context, CourierManagerActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_courier);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
        // initView and initData must run first, since freshData's reply uses the adapter and
        // refresh layout they set up.
        freshData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("快递员管理");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        edKeyword = findViewById(R.id.keyword);
        edName = findViewById(R.id.add_name);
        edPhone = findViewById(R.id.add_phone);
        // Only the search action reloads; returning true consumes it, and other actions return
        // false so the editor handles them as usual.
        edKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                freshData();
                return true;
            }
            return false;
        });
        // Name is checked before phone; trimmed empty input shows a prompt and sends nothing.
        findViewById(R.id.add_btn).setOnClickListener(v -> {
            String name = edName.getText().toString().trim();
            String phone = edPhone.getText().toString().trim();
            if (StringUtil.isEmpty(name)) {
                ToastManage.s(this, "请输入快递员姓名");
            } else if (StringUtil.isEmpty(phone)) {
                ToastManage.s(this, "请输入快递员电话");
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("name", name);
                map.put("phone", phone);
                // The body is the JSON form of the map, with keys name and phone, sent with the
                // stored token.
                addCouriver(PrefManager.instance().getToken(), Utils.json_To_RequestBody(JSON.toJSONString(map)));
            }
        });
    }

    private void initData() {
        adapter = new CouriverAdapter(this);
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
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                freshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request, so the reply's page-1 check sees 2 or
                // more and appends.
                pageNumber++;
                // The keyword is read again here, so text typed since the last search also applies
                // to the next page.
                getData(PrefManager.instance().getToken(), pageNumber, pageSize, edKeyword.getText().toString().trim());
            }
        });
    }

    private void freshData() {
        // Resetting to 1 makes the reply clear the list before adding, so results for a new
        // keyword are not mixed with the old ones.
        pageNumber = 1;
        getData(PrefManager.instance().getToken(), pageNumber, pageSize, edKeyword.getText().toString().trim());
    }

    private void getData(String token, int pageNumber, int pageSize, String keyword) {
        HttpUtils.couriverList(token, pageNumber, pageSize, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "快递员列表返回结果:::::::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                // data arrives as a nested object whose list member holds this
                                // page's couriers.
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                List<UserEntity> temp = JSON.parseArray(data.getString("list"), UserEntity.class);
                                // Checks the field, which the parameter of the same name shadows.
                                // Example: page 1 returns 10 couriers and replaces the list; a
                                // load-more then sets 2 and its 10 are appended, giving 20.
                                if (CourierManagerActivity.this.pageNumber == 1) {
                                    list.clear();
                                }
                                list.addAll(temp);
                                adapter.setData(list);
                            } else {
                                // On a false result the list is left as it was and only the
                                // server's message is shown.
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Both finish calls are made because this method serves refresh and
                        // load-more alike.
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

    private void addCouriver(String token, RequestBody body) {
        HttpUtils.couriverAdd(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Only the add request shows the blocking loading indicator; list fetches
                        // rely on the refresh layout's own indicator.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "添加快递员返回结果:::::::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                showToastSuccess(jsonObject.getString("msg"));
                                // On success the form is emptied and page 1 is fetched again with
                                // the current keyword, so the new courier appears if it matches.
                                edName.setText("");
                                edPhone.setText("");
                                freshData();
                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // hideLoading is also in onNext and onComplete, covering each way the call
                        // can end.
                        hideLoading();
                        logError(TAG, e);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }
}
