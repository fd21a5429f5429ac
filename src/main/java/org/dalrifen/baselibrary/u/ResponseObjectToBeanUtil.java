/*
 * Converts an untyped response to tClass by writing it as JSON with Gson and reading it back.
 */
package org.dalrifen.baselibrary.u;

import com.google.gson.Gson;

/**
 * 将响应对象经 JSON 转换为指定类型
 */
public class ResponseObjectToBeanUtil {
    @SuppressWarnings("unchecked")
    public static <T> T ObjectFormat(Object object, Class<?> tClass) {
        String strJsonBody = new Gson().toJson(object);
        return (T) new Gson().fromJson(strJsonBody.toString(), tClass);
    }
}
