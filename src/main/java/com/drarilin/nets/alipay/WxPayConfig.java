/*
 * Holds the app id that PaymentHelper requires each order's appid to equal.
 */
package com.drarilin.nets.alipay;

public class WxPayConfig {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
