/*
 * Shows a feedback screen that only sets up its title bar: the title reads "意见反馈" and the back
 * arrow calls onBackPressed.
 */
package com.drarilin.nets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.utils.ActivityManager;

public class FeedbackActivity extends BBaseActivity {


    /**
     * The returned intent carries no extras; this activity reads none.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }
    private TextView tvTitle;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers this activity with the app's ActivityManager singleton.
        ActivityManager.getInstance().addActivity(this);

        setContentView(R.layout.activity_feedback);
        // Colours the status bar white with an alpha of 0.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("意见反馈");
        // The back arrow delegates to onBackPressed, so it behaves like the system back key.
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> {
            onBackPressed();
        });
    }

    private void initData() {
    }
}
