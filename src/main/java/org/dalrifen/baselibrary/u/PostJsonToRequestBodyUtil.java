/*
 * Turns a parameter map into an OkHttp RequestBody by serializing it with Gson. The variants
 * differ in whether the map is wrapped under a "data" key, which media type they declare, and
 * whether the JSON is logged.
 */
package org.dalrifen.baselibrary.u;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 转化请求方式
 */
public class PostJsonToRequestBodyUtil {
    public static RequestBody getPostContentRequestBody(Map<String, Object> objectHashMap) {

        String content;
        // For example, {"id":1} has no "data" entry, so it is sent as {"data":{"id":1}}, and an
        // empty map becomes {"data":{}}. A map with a non-null "data" entry is sent unchanged,
        // with its other keys kept at the top level.
        if (objectHashMap.get("data") != null) {
            content = new Gson().toJson(objectHashMap);
        } else {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("data", objectHashMap);
            content = new Gson().toJson(objectMap);
        }
        LogUtil.LOG_V("[post]->content=" + content);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }

    public static RequestBody getPostContentRequestBody2(Map<String, Object> objectHashMap) {
        String content = new Gson().toJson(objectHashMap);
        LogUtil.LOG_V("[post]->content=" + content);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }

    public static RequestBody getPostContentRequestBody1(Map<String, Object> objectHashMap) {
        String content = new Gson().toJson(objectHashMap);
        // The body is still JSON text; only the declared content type differs, and nothing is
        // logged.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=gbk"), content);
    }

    /**
     * Same output as getPostContentRequestBody2, but without logging.
     */
    public static RequestBody getPostSendImgRequestBody(Map<String, Object> objectHashMap) {
        String content = new Gson().toJson(objectHashMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }
}
