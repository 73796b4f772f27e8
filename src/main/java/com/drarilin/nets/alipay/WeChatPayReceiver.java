/*
 * Answers every broadcast by writing one fixed debug log line with an empty tag. The intent is
 * never read.
 */
package com.drarilin.nets.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zuo.biao.library.util.Log;

public class WeChatPayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("", "133444");
    }
}
