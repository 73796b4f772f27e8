/*
 * Opens a screen with the activity_net_main layout, adds itself to the shared ActivityManager and
 * tints the status bar white. initView and initData have empty bodies, so nothing beyond the
 * layout is bound or loaded.
 */
package com.drarilin.nets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.utils.ActivityManager;

public class NetInfoActivity extends BBaseActivity{

    public static Intent createIntent(Context context) {
        return new Intent(context, NetInfoActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_net_main);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {

    }


}
