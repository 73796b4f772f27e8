/*
 * Customer-service chat screen. It registers with ActivityManager, shows the title and back arrow
 * like the other chat screen, and applies the visitor's nick to the ChatView. The visitor and the
 * nick flag both come from extras that IntentBuilder defines.
 */
package com.drarilin.nets.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.utils.ActivityManager;
import com.hyphenate.chat.ChatView;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.util.VisitorInfo;
import com.jaeger.library.StatusBarUtil;

/**
 * Customer-service chat, opened with an intent made by IntentBuilder: its title, and the
 * visitor's nick on each message when the builder asked for it.
 */
public class ChatActivity extends BBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_chat);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(IntentBuilder.TITLE_NAME));
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        // getSerializableExtra returns null when the extra is absent, and casting null succeeds,
        // so the check below covers that case.
        VisitorInfo visitor = (VisitorInfo) getIntent().getSerializableExtra(IntentBuilder.VISITOR_INFO);
        // The nick is set only when a visitor was passed and SHOW_USER_NICK is true. The flag
        // defaults to false when missing, so in that case the ChatView keeps its own default.
        if (visitor != null && getIntent().getBooleanExtra(IntentBuilder.SHOW_USER_NICK, false)) {
            ((ChatView) findViewById(R.id.chat)).setNick(visitor.getNickName());
        }
    }
}
