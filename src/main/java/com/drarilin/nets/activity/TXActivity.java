/*
 * Withdrawal screen: it shows the amount passed in the "money" extra, preselects a bank card and
 * submits a withdrawal for that card. The card in bank comes either from the first entry of the
 * list fetched by getData or from MyBankListActivity's result under request code 1001. The submit
 * button needs a card before it parses the typed amount, then posts the card id, a fixed remarks
 * text and the amount through submit. A true "result" closes the screen. Requests run on the io
 * scheduler and deliver on the main thread.
 */
package com.drarilin.nets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.entity.BankEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;
import com.luck.picture.lib.tools.ToastManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class TXActivity extends BBaseActivity {
    private static final String TAG = "TXActivity";

    public static Intent createIntent(Context context) {
        return new Intent(context, TXActivity.class);
    }

    private TextView tvMoney, tvName, tvNumber;
    private RelativeLayout reAdd, reBank;
    private EditText ed_Je;
    /**
     * Read once in initData and used only for the label.
     */
    private double money;
    /**
     * Null until the card list returns at least one card or a card is picked; the submit button
     * refuses to send while it is null.
     */
    BankEntity bank;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_tx);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    private void initView() {
        TextView title = findViewById(R.id.tv_title);
        title.setText("提现");
        findViewById(R.id.public_title_left_img).setOnClickListener(view -> onBackPressed());

        ed_Je = findViewById(R.id.txje);
        tvMoney = findViewById(R.id.money);
        tvName = findViewById(R.id.bankname);
        tvNumber = findViewById(R.id.banknum);
        reAdd = findViewById(R.id.re_add);
        reBank = findViewById(R.id.re_bank);

        // Started without a result code, so a card added there is not picked up by this screen;
        // getData runs only from initData.
        reAdd.setOnClickListener(view -> startActivity(AddBankActivity.createIntent(TXActivity.this)));
        // Request code 1001 is what onActivityResult matches to accept the chosen card.
        reBank.setOnClickListener(view -> startActivityForResult(MyBankListActivity.createIntent(TXActivity.this), 1001));
        findViewById(R.id.btn).setOnClickListener(view -> {//提交申请
            String je = ed_Je.getText().toString();
            // Checks run in order: card, then empty amount, then number format. Only the first
            // failing check toasts, and no request is sent.
            if (bank == null) {
                ToastManage.s(this, "请选择收款账号");
                return;
            }
            if (StringUtil.isEmpty(je)) {
                ToastManage.s(this, "请输入提现金额");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("bankCardId", bank.getId());
            map.put("remarks", "司机提现");
            try {
                // Double.parseDouble turns "12.5" into 12.5 and "1e2" into 100.0. Text like "abc"
                // throws, so the toast shows and the click ends before submit.
                map.put("settlePrice", Double.parseDouble(je));
            } catch (NumberFormatException e) {
                ToastManage.s(this, "请输入正确的提现金额");
                return;
            }
            submit(PrefManager.instance().getToken(), Utils.json_To_RequestBody(JSON.toJSONString(map)));
        });
    }

    private void initData() {
        // A missing extra defaults to 0, and the double formats as "0.0", giving the label
        // "可提现金额0.0元".
        money = getIntent().getDoubleExtra("money", 0);
        tvMoney.setText(String.format("可提现金额%s元", money));
        //获取银行卡列表
        getData(PrefManager.instance().getToken(), 1, 10, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed. A cancelled picker returns without RESULT_OK and keeps the
        // previous bank; another request code is ignored.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            Bundle bound = data.getExtras();
            // The picker must put the chosen BankEntity in its extras under "bean".
            bank = (BankEntity) bound.getSerializable("bean");
            tvName.setText(bank.getBankName());
            tvNumber.setText(bank.getBankNum());
        }
    }

    private void submit(String token, RequestBody requestBody) {
        // Posts the withdrawal. On a true "result" it toasts and leaves the screen; otherwise it
        // toasts the server's msg and stays so the user can retry.
        HttpUtils.takeBlance(token, requestBody)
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
                            Log.d(TAG, "关于我们返回数据：：：：：：：：" + res);
                            JSONObject jsonObject = JSON.parseObject(res);
                            if (jsonObject.getBoolean("result")) {
                                showToastSuccess(jsonObject.getString("msg"));
                                // Runs after the success toast so the message still shows once the
                                // screen closes.
                                onBackPressed();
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
                        // HTTP error statuses show the raw error body text as a long toast. Other
                        // failures, such as no connection, show the exception's message instead.
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                // the body can only be read once
                                String errorText = responseBody.string();
                                Log.i(TAG, errorText);
                                Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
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
     * Loads the card list without any loading indicator, unlike submit. It sets the first card as
     * bank and switches between the add row and the card row.
     */
    private void getData(String token, int page, int pageSize, int status) {
        HttpUtils.myBankList(token, page, pageSize, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String res = responseBody.string();
                            Log.d(TAG, "地址列表返回结果:::::::::::::::" + res);
                            JSONObject jsonObject = JSON.parseObject(res);
                            if (jsonObject.getBoolean("result")) {
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                List<BankEntity> bankList = JSON.parseArray(data.getString("list"), BankEntity.class);
                                // One or more cards: the first fills the card row and hides the
                                // add row. An empty list shows the add row instead, and bank keeps
                                // its current value.
                                if (bankList.size() > 0) {
                                    bank = bankList.get(0);
                                    tvName.setText(bank.getBankName());
                                    tvNumber.setText(bank.getBankNum());
                                    reAdd.setVisibility(View.GONE);
                                    reBank.setVisibility(View.VISIBLE);
                                } else {
                                    reAdd.setVisibility(View.VISIBLE);
                                    reBank.setVisibility(View.GONE);
                                }
                            } else {
                                showToastFailure(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Unlike the other requests, this one never called showLoading, so there
                        // is nothing to hide here.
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
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }
}
