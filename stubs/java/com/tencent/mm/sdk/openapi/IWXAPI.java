// Stand-in for the WeChat SDK's IWXAPI (WeChat pay, billing): the API object the app pays through.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean sendReq(PayReq req);
}
