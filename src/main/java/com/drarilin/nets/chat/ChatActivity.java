/*
 * Sets up a chat screen: registers with ActivityManager so finishAll can close it, inflates the
 * chat layout, paints a white status bar and wires the back arrow. Only the userId extra is read
 * here, as the title; a missing extra leaves the title empty.
 */
package com.drarilin.nets.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.utils.ActivityManager;
import com.jaeger.library.StatusBarUtil;

/**
 * Chat with one user, named by the extra "userId" (the extra "chatType" tells the kind of chat).
 */
public class ChatActivity extends BBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_chat);
        // The last argument is the alpha of the overlay, so 0 leaves the status bar plain white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("userId"));
        // The back arrow behaves like the system back key.
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
    }
}
