/*
 * Reads the headset extras from each received intent, logs a summary through EMLog and shows the
 * same text as a short toast. A missing "state" or "microphone" extra defaults to 0 and so reads
 * as false, meaning not plugged in or no microphone.
 */
package com.drarilin.nets.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hyphenate.util.EMLog;

/**
 * 耳机广播接收者
 */
public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isInsert = intent.getIntExtra("state", 0) != 0;//是否插入
        String name = intent.getStringExtra("name");//检测名字
        boolean hasMicrophone = intent.getIntExtra("microphone", 0) != 0;//是否有麦克风
        String tip = String.format("耳机插入: %b, 有麦克风: %b", isInsert, hasMicrophone);
        EMLog.d("HeadsetReceiver", tip);
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
}
