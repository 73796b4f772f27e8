/*
 * Declares the HTTP endpoints that the app calls for logins, registration, orders, network points,
 * payments and messages, as a Retrofit service interface. Retrofit builds the implementation at
 * runtime and resolves each relative path against the base URL given to the Retrofit builder.
 * Every method returns an RxJava Observable of the raw ResponseBody, so no JSON mapping happens
 * here and each caller parses the body itself. Most endpoints take the session token as an
 * explicit "token" header argument rather than having it added centrally, so callers must pass it
 * on every such call.
 */
package com.drarilin.nets.retrofitinterface;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Returning the raw ResponseBody means callers own the response stream and must read or close it.
 * With Retrofit's RxJava adapter, the Observable is cold: nothing goes over the network until
 * something subscribes, and each new subscription sends the request again.
 */
public interface RetrofitInterface {
    /**
     * Takes no token, so it can be called before login. It fetches the agreement from a different
     * path than agrement below, and the two return whatever each endpoint sends.
     */
    @GET("api/auths/agreement.jhtml")//协议
    Observable<ResponseBody> agreement();
    @GET("v1/gt/syssetting/infoByKey/about")//关于我们
    Observable<ResponseBody> about(@Header("token") String token);
    /**
     * Like agreement, this call sends no token header. It reads the "user" key from the same
     * infoByKey settings endpoint that about uses.
     */
    @GET("v1/gt/syssetting/infoByKey/user")//协议
    Observable<ResponseBody> agrement();
    /**
     * Although this is a POST, every map entry is appended to the URL as a query parameter, and
     * the request body stays empty. For example, {"old":"a","new":"b"} becomes
     * ...update_password.json?old=a&new=b.
     */
    @POST("api/auths/update_password.json")//更新密码
    Observable<ResponseBody> updatePassword(@QueryMap Map<String, String> params);

    /**
     * Each map key becomes the name of one multipart part, and its RequestBody supplies that
     * part's content and media type. This overload sends no token header.
     */
    @Multipart
    @POST("sys/oss/uploadFiles")
    Observable<ResponseBody> uploadFiles(@PartMap Map<String, RequestBody> params);

