/*
 * Displays a paged list of express orders fetched from the server for the order status passed in
 * the fragment's arguments, with pull-to-refresh and load-more. lazyLoad finds the views, reads
 * status, triggers a refresh and then wires the adapter and refresh listeners. Each refresh or
 * load-more calls getOrderData with the stored token, page, page size and status. Responses are
 * handled on the main thread: a non-empty page is added to the shared list and redrawn, an empty
 * page only stops the indicators, and a failure goes through loadFailed, which closes the
 * indicators and steps the page counter back. Tapping an order opens its detail screen.
 */
package com.drarilin.nets.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarilin.nets.R;
import com.drarilin.nets.activity.ExpressDownOrderDdetailActivity;
import com.drarilin.nets.adapter.ExpressDownOrderAdapter;
import com.drarilin.nets.base.LazyLoadFragment;
import com.drarilin.nets.entity.ExpressUpOrderEntity;
import com.drarilin.nets.http.HttpUtils;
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
import retrofit2.Response;

public class MyDownOrderFragment  extends LazyLoadFragment {

    private static final String TAG = "MyUpOrderFragment";

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ExpressDownOrderAdapter adapter;
    /**
     * Shared with the adapter and grows page by page; emptied on refresh and again before a first
     * page is added.
     */
    private List<ExpressUpOrderEntity> list = new ArrayList<>();

    /**
     * Page the next request asks for: onRefresh resets it to 1, onLoadMore raises it, loadFailed
     * lowers it after a failed load-more.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Order status filter sent with every request; set from the arguments in lazyLoad.
     */
    private int status = 0;
    public static MyDownOrderFragment createInstance() {
        return new MyDownOrderFragment();
    }
    @Override
    protected int setContentView() {
        return R.layout.layout_listview;
    }


    public static MyDownOrderFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        MyDownOrderFragment fragment = new MyDownOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void lazyLoad() {

        initView(getContentView());
        Log.d(TAG, "首页：" + (isInit ? "已经初始并已经显示给用户可以加载数据" : "没有初始化不能加载数据") + ">>>>>>>>>>>>>>>>>>>");
        // Reads the value stored by newInstance; it is set before freshData so the refresh
        // requests orders with this status.
        status = getArguments().getInt("status");
        // freshData only starts the refresh on the layout; the listener that turns it into a
        // request is registered by initData on the next line.
        freshData();
        initData();

    }
    @Override
    protected void stopLoad() {
        super.stopLoad();
        Log.d(TAG, "首页：已经对用户不可见，可以停止加载数据");
    }

    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
    }

    private void initData() {
        adapter = new ExpressDownOrderAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        HashMap decorationMap = new HashMap();
        decorationMap.put("top_space", 10);
        decorationMap.put("bottom_space", 20);
        decorationMap.put("left_space", 0);
        decorationMap.put("right_space", 0);
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(decorationMap, true);
        mRecyclerView.addItemDecoration(decoration);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                list.clear();
                // The token is read from PrefManager on every request, so the current value is
                // sent.
                getOrderData(PrefManager.instance().getToken(),pageNumber,pageSize,status);

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is made; if it fails, loadFailed steps it back.
                pageNumber++;
                getOrderData(PrefManager.instance().getToken(),pageNumber,pageSize,status);
            }
        });
        // The detail screen receives the order id as a string extra named "id".
        adapter.setListener((position, entity) -> {
            startActivity(ExpressDownOrderDdetailActivity.createIntent(getContext()).putExtra("id",String.valueOf(entity.getId())));
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    private void getOrderData(String token, int pageNumber, int pageSize, int status) {
        // The request runs on an IO thread and the callbacks on the main thread, because they
        // update the list, adapter and refresh layout.
        HttpUtils.downOrderList(token, pageNumber, pageSize,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        hideLoading();
                        String json;
                        try {
                            // Reads the whole body into a string; an OkHttp ResponseBody can be
                            // consumed only once.
                            json = responseBody.string();
                            zuo.biao.library.util.Log.d(TAG, "订单列表返回结果:::::::::::::::" + json);
                            JSONObject jsonObject = JSON.parseObject(json);
                            boolean result = jsonObject.getBoolean("result");
                            if (result) {
                                // data is parsed again from its string form to reach its list
                                // array of orders.
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                List<ExpressUpOrderEntity> entities = JSON.parseArray(data.getString("list"), ExpressUpOrderEntity.class);
                                if(entities.size()>0){
                                    // Checks the field, not the parameter, for a first page: page
                                    // 1 replaces the list while later pages append, e.g. page 2
                                    // with 10 orders after a first page of 10 makes 20.
                                    if(MyDownOrderFragment.this.pageNumber==1){
                                        list.clear();
                                    }
                                    list.addAll(entities);
                                    drawView(list);
                                }else{
                                    // An empty page still stops both indicators and redraws, since
                                    // a refresh may just have emptied the list.
                                    mRefreshLayout.finishLoadMore();
                                    mRefreshLayout.finishRefresh();
                                    adapter.notifyDataSetChanged();
                                    showToastFailure("暂无订单数据!");
                                }

                            } else {
                                // The server answered with result false, and its msg text is shown
                                // to the user.
                                loadFailed(pageNumber);
                                showToastFailure(jsonObject.getString("msg"));
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Runs on subscription, before the request; onNext, onError and onComplete
                        // each hide the loading view again.
                        showLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // Passes the page that was requested so a failed load-more can roll the
                        // counter back.
                        loadFailed(pageNumber);
                        showToastFailure("网络请求失败");
                        // Only HTTP status errors carry a response whose error body can be logged;
                        // other failures just show the toast.
                        if (e instanceof HttpException) {
                            Response response = ((HttpException) e).response();
                            ResponseBody errorBody = response.errorBody();

                            try {
                                zuo.biao.library.util.Log.i(TAG, errorBody.string());

                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        zuo.biao.library.util.Log.i(TAG, "onComplete: ");

                    }
                });

    }


    /** A failed load stops both spinners, and a failed load-more goes back to the page before. */
    private void loadFailed(int page) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // Page 1 stays as is; a load-more that raised pageNumber to 3 and failed sets it back to
        // 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            pageNumber = page - 1;
        }
    }

    private void drawView(List<ExpressUpOrderEntity> list) {
        // Redraws with the whole accumulated list and ends whichever indicator started the
        // request.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }



      /*刷新*/
    public void freshData() {
        // Null until initView has run, so a call before lazyLoad does nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

}
