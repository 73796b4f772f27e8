/*
 * Shows one message read-only. The title bar reads 消息详情, and the back icon acts like the back key.
 * The MessageEntity's title, subtitle and content fill three text views.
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
import com.drarilin.nets.entity.MessageEntity;
import com.drarilin.nets.utils.ActivityManager;

import zuo.biao.library.util.StringUtil;

/**
 * Shows the MessageEntity handed over in extra "bean".
 */
public class MessageDetailActivity extends BBaseActivity {

    /**
     * The intent carries no extras; the caller must put the MessageEntity under the key bean
     * itself.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MessageDetailActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_msg_detail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ((TextView) findViewById(R.id.tv_title)).setText("消息详情");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        // getSerializableExtra yields null when no bean was put in the intent, and the check below
        // then leaves the layout's own text. Each field passes through StringUtil.isNullOrDefault
        // before setText, and the subtitle goes into the view with id time.
        MessageEntity bean = (MessageEntity) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            ((TextView) findViewById(R.id.title)).setText(StringUtil.isNullOrDefault(bean.getTitle()));
            ((TextView) findViewById(R.id.time)).setText(StringUtil.isNullOrDefault(bean.getSubTitle()));
            ((TextView) findViewById(R.id.content)).setText(StringUtil.isNullOrDefault(bean.getContent()));
        }
    }
}
