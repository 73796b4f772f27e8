/*
 * Supplies the OkHttp interceptor used by the HttpUtils client: it forwards each request, logs the
 * status, the URL and the decoded body of every response, and checks that body for a JSON code of
 * 401. The body is buffered in full and read through a copy, so the response passed on still has
 * unread bytes for Retrofit to convert. Any response whose decoded body has code 401 triggers the
 * application's login redirect, while the response itself is still returned unchanged.
 */
package com.drarilin.nets.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.drarilin.nets.MyApplication;

import io.reactivex.Observable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Description:公共的Interceptor
 */

public class MyInterceptor {
    /**
     * Replaced by a fresh interceptor on each getInterceptor call; only the latest is kept.
     */
    private Interceptor mInterceptor ;
    /**
     * Fallback used when the response has no Content-Type or that header names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static MyInterceptor instance ;
    private static int retryNum = 0;//重试的次数
    private Observable loseObservable;
    public  Interceptor getInterceptor(){
        mInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder()
                        .method(request.method(), request.body())
                        .build();
                // A network failure throws IOException here and leaves intercept before anything
                // is logged or checked.
                Response response = chain.proceed(request);
                Log.d("请求和返回", "<-- " + response.code() + ' ' + response.message() + '\n' + response.request().url());


                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                // Makes okio load the whole body into memory, so a large download is held in full
                // for logging.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        // Returns the header's charset, or UTF8 when none is named; an unknown
                        // charset name throws instead.
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        Log.d("请求和返回", "");
                        Log.d("请求和返回", "Couldn't decode the response body; charset is likely malformed.");
                        Log.d("请求和返回", "<-- END HTTP");
                        // The response goes back without body logging or the 401 check.
                        return response;
                    }
                }

                // Reading a clone leaves the original buffer full, so the downstream converter
                // still sees the whole body.
                String json = buffer.clone().readString(charset);
                Log.d("返回的_json", json);
                Log.d("请求和返回", json);
                return anewGetToken(response,json);
            }
            };
        return mInterceptor;
    }


    // 返回码为401时跳转登录
    private  Response anewGetToken(Response response,String json){
        // A body that is not JSON throws JSONException, which is printed and ignored, so such
        // responses pass through without the login redirect.
        try{
            JSONObject object=JSON.parseObject(json);
            Integer code = object == null ? null : object.getInteger("code");
            // The check uses the JSON "code" field, not the HTTP status: an HTTP 200 whose body
            // holds code 401 still calls goLogin, and a missing field gives null and is skipped.
            if (code != null && code==401){
                MyApplication.getApplication().goLogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

}
