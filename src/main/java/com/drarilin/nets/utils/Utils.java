/*
 * Wraps a JSON string into an OkHttp request body with content type application/json and UTF-8
 * charset.
 */
package com.drarilin.nets.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //json字符串转请求体
    public static RequestBody json_To_RequestBody(String json) {
        return RequestBody.create(JSON, json);
    }
}
