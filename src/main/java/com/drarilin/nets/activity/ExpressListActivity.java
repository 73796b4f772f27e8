/*
 * Shows a list of express companies fetched from the server and hands the one the user taps back
 * to the calling screen. onCreate sets up the views and the RecyclerView, then requests the list
 * with the saved token. Results arrive on the main thread, are gathered into the shared list, and
 * are pushed to the adapter by drawView. Pull-to-refresh resets to page 1 and fetches again.
 * Tapping a row puts the chosen ExpressEntity in the result intent and closes the activity.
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
import com.drarilin.nets.adapter.ExpressListAdapter;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.ExpressEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.listener.ExpressListener;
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

public class ExpressListActivity extends BBaseActivity {
    private static final String TAG = "IndexOrderFragment";
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ExpressListAdapter adapter;
    /**
     * Holds every row shown. drawView hands this same instance to the adapter, so clearing it also
     * empties what the adapter was given.
     */
    private List<ExpressEntity> list = new ArrayList<>();
    /**
     * Page 1 means a successful response replaces the list rather than appending to it. onRefresh
     * sets it back to 1 before fetching.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    private TextView tvTitle;

    /**
     * The choice comes back through setResult, so a caller that wants it must start this intent
     * for a result.
     */
    public static Intent createIntent(Context context){
        return new Intent(context,ExpressListActivity.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_expresslist);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // initView must run first: initData and the request callbacks use mRecyclerView,
        // mRefreshLayout and the views it looks up.
        initView();
        initData();

        // The same token read is repeated on every refresh, so a token saved later is used by the
        // next pull.
        String token = PrefManager.instance().getToken();
        getData(token);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("快递方");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
    }

    private void initData() {
        adapter = new ExpressListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Per-side spacing values for RecyclerViewSpacesItemDecoration. The top and bottom gaps
        // are non-zero and the left and right are zero.
        HashMap<String,Integer> config = new HashMap<>();
        config.put("top_space", 10);
        config.put("bottom_space", 20);
        config.put("left_space", 0);
        config.put("right_space", 0);
        mRecyclerView.addItemDecoration( new RecyclerViewSpacesItemDecoration(config,true));

        // With load-more off, pull-to-refresh is the only gesture that triggers a new request.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing here and again on a page-1 response means a refresh never stacks the
                // new rows on top of the old ones.
                pageNumber=1;
                list.clear();
                getData(PrefManager.instance().getToken());
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
            }
        });

        // Picking an express company returns it to the caller
        adapter.setListener(new ExpressListener() {
            @Override
            public void choiceexpress(ExpressEntity expressEntity) {
                // The entity travels as a Serializable extra under the key "bean"; the caller must
                // read that same key.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",expressEntity);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData(String token){
        // The request runs on the io scheduler while the callbacks run on the main thread, because
        // they touch the adapter and the refresh layout.
        HttpUtils.expressList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody value) {
                        try {
                            // The response body can be read only once, so its text is kept in json
                            // for logging and parsing. A read failure lands in the IOException
                            // catch below.
                            String json = value.string();
                            Log.d(TAG, "快递列表返回结果:::::::::::::::"+json);
                            JSONObject jsonObject = JSON.parseObject(json);
                            // Rows are parsed from the "data" field as an ExpressEntity array only
                            // when "result" is true. Otherwise the server's "msg" is shown.
                            if(jsonObject.getBoolean("result")){

                                List<ExpressEntity> expressEntityList = JSON.parseArray(jsonObject.getString("data"),ExpressEntity.class);
                                // An empty array leaves the current list untouched. It stops both
                                // refresh indicators and shows "msg" as a failure toast.
                                if(expressEntityList.size()>0){
                                    // Example: after a refresh pageNumber is 1, so 5 returned rows
                                    // replace the list. With pageNumber 2 they would be appended
                                    // after the existing rows.
                                    if(pageNumber==1){
                                        list.clear();
                                    }
                                    list.addAll(expressEntityList);
                                    drawView(list);
                                }else{
                                    mRefreshLayout.finishLoadMore();
                                    mRefreshLayout.finishRefresh();
                                    showToastFailure(jsonObject.getString("msg"));
                                }
                            }else{
                                // Both indicators are stopped on every failure path so the refresh
                                // spinner does not stay visible.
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
                        // A transport or HTTP failure shows a fixed failure toast. For an
                        // HttpException the server's error body is also logged.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        showToastFailure("网络请求失败");
                        if(e instanceof HttpException){
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                Log.i(TAG,body.string());
                            } catch (IOException ex) {
                                ex.printStackTrace();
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
     * Replaces the adapter's data with the whole list and redraws every row, then stops both
     * refresh and load-more indicators.
     */
    private void drawView(List<ExpressEntity> list){
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }
}
