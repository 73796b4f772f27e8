/*
 * Shows a pickup order passed in the intent and confirms the pickup with the server. initView
 * casts the bean extra to ExpressUpOrderEntity, fills the sender, receiver and goods views from
 * it, and wires the button to takeGoods with a JSON body holding just the order id. takeGoods
 * calls uptakeOrder with the stored token and shows the loading view for the whole call. On a true
 * result it shows the msg as success and leaves the screen; otherwise it shows the msg as a
 * failure toast.
 */
package com.drarilin.nets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.ExpressUpOrderEntity;
import com.drarilin.nets.entity.GoodsEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import zuo.biao.library.util.Log;

/**
 * Shows the order passed in the extra "bean" (sender, receiver, goods); confirming takes its goods
 * and returns to the detail, which reloads the order.
 */
public class TakeGoodsActivity extends BBaseActivity {
    private static final String TAG = "TakeGoodsActivity";
    /**
     * Set once in initView from the extra, and read again by the button handler, which sends its
     * id.
     */
    private ExpressUpOrderEntity entity;

    public static Intent createIntent(Context context) {
        return new Intent(context, TakeGoodsActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_take_goods);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("确认取货");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        // Precondition: the caller puts an ExpressUpOrderEntity under bean, because every line
        // below reads from it at once.
        entity = (ExpressUpOrderEntity) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_send)).setText(String.format("%s   %s", entity.getSendName(), entity.getSendPhone()));
        ((TextView) findViewById(R.id.tv_send_address)).setText(entity.getSendAddress());
        ((TextView) findViewById(R.id.tv_receipt)).setText(String.format("%s   %s", entity.getReceiveName(), entity.getReceivePhone()));
        ((TextView) findViewById(R.id.tv_receipt_addr)).setText(entity.getReceiveAddress());
        GoodsEntity goods = entity.getGoodsEntity();
        // Goods details are optional; without them the three goods views keep their layout text.
        if (goods != null) {
            ((TextView) findViewById(R.id.hwmc)).setText(goods.getWareName());
            ((TextView) findViewById(R.id.zl)).setText(String.format("%s", goods.getWareWeight()));
            ((TextView) findViewById(R.id.tj)).setText(String.format("%s", goods.getWareSize()));
        }
        findViewById(R.id.btn).setOnClickListener(v -> {
            // The body carries one key, id, and Utils turns its JSON string into the RequestBody
            // that uptakeOrder takes.
            Map<String, Object> params = new HashMap<>();
            params.put("id", entity.getId());
            takeGoods(PrefManager.instance().getToken(), Utils.json_To_RequestBody(JSON.toJSONString(params)));
        });
    }

    public void takeGoods(String token, RequestBody body) {
        HttpUtils.uptakeOrder(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Hidden before parsing, so the indicator is gone whichever way the reply
                        // goes; onComplete hides it again.
                        hideLoading();
                        try {
                            String s = responseBody.string();
                            Log.d(TAG, "网点取货返回结果:::::::::::" + s);
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.getBoolean("result")) {
                                showToastSuccess(jsonObject.getString("msg"));
                                // After the success toast, onBackPressed closes this screen and
                                // returns to whatever opened it.
                                onBackPressed();
                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            // A read failure only prints the stack trace; the screen stays open
                            // with no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Runs when subscribe is called, before the request is sent, so the
                        // loading view covers the whole call.
                        showLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // Network errors are logged through logError and leave the screen open, so
                        // the button can be pressed again.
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
