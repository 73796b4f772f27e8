/*
 * Shows a vertically scrolling list of coupons in a lazily loaded fragment with pull-to-refresh
 * and load-more. When the base class calls lazyLoad, the fragment finds its views, asks the
 * refresh layout to refresh, then sets up the adapter, layout manager, spacing decoration and
 * refresh listeners. Both listener callbacks fill the shared list through makeData. drawView then
 * hands that list to the adapter and closes the refresh and load-more indicators.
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

import com.drarilin.nets.R;
import com.drarilin.nets.adapter.CouponAdapter;
import com.drarilin.nets.base.LazyLoadFragment;
import com.drarilin.nets.entity.CouponBean;
import com.drarilin.nets.listener.CouponListener;
import com.drarilin.nets.view.RecyclerViewSpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCouponFragment extends LazyLoadFragment {


    private static final String TAG = "IndexOrderFragment";

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CouponAdapter adapter;
    /**
     * Backs the adapter: the same list instance is passed to setData on every redraw, emptied on
     * refresh and appended to on load-more.
     */
    private List<CouponBean> list = new ArrayList<>();

    /**
     * Page counter: set to 1 by a refresh and raised by one on each load-more.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    public static MyCouponFragment createInstance() {
        return new MyCouponFragment();
    }
    @Override
    protected int setContentView() {
        return R.layout.layout_listview;
    }


    /**
     * Creates the fragment with status saved in its argument bundle under the key "status".
     */
    public static MyCouponFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        MyCouponFragment fragment = new MyCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void lazyLoad() {

        // Views must be looked up first, because freshData and initData both use mRefreshLayout.
        initView(getContentView());
        Log.d(TAG, "首页：" + (isInit ? "已经初始并已经显示给用户可以加载数据" : "没有初始化不能加载数据") + ">>>>>>>>>>>>>>>>>>>");
        // freshData only starts the refresh on the layout; the listener that answers it with data
        // is registered by initData on the next line.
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
        adapter = new CouponAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Spacing for the item decoration, keyed by side: 10 on top, 20 below, none left or right.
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
                // A refresh starts from an empty list, so makeData leaves exactly five coupons on
                // screen.
                pageNumber = 1;
                list.clear();
                makeData();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each load-more appends five more coupons to what is shown: 5 become 10 after the
                // first load-more, 15 after the second.
                pageNumber++;
                makeData();
            }
        });
        adapter.setListener(new CouponListener() {
            @Override
            public void userCoupon(CouponBean couponBean) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

      /*刷新*/
    public void freshData() {
        // Null until initView has run, so a call before lazyLoad does nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    private void drawView(List<CouponBean> list) {
        // Both indicators are finished because drawView serves the refresh and the load-more
        // callback alike.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    // Appends five placeholder coupons and redraws the list
    private void makeData() {
        // Every placeholder carries the same id "111".
        CouponBean couponBean = new CouponBean();
        couponBean.setId("111");
        list.add(couponBean);
        CouponBean couponBean1 = new CouponBean();
        couponBean1.setId("111");
        list.add(couponBean1);
        CouponBean couponBean2 = new CouponBean();
        couponBean2.setId("111");
        list.add(couponBean2);
        CouponBean couponBean3 = new CouponBean();
        couponBean3.setId("111");
        list.add(couponBean3);
        CouponBean couponBean4 = new CouponBean();
        couponBean4.setId("111");
        list.add(couponBean4);
        drawView(list);
    }

}
