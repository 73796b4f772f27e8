/*
 * Lets a user look up an order by its number and then mark that order as signed for. A search
 * action on the number field, whether typed or replayed from a scan result in the launching
 * Intent, calls queryOrder. When the reply's "result" is true, queryOrder stores the parsed order
 * in orderEntity, shows the order panel and fills it through drawView. The button then posts that
 * order's id with the saved token through singIn. Both requests run on the io scheduler and
 * deliver on the main thread, where a loading indicator shows from onStart until the reply or
 * error arrives.
 */
package com.drarilin.nets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.ExpressUpOrderEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;
import com.google.zxing.client.android.Intents;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

import zuo.biao.library.util.Log;

public class SignforActivity extends BBaseActivity {
    private static final String TAG = "SignforActivity";

    /**
     * Builds an explicit Intent with no extras, so a screen opened through this factory skips the
     * automatic lookup in initData, which needs Intents.Scan.RESULT.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SignforActivity.class);
    }

    private LinearLayout llOrder;
    private EditText editText;
    private TextView title, tvSend, tvSendAddr, tvReceipt, tvReceiptAddr, tvZl, tvTj, tvHwmc;
    /**
     * Null until the first successful lookup, then replaced by each later successful one; the sign
     * button reads it at click time.
     */
    private ExpressUpOrderEntity orderEntity;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_signfor);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // initView must run first: initData uses editText and may fire a search at once, whose
        // reply writes into the views bound here.
        initView();
        initData();
    }

    private void initView() {
        llOrder = findViewById(R.id.order);
        editText = findViewById(R.id.number);
        title = findViewById(R.id.tv_title);
        title.setText("用户签收");
        findViewById(R.id.public_title_left_img).setOnClickListener(view -> onBackPressed());
        tvSend = findViewById(R.id.tv_send);
        tvSendAddr = findViewById(R.id.tv_send_address);
        tvReceipt = findViewById(R.id.tv_receipt);
        tvReceiptAddr = findViewById(R.id.tv_receipt_addr);
        tvZl = findViewById(R.id.zl);
        tvTj = findViewById(R.id.tj);
        tvHwmc = findViewById(R.id.hwmc);
        findViewById(R.id.btn).setOnClickListener(view -> {
            Map<String, Object> obj = new HashMap<>();
            // orderEntity is set only by a successful queryOrder response, so the id sent is the id
            // of the last order shown.
            obj.put("id", orderEntity.getId());
            // The token is read when the button is clicked. The body is the JSON text of the
            // one-entry map, e.g. {"id":...}, turned into a RequestBody by
            // Utils.json_To_RequestBody.
            singIn(PrefManager.instance().getToken(), Utils.json_To_RequestBody(JSON.toJSONString(obj)));
        });
    }

    private void initData() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query. Returning true consumes it; any other
                // action returns false so the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    hideKeyboard(editText);
                    // The number is trimmed first, so " 12345 " is sent as "12345".
                    queryOrder(PrefManager.instance().getToken(), editText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // A number scanned on the home screen is looked up as if typed and searched.
        if (getIntent().hasExtra(Intents.Scan.RESULT)) {
            editText.setText(getIntent().getStringExtra(Intents.Scan.RESULT));
            // Calling onEditorAction with the search action reaches the listener registered just
            // above. The scanned number therefore takes the same hide-keyboard-then-query path as
            // a typed one, which only works because the listener is set before this line.
            editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Uses the field's window token; flag 0 asks for no special hide conditions.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Sends the completion request and toasts the server's msg, green or red by "result"; the
     * order panel and orderEntity are left as they were either way.
     */
    public void singIn(String token, RequestBody body) {
        HttpUtils.down_finishOrder(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // hideLoading is also called in onComplete, so on success it runs twice;
                        // hiding an already hidden indicator is expected here.
                        hideLoading();
                        try {
                            String res = responseBody.string();
                            Log.d(TAG,"用户签收返回结果:::::::::::" + res);
                            JSONObject jsonObject = JSON.parseObject(res);
                            // Replies are JSON with a boolean "result" and a "msg" text; msg is
                            // shown in both branches.
                            if (jsonObject.getBoolean("result")) {
                                showToastSuccess(jsonObject.getString("msg"));
                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // Every error type gets the same generic toast; the server's error text
                        // only reaches the log.
                        showToastFailure("网络请求失败");
                        // Only HTTP error statuses carry an error body to log here.
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                Log.i(TAG, responseBody.string());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * Looks up one order by number. On success it updates orderEntity and redraws the panel; the
     * loading indicator follows the same onStart and hideLoading pattern as singIn.
     */
    public void queryOrder(String token, String number) {
        HttpUtils.downOrderQuery(token, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String res = responseBody.string();
                            Log.d(TAG,"订单查询返回结果:::::::::::" + res);
                            JSONObject jsonObject = JSON.parseObject(res);
                            if (jsonObject.getBoolean("result")) {
                                showToastSuccess(jsonObject.getString("msg"));
                                // orderEntity changes only when result is true. A failed lookup keeps
                                // the previous order on screen and keeps it as the one the button
                                // signs.
                                orderEntity = JSON.parseObject(jsonObject.getString("data"), ExpressUpOrderEntity.class);
                                //显示订单信息
                                llOrder.setVisibility(View.VISIBLE);
                                // Runs after the panel is made visible, so the first successful
                                // lookup reveals the panel already filled.
                                drawView(orderEntity);
                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure, orderEntity and the panel keep whatever the last successful
                        // lookup set.
                        hideLoading();
                        showToastFailure("网络请求失败");
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                Log.i(TAG, responseBody.string());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * Copies the order into the panel. Sender name and phone are joined by three spaces, receiver
     * name and phone by four. Weight and size go through "%s", so a null value prints as "null";
     * the goods fields come from getGoodsEntity.
     */
    private void drawView(ExpressUpOrderEntity entity) {
        tvSend.setText(String.format("%s   %s", entity.getSendName(), entity.getSendPhone()));
        tvSendAddr.setText(entity.getSendAddress());
        tvReceipt.setText(String.format("%s    %s", entity.getReceiveName(), entity.getReceivePhone()));
        tvReceiptAddr.setText(entity.getReceiveAddress());
        tvZl.setText(String.format("%s", entity.getGoodsEntity().getWareWeight()));
        tvTj.setText(String.format("%s", entity.getGoodsEntity().getWareSize()));
        tvHwmc.setText(entity.getGoodsEntity().getWareName());
    }
}
