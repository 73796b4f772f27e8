/*
 * Shows the logistics shipping screen with just a title bar: it registers with ActivityManager,
 * sets its layout and a white status bar, then sets the title and the back-arrow handler.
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

public class PushLogicOrderActivity extends BBaseActivity {
   /**
    * Explicit intent with no extras for opening this screen.
    */
   public static  Intent createIntent(Context context){
       return new Intent(context,PushLogicOrderActivity.class);
   }
    private TextView title;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_push_logic_order);
        StatusBarUtil.setColor(PushLogicOrderActivity.this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    private void initView() {
        title = findViewById(R.id.tv_title);
        title.setText("物流发货");
        // The back arrow calls onBackPressed, so it leaves the screen the same way as the system
        // back key.
        findViewById(R.id.public_title_left_img).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void initData() {
    }
}