    /**
     * This is the same upload endpoint as the overload above, with an added "token" header. Java
     * picks between the two by argument count, so passing the token first selects this one.
     */
    @Multipart
    @POST("sys/oss/uploadFiles")
    Observable<ResponseBody> uploadFiles(@Header("token") String token,
                                         @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("api/common/upload_to_qiniu.json")
    Observable<ResponseBody> uploadFile(@Part MultipartBody.Part file);


    //用户登录
    @POST("v1/user/login")
    Observable<ResponseBody> login(@Body RequestBody body);
    //添加好友
    @GET("v1/hx/addFriend/{id}")
    Observable<ResponseBody> addFrends(@Header("token") String token,@Path("id") String id);


    //注册
    @POST("v1/user/register")
    Observable<ResponseBody> register(@Body RequestBody body);
    //注册时请求验证码
    @POST("v1/user/code")
    Observable<ResponseBody> getCode(@Body RequestBody body);

    //验证验证码
    @POST("v1/user/check_code")
    Observable<ResponseBody> judgeCode(@Body RequestBody body);

    //忘记密码
    @POST("v1/user/forget_pwd")
    Observable<ResponseBody> forgetePwd(@Header("token") String token, @Body RequestBody body);


    //得到品牌列表
    @GET("v1/express/list")
    Observable<ResponseBody> expressList(@Header("token") String token);

    //得到快递员列表
    @GET("v1/gt/expressman/list")
    Observable<ResponseBody> couriverList(@Header("token") String token,
                                          @Query("page") int page,
                                          @Query("limit") int limit,
                                          @Query("keyword") String keyword);



    //查询上单订单
    @GET("v1/user/orderup/list")
    Observable<ResponseBody>upOrderList(@Header("token") String token,
                                        @Query("page") int page,
                                        @Query("limit") int limit,
                                        @Query("status") int status);
    /**
     * This shares its path with the GET overload above but sends the filters in a JSON or form
     * body and sends no token header. Callers choose it by passing a single RequestBody instead of
     * token, page, limit and status, so the request body must include whatever the server needs in
     * place of the query parameters and header.
     */
    @POST("v1/user/orderup/list")
    Observable<ResponseBody>upOrderList(@Body RequestBody body);
    //查询下单订单
    @GET("v1/user/orderdown/list")
    Observable<ResponseBody>downOrderList(@Header("token") String token,
                                        @Query("page") int page,
                                        @Query("limit") int limit,
                                        @Query("status") int status);
    //查询上单订单详情
    @GET("v1/user/orderup/info/{id}")
    Observable<ResponseBody>upOrderInfo(@Header("token") String token,
                                        @Path("id") String id);
    //查询下单订单详情
    @GET("v1/user/orderdown/info/{id}")
    Observable<ResponseBody> downOrderinfo(@Header("token") String token,
                                           @Path("id") String id);

    //查询下单订单电子面单
    @GET("v1/user/orderdown/expressNum/{id}")
    Observable<ResponseBody> downOrderQuery(@Header("token") String token,
                                           @Path("id") String id);
    //用户 完成下单
    @POST("v1/user/orderdown/user/finishOrder")
    Observable<ResponseBody>down_finishOrder(@Header("token") String token,
                                             @Body RequestBody body);
    //发单网点列表
    @GET("v1/net/list")
    Observable<ResponseBody>netsList(@Header("token") String token);
    //可能压单司机列表
    @GET("v1/net/driverList")
    Observable<ResponseBody>driverList(@Header("token") String token);
    //接单
    @POST("v1/user/orderlogistics/takeOrder")
    Observable<ResponseBody>logictakeOrder(@Header("token") String token,
                                           @Body RequestBody body);
    //网点手输入面单
    @POST("v1/user/orderup/recordOrder")
    Observable<ResponseBody>netOrderInput(@Header("token") String token,
                                          @Body RequestBody body);
    //网点 接单
    @POST("v1/user/orderup/netTakeOrder")
    Observable<ResponseBody>uptakeOrder(@Header("token") String token,
                                        @Body RequestBody body);
    //网点发货
    @POST("v1/user/orderup/netSend")
    Observable<ResponseBody>netPushOrder(@Header("token") String token,
                                          @Body RequestBody body);
    //网点详情
    @GET("v1/net/info/{id}")
    Observable<ResponseBody>getNetInfo(@Header("token") String token,
                                       @Path("id") String id);

    //发布求包车信息
    @POST("v1/user/orderup/save")
    Observable<ResponseBody>expressOrder(@Header("token") String token,
                                         @Body RequestBody body);

    //司机 确认退包
    @POST("v1/user/orderup/driverDoRefund")
    Observable<ResponseBody>driverDoRefund(@Header("token") String token,
                                         @Body RequestBody body);


    //退款 提现
    @POST("v1/ordersettlement/save")
    Observable<ResponseBody>takeBlance(@Header("token") String token,
                                       @Body RequestBody body);

    //添加快递员
    @POST("v1/gt/expressman/save")
    Observable<ResponseBody>couriverAdd(@Header("token") String token,
                                        @Body RequestBody body);

    //添加银行卡
    @POST("v1/userbankcard/save")
    Observable<ResponseBody>bankadd(@Header("token") String token,
                                    @Body RequestBody body);

    ///////////////////////////////////查询//////////////////////////
    //交易流水
    @GET("v1/ordermoney/list")
    Observable<ResponseBody>ordermoneyList( @Header("token") String token,
                                            @Query("payType") Integer type,
                                            @Query("date") String date,
                                            @Query("page") int page,
                                            @Query("limit") int limit);
    //交易流水 详情
    @GET("v1/ordermoney/info/{id}")
    Observable<ResponseBody>ordermoneyInfo( @Header("token") String token,
                                            @Path("id") String id);

    //查询 提现详情
    @GET("v1/ordersettlement/info/{id}")
    Observable<ResponseBody>ordersettlementInfo( @Header("token") String token,
                                            @Path("id") String id);
    //查询 提现记录
    @GET("v1/ordersettlement/list")
    Observable<ResponseBody>ordersettlementList( @Header("token") String token,
                                                 @Query("date") String date,
                                                 @Query("page") int page,
                                                 @Query("limit") int limit);
    //查询 银行卡列表
    @GET("v1/userbankcard/list")
    Observable<ResponseBody>myBankList( @Header("token") String token,
                                        @Query("page") int page,
                                        @Query("limit") int limit,
                                        @Query("status") int status);
    //查询 用户余额
    @GET("v1/user/user_info")
    Observable<ResponseBody>userInfo( @Header("token") String token);
    //消息列表
    @GET("v1/pushmsg/list")
    Observable<ResponseBody>messageList( @Header("token") String token,
                                         @Query("page") int page,
                                         @Query("limit") int limit);
}
