/*
 * Serializes any object to a JSON string with fastjson, keeping the null-valued fields that
 * fastjson leaves out by default.
 */
package com.galravo.deringmobile.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class testImpl {

    public String test(Object obj) {
        SerializerFeature WriteMapNullValue = SerializerFeature.WriteMapNullValue;
        return JSONObject.toJSONString(obj, WriteMapNullValue);
    }
}
