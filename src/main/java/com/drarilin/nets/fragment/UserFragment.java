/*
 * Shows the signed-in account's profile record (picture, name and address) with links to the
 * wallet, customer-service chat, courier management and message screens, plus a logout dialog.
 * When the fragment first becomes visible, lazyLoad binds the views and requests the record with
 * the stored token and user id. getNetInfo parses the reply on the main thread, keeps it in entity
 * and draws it. entity is the only state shared between that request and the click handlers; the
 * wallet link reads its balance from it.
 */
package com.drarilin.nets.fragment;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.drarilin.nets.MyApplication;
import com.drarilin.nets.R;
import com.drarilin.nets.activity.CourierManagerActivity;
import com.drarilin.nets.activity.MyMessageListActivity;
import com.drarilin.nets.activity.MyWalletActivity;
import com.drarilin.nets.base.LazyLoadFragment;
import com.drarilin.nets.customer.ChatActivity;
import com.drarilin.nets.customer.DemoMessageHelper;
import com.drarilin.nets.entity.NetsEntity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.ImageUtils;
import com.drarilin.nets.utils.PrefManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

import retrofit2.HttpException;

import zuo.biao.library.util.StringUtil;

public class UserFragment extends LazyLoadFragment {

    private TextView name;
    private ImageView imageView;
    private TextView addr;
    /**
     * Last record parsed from the server; it is null until a successful response arrives and is
     * read by the wallet click handler.
     */
    private NetsEntity entity;

    public static UserFragment createInstance() {
        return new UserFragment();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_net_main;
    }

    @Override
    protected void lazyLoad() {
        initView(getContentView());
        Log.d("LazyLoadFragment", "首页：" + (isInit ? "已经初始并已经显示给用户可以加载数据" : "没有初始化不能加载数据")+">>>>>>>>>>>>>>>>>>>");
        initData();
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        Log.d("LazyLoadFragment", "首页：已经对用户不可见，可以停止加载数据");
    }

    public void initView(View view) {
        name = view.findViewById(R.id.name);
        imageView = view.findViewById(R.id.img);
        addr = view.findViewById(R.id.addr);
        // Logout asks for confirmation first through showDialog.
        view.findViewById(R.id.loginOut).setOnClickListener(v -> showDialog());
        initData();
        findViewById(R.id.rl_wallet).setOnClickListener(v -> {
            // the network info may not have arrived yet
            if (entity == null) {
                return;
            }
            // Passes the balance from the loaded record to the wallet screen under the "money"
            // key.
            startActivity(MyWalletActivity.createIntent(getContext()).putExtra("money",entity.getMyMoney()));
        });
        view.findViewById(R.id.rl_service).setOnClickListener(v -> {
            // Opens the customer-service chat with visitor info from DemoMessageHelper, a fixed
            // service IM number and title, and user nicknames shown.
            startActivity(new IntentBuilder(getContext())
                    .setTargetClass(ChatActivity.class)
                    .setVisitorInfo(DemoMessageHelper.createVisitorInfo())
                    .setServiceIMNumber("customer1")
                    .setTitleName("星河快递客服")
                    .setShowUserNick(true)
                    .build());
        });
        findViewById(R.id.mine_rl_my_message).setOnClickListener(v -> {
            startActivity(CourierManagerActivity.createIntent(getContext()));
        });
        findViewById(R.id.public_title_right_img).setOnClickListener(v -> {
            startActivity(MyMessageListActivity.createIntent(getContext()));
        });
    }

    private void initData() {
        // Token and user id come from the saved preferences, and each call sends a new request.
        getNetInfo(PrefManager.instance().getToken(), PrefManager.instance().getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showDialog() {
        // Confirmation dialog: the no button only dismisses it, while the yes button dismisses it
        // and sends the app to login through the application object.
        AnyLayer.dialog(getContext())
                .contentView(R.layout.dialog_layout)
                .backgroundColorRes(R.color.dialog_bg)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        // The dialog content enters from the top and leaves toward the bottom.
                        return AnimatorHelper.createTopInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onClickToDismiss(new int[]{R.id.tv_dialog_no})
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                        MyApplication.getApplication().goLogin();
                    }
                }, R.id.tv_dialog_yes)
                .show();
    }


    public void getNetInfo(String token, String id) {
        // Runs the request on the io scheduler and delivers the reply on the main thread, so
        // drawView can set the views directly.
        HttpUtils.netsInfo(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            zuo.biao.library.util.Log.d("LazyLoadFragment", "获取网点信息返回结果:::::::::::" + string);
                            JSONObject jsonObject = JSON.parseObject(string);
                            // Only a true "result" updates entity and the views; a false result
                            // keeps the old values and shows nothing to the user.
                            if (jsonObject.getBoolean("result")) {
                                entity = JSON.parseObject(jsonObject.getString("data"), NetsEntity.class);
                                drawView(entity);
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
                        // Only HTTP error codes have an error body to log; other errors, such as a
                        // lost connection, are not reported.
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                zuo.biao.library.util.Log.i("LazyLoadFragment", responseBody.string());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        zuo.biao.library.util.Log.i("LazyLoadFragment", "onComplete: ");
                    }
                });
    }

    private void drawView(NetsEntity entity) {
        // An empty image path falls back to the bundled default head picture.
        if (StringUtil.isEmpty(entity.getImage())) {
            imageView.setImageResource(R.drawable.defaulthead);
        } else {
            ImageUtils.showImage(getContext(), entity.getImage(), imageView);
        }
        name.setText(StringUtil.isNullOrDefault(entity.getName()));
        addr.setText(StringUtil.isNullOrDefault(entity.getAddress()));
    }
}
