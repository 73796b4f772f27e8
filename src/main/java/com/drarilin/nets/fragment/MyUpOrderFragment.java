/*
 * Shows a paged list of uploaded orders for one status in a pull-to-refresh list, and opens an
 * order's detail screen when a row is tapped. When the fragment first becomes visible, lazyLoad
 * binds the views, reads the status argument, asks the refresh layout to auto-refresh, and then
 * wires up the adapter and the refresh listeners. A refresh resets pageNumber to 1 and clears
 * list, and a load-more increments pageNumber. Both then call getOrderData, whose response is
 * parsed on the main thread, appended to list and redrawn. pageNumber and list are the shared
 * state, and loadFailed rolls pageNumber back when a later page fails.
 */
package com.drarilin.nets.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarilin.nets.R;
import com.drarilin.nets.activity.ExpressUpOrderDdetailActivity;
import com.drarilin.nets.adapter.ExpressUpOrderAdapter;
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

public class MyUpOrderFragment extends LazyLoadFragment {

    private static final String TAG = "MyUpOrderFragment";
    private RecyclerView mRecyclerView;
    private ExpressUpOrderAdapter adapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Every row fetched since the last refresh, kept in order; drawView hands this list to the
     * adapter.
     */
    private List<ExpressUpOrderEntity> list = new ArrayList<>();
    /**
     * The 1-based page to request next: onRefresh resets it, onLoadMore raises it before the call,
     * and loadFailed undoes that raise.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Order status sent with every request; it stays 0 unless newInstance supplied one through the
     * arguments.
     */
    private int status = 0;

    public static MyUpOrderFragment createInstance() {
        return new MyUpOrderFragment();
    }

    public static MyUpOrderFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        // Stored under the "status" key, which lazyLoad reads back when the fragment first becomes
        // visible.
        bundle.putInt("status", status);
        MyUpOrderFragment fragment = new MyUpOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_listview;
    }

    @Override
    protected void lazyLoad() {
        initView(getContentView());
        Log.d(TAG, "首页：" + (isInit ? "已经初始并已经显示给用户可以加载数据" : "没有初始化不能加载数据")+">>>>>>>>>>>>>>>>>>>");
        // createInstance() gives no arguments; keep the default status then
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
        // autoRefresh starts the refresh that leads to the first page request.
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
        adapter = new ExpressUpOrderAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());//设置RecyclerView的item更新动画
        // Spacing values passed to the item decoration by key: 10 above each item, 20 below, and
        // none at the sides.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_space", 10);
        map.put("bottom_space", 20);
        map.put("left_space", 0);
        map.put("right_space", 0);
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(map, true);
        mRecyclerView.addItemDecoration(decoration);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restart from page 1 and drop the earlier rows, so the response replaces them
                // instead of adding to them.
                pageNumber = 1;
                list.clear();
                getOrderData(PrefManager.instance().getToken(), pageNumber, pageSize, status);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the call; for example page 2 becomes 3, and if that request
                // fails, loadFailed sets it back to 2.
                pageNumber = pageNumber + 1;
                getOrderData(PrefManager.instance().getToken(), pageNumber, pageSize, status);
            }
        });
        // A tapped row opens the detail screen, with the entity id passed as a string extra.
        adapter.setListener((position, entity) -> {
            startActivity(ExpressUpOrderDdetailActivity
                    .createIntent(getContext())
                    .putExtra("id",String.valueOf(entity.getId())));
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The observer captures pageIndex, so loadFailed gets the page this request asked for. The
     * call runs on the io scheduler, and every callback runs on the main thread, where the views
     * are touched.
     */
    private void getOrderData(String token, int pageIndex, int pageLimit, int status) {
        HttpUtils.upOrderList(token, pageIndex, pageLimit, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // The spinner is hidden as soon as a response arrives, before parsing
                        // starts.
                        hideLoading();
                        try {
                            String string = responseBody.string();
                            zuo.biao.library.util.Log.d(TAG, "订单列表返回结果:::::::::::::::" + string);
                            JSONObject jsonObject = JSON.parseObject(string);
                            // The body is expected to carry a boolean "result" and, on success, a
                            // "data" object whose "list" field holds the orders as a JSON array.
                            if (jsonObject.getBoolean("result")) {
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                List<ExpressUpOrderEntity> entities = JSON.parseArray(data.getString("list"), ExpressUpOrderEntity.class);
                                if (entities.size() > 0) {
                                    // Page 1 replaces the rows and later pages append; for
                                    // example, 10 rows plus a second page of 10 gives 20.
                                    if (pageNumber == 1) {
                                        list.clear();
                                    }
                                    list.addAll(entities);
                                    drawView(list);
                                } else {
                                    // An empty page stops both spinners, redraws the adapter and
                                    // shows a notice instead of calling drawView.
                                    mRefreshLayout.finishLoadMore();
                                    mRefreshLayout.finishRefresh();
                                    adapter.notifyDataSetChanged();
                                    showToastFailure("暂无订单数据!");
                                }
                            } else {
                                // A false result is handled like a failed request, and the
                                // server's "msg" text is shown.
                                loadFailed(pageIndex);
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Runs when the subscription begins, before the request is sent, so the
                        // loading indicator covers the whole call.
                        showLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        loadFailed(pageIndex);
                        showToastFailure("网络请求失败");
                        // For HTTP error codes, the error body is read and logged as text.
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                zuo.biao.library.util.Log.i(TAG, responseBody.string());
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
        // Page 1 has no earlier page to fall back to; for example, a failed page 3 sets pageNumber
        // to 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            pageNumber = page - 1;
        }
    }

    /**
     * Hands the whole accumulated list to the adapter, redraws every row, then stops whichever
     * spinner is running.
     */
    private void drawView(List<ExpressUpOrderEntity> orderEntityList) {
        adapter.setData(orderEntityList);
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    public void freshData() {
        // Acts only after initView has found the layout; before that the call does nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }
}
