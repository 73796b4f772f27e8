/*
 * Shows a lazily loaded, pull-to-refresh list of orders built from placeholder entries, plus a
 * button that opens the express order form. When the fragment first loads, lazyLoad binds the
 * views, asks the refresh layout to refresh, then sets up the adapter, the layout, the spacing and
 * the refresh and load-more listeners. Both listeners feed the shared list through makeData, which
 * appends entries and hands the whole list to drawView to redraw and stop the loading indicators.
 * Refresh first empties the list and resets pageNumber, while load-more keeps what is there.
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
import com.drarilin.nets.activity.PushExpressOrderActivity;
import com.drarilin.nets.adapter.OrderAdapter;
import com.drarilin.nets.base.LazyLoadFragment;
import com.drarilin.nets.entity.OrderBean;
import com.drarilin.nets.listener.OrderListener;
import com.drarilin.nets.view.RecyclerViewSpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpressOrderFragment extends LazyLoadFragment {
    private static final String TAG = "IndexOrderFragment";

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private OrderAdapter adapter;

    /**
     * One list shared by both listeners; the same list object goes to the adapter on every redraw,
     * so the adapter's data grows with it.
     */
    private List<OrderBean> list = new ArrayList<>();
    /**
     * Reset to 1 on refresh and raised by one on each load-more; pageSize keeps its starting value
     * of 10 in this class.
     */
    private int pageNumber = 1;
    private  int pageSize = 10;

    /**
     * 创建Fragment实例
     */
    public static ExpressOrderFragment createInstance() {
        return new ExpressOrderFragment();
    }

    /**
     * Stores status in the arguments Bundle under the key "status"; Android keeps arguments across
     * fragment recreation, which constructor parameters would not survive.
     */
    public static ExpressOrderFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        ExpressOrderFragment fragment = new ExpressOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Views must be bound first: freshData skips its refresh while mRefreshLayout is still
        // null, and initData would fail on null views.
        initView(getContentView());
        Log.d(TAG, "首页：" + ((isInit) ? "已经初始并已经显示给用户可以加载数据" : "没有初始化不能加载数据") + ">>>>>>>>>>>>>>>>>>>");
        freshData();
        initData();
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        Log.d(TAG, "首页：已经对用户不可见，可以停止加载数据");
    }

    public void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);

        // The push button is looked up on rootView, the view from getContentView, and opens the
        // express order form.
        rootView.findViewById(R.id.express_push).setOnClickListener(v-> startActivity(PushExpressOrderActivity.createIntent(getContext())));
    }

    private void initData() {
        adapter = new OrderAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        HashMap<String,Integer> config = new HashMap<>();
        // Spacing reaches RecyclerViewSpacesItemDecoration through these string keys: 10 above and
        // 20 below each item, none at the sides.
        config.put("top_space",10);//top顶部间隔
        config.put("bottom_space",20);//底部间隔
        config.put("left_space",0);//左侧间隔
        config.put("right_space",0);//右侧间隔
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(config,true));

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over: with the list cleared, makeData leaves exactly five
                // entries, however many were shown before.
                pageNumber=1;
                list.clear();
                makeData();//填充测试数据
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current entries, so each call adds five; one refresh
                // followed by two load-mores shows 15 rows.
                pageNumber ++;
                makeData();//填充测试数据
            }
        });

        // Both callbacks are empty, so itemClick and receipt calls from the adapter have no effect
        // here.
        adapter.setListener(new OrderListener() {
            @Override
            public void itemClick(int position, OrderBean entity) {

            }

            @Override
            public void receipt(int position, OrderBean entity) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_express_order;
    }

    /**
     * Does nothing until initView has set mRefreshLayout; after that, autoRefresh ends in the
     * onRefresh listener set in initData.
     */
    public void freshData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    private void drawView(List<OrderBean> data){
        adapter.setData(data);
        adapter.notifyDataSetChanged();

        // Both finish calls are made so that whichever indicator is running, refresh or load-more,
        // stops after the redraw.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    private void makeData(){
        // Each call appends five new OrderBean objects, all numbered "111", then redraws from the
        // whole list.
        OrderBean entity = new OrderBean();
        entity.setNo("111");
        list.add(entity);
        OrderBean entity1 = new OrderBean();
        entity1.setNo("111");
        list.add(entity1);
        OrderBean entity2 = new OrderBean();
        entity2.setNo("111");
        list.add(entity2);
        OrderBean entity3 = new OrderBean();
        entity3.setNo("111");
        list.add(entity3);
        OrderBean entity4 = new OrderBean();
        entity4.setNo("111");
        list.add(entity4);
        drawView(list);
    }
}
