/*
 * Static facade over one Retrofit service: each public method passes its arguments unchanged to
 * the matching RetrofitInterface method and returns that call's Observable of raw ResponseBody, so
 * callers parse the body themselves. Every method goes through getRetrofit, which builds Retrofit
 * lazily on first use. The build uses the shared OkHttpClient (MyInterceptor plus timeouts), a
 * Gson converter and the RxJava2 call adapter. With that adapter, no HTTP request goes out until
 * the Observable is subscribed, and each new subscription sends a fresh request. Most methods take
 * a token string first; login, code, register and upload calls do not.
 */
package com.drarilin.nets.http;

import com.drarilin.nets.retrofitinterface.RetrofitInterface;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    /**
     * Seconds applied to connect, read and write alike, so a server that stops sending for more
     * than 8 seconds mid-response fails the call with an error in the Observable.
     */
    private static final int DEFAULT_TIMEOUT = 8;
    /**
     * Proxy cached by getRetrofit; it is set in the same locked block as retrofit, so the two are
     * null or non-null together.
     */
    private static RetrofitInterface retrofitInterface;
    /**
     * Non-null only after the first getRetrofit call; its null check is what decides whether the
     * build runs.
     */
    private static Retrofit retrofit;
    //设置超时时间
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new MyInterceptor().getInterceptor())
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build();

    // 单例模式
    private static synchronized RetrofitInterface getRetrofit() {
        // The method is synchronized, so two threads making their first request at once still
        // build only one Retrofit; later calls skip straight to the cached proxy.
        if (retrofit == null) {
            // The base URL is read from the nets.api.url system property only at this first build,
            // so setting the property after any request has no effect; Retrofit rejects a base URL
            // that does not end in "/".
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty("nets.api.url", "http://203.0.113.10:8085/gt-api/api/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // Retrofit turns the interface into a proxy whose methods become HTTP calls on the
            // base URL through the shared client.
            retrofitInterface = retrofit.create(RetrofitInterface.class);
        }
        return retrofitInterface;
    }



    private static HttpUtils httpUtils;

    //获取用户协议
    public static Observable<ResponseBody> agrement() {
        return getRetrofit().agrement();
    }

    //同意添加好友
    public static Observable<ResponseBody> addFrends(String token, String userId) {
        return getRetrofit().addFrends(token, userId);
    }

    //获取银行卡列表
    public static Observable<ResponseBody> myBankList(String token, int page, int pageSize, int status) {
        // page, pageSize and status go out as given with no range check here, so a page of 0 or a
        // negative size reaches the server unchanged.
        return getRetrofit().myBankList(token, page, pageSize, status);
    }

    //此处为取现申请
    public static Observable<ResponseBody> driverDoRefund(String token, RequestBody body) {
        return getRetrofit().driverDoRefund(token, body);
    }

    //添加银行卡
    public static Observable<ResponseBody> bankadd(String token, RequestBody body) {
        return getRetrofit().bankadd(token, body);
    }


    //此处为登录接口
    public static Observable<ResponseBody> login(RequestBody body) {
        // No token parameter, since this is the call made before the user holds one.
        return getRetrofit().login(body);
    }

    //此处为上游 订单详情
    public static Observable<ResponseBody> upOrderinfo(String token, String id) {
        return getRetrofit().upOrderInfo(token, id);
    }

    //此处为下游 订单详情
    public static Observable<ResponseBody> downOrderinfo(String token, String id) {
        return getRetrofit().downOrderinfo(token, id);
    }

    //获取网点列表
    public static Observable<ResponseBody> netsList(String token) {
        return getRetrofit().netsList(token);
    }

    //此处为忘记密码
    public static Observable<ResponseBody> forgetePwd(String token, RequestBody body) {
        return getRetrofit().forgetePwd(token, body);
    }

    //此处为获取网点信息
    public static Observable<ResponseBody> netsInfo(String token, String netId) {
        // The public name differs from the service method it forwards to (getNetInfo), so search
        // by the interface name when tracing it.
        return getRetrofit().getNetInfo(token, netId);
    }

    //此处为获取快递柜 物流订单 （上传 运单号目的地和收件人）
    public static Observable<ResponseBody> netsPushOrder(String token, RequestBody body) {
        return getRetrofit().netPushOrder(token, body);
    }

    //此处为获取快递柜 网点订单录入（上传 运单号目的地和收件人）
    public static Observable<ResponseBody> netOrderInput(String token, RequestBody body) {
        return getRetrofit().netOrderInput(token, body);
    }

    //此处为上游货代订单列表
    public static Observable<ResponseBody> upOrderList(String token, int page, int pageSize, int status) {
        return getRetrofit().upOrderList(token, page, pageSize, status);
    }

    //此处为获取司机列表不分页
    public static Observable<ResponseBody> driverList(String token) {
        return getRetrofit().driverList(token);
    }


    //此处为获取物流列表不分页
    public static Observable<ResponseBody> expressList(String token) {
        return getRetrofit().expressList(token);
    }

    //此处为上传订单封装接口
    public static Observable<ResponseBody> expressOrder(String token, RequestBody body) {
        return getRetrofit().expressOrder(token, body);
    }

    //此处为上传订单封装接口
    public static Observable<ResponseBody> uploadFiles(String token, Map<String, RequestBody> multipartBodyPartList) {
        // Overloads the token-less uploadFiles below; Java picks this one because of the leading
        // String argument, so passing the token first matters.
        return getRetrofit().uploadFiles(token, multipartBodyPartList);
    }

    //此处为上传单个订单封装接口
    public static Observable<ResponseBody> logictakeOrder(String token, RequestBody body) {
        return getRetrofit().logictakeOrder(token, body);
    }
    //此处为上游 货主确认接单
    public static Observable<ResponseBody> uptakeOrder(String token, RequestBody body) {
        return getRetrofit().uptakeOrder(token, body);
    }


    //上传单张图片
    public static Observable<ResponseBody> uploadFile(MultipartBody.Part multipartBody) {
        // Takes an already built multipart part and sends it without a token.
        return getRetrofit().uploadFile(multipartBody);
    }

    //上传多张图片
    public static Observable<ResponseBody> uploadFiles(Map<String, RequestBody> body) {
        return getRetrofit().uploadFiles(body);
    }


    //获取验证码
    public static Observable<ResponseBody> getCode(RequestBody body) {
        return getRetrofit().getCode(body);
    }

    //校验验证码
    public static Observable<ResponseBody> judgeCode(RequestBody body) {
        return getRetrofit().judgeCode(body);
    }

    //注册
    public static Observable<ResponseBody> register(RequestBody body) {
        return getRetrofit().register(body);
    }

    //修改密码
    public static Observable<ResponseBody> updatePassword(Map<String, String> params) {
        // Unlike the other calls, the parameters arrive as one String map, so any token must be
        // put in the map by the caller.
        return getRetrofit().updatePassword(params);
    }

    //获取用户信息
    public static Observable<ResponseBody> userInfo(String token) {
        return getRetrofit().userInfo(token);
    }


    //获取货款账单列表
    public static Observable<ResponseBody> ordermoneyList(String token, Integer payType, String date, int page, int pageSize) {
        // payType is a boxed Integer, so callers may pass null, while page and pageSize are
        // primitives and must always be given.
        return getRetrofit().ordermoneyList(token, payType, date, page, pageSize);
    }


    //获取货款账单详情
    public static Observable<ResponseBody> ordermoneyInfo(String token, String id) {
        return getRetrofit().ordermoneyInfo(token, id);
    }

    //获取结算账单列表
    public static Observable<ResponseBody> ordersettlementList(String token, String date, int page, int pageSize) {
        return getRetrofit().ordersettlementList(token, date, page, pageSize);
    }

    //获取结算账单详情
    public static Observable<ResponseBody> ordersettlementInfo(String token, String id) {
        return getRetrofit().ordersettlementInfo(token, id);
    }

    //此处为提现功能
    public static Observable<ResponseBody> takeBlance(String token, RequestBody body) {
        return getRetrofit().takeBlance(token, body);
    }

    //添加地址信息
    public static Observable<ResponseBody> couriverAdd(String token, RequestBody body) {

        return getRetrofit().couriverAdd(token,body);
    }

    //地址信息列表
    public static Observable<ResponseBody> couriverList(String token, int page, int pageSize, String keyword) {
        return getRetrofit().couriverList(token,page,pageSize,keyword);
    }

    //消息列表
    public static Observable<ResponseBody> messageList(String token, int page, int pageSize) {
        return getRetrofit().messageList(token,page,pageSize);
    }

    //完成配送列表
    public static Observable<ResponseBody> down_finishOrder(String token, RequestBody body) {
        return getRetrofit().down_finishOrder(token,body);
    }


    //订单全称查询
    public static Observable<ResponseBody> downOrderQuery(String token, String expressNum) {
        return getRetrofit().downOrderQuery(token,expressNum);
    }

    //下游获取货主订单列表
    public static Observable<ResponseBody> downOrderList(String token, int page, int pageSize,int status) {
        return getRetrofit().downOrderList(token,page,pageSize,status);
    }

    //关于我们
    public static Observable<ResponseBody> about(String token) {
        return getRetrofit().about(token);
    }


}
