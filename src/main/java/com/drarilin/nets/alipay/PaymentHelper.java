/*
 * Turns a server-supplied PayReponse into a WeChat PayReq and sends it through the app-wide API
 * object in MyApplication.mWxApi. The call returns silently on a null activity or order, or when
 * the order's appid differs from WxPayConfig.APP_ID. It shows a toast only when WeChat is not
 * installed.
 */
package com.drarilin.nets.alipay;

import android.app.Activity;

import com.drarilin.nets.MyApplication;
import com.luck.picture.lib.tools.ToastManage;
import com.tencent.mm.sdk.modelpay.PayReq;

public class PaymentHelper {
    public static void startWeChatPay(Activity mContext, PayReponse orderInfo) {
        if (mContext == null || orderInfo == null) {
            return;
        }
        // A mismatch ends the call with no toast or log.
        if (!WxPayConfig.APP_ID.equals(orderInfo.getAppid())) {
            return;
        }

        // 判断是否安装微信
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            ToastManage.s(mContext, "你没有安装微信");
            return;
        }

        PayReq request = new PayReq();
        request.appId = orderInfo.getAppid();
        request.partnerId = orderInfo.getPartnerid();
        request.prepayId = orderInfo.getPrepayid();
        request.nonceStr = orderInfo.getNoncestr();
        request.timeStamp = orderInfo.getTimestamp();
        // The package field is read from getPackageX.
        request.packageValue = orderInfo.getPackageX();
        request.sign = orderInfo.getSign();
        MyApplication.mWxApi.sendReq(request);

    }
}
