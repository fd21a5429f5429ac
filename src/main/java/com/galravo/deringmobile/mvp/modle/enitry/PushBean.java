/*
 * Holds a push message's key, value and raw JSON; getActJson turns the JSON into an ActJsonBean.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import com.google.gson.Gson;

/**
 * @Desc 推送类
 */

public class PushBean {
    String ActKey;
    String ActValue;
    String ActJson;

    //自定义信息实体(用户标记数据)
    public ActJsonBean getActJson() {
        // Parses on every call with a new Gson, so each call returns a fresh object. JSON keys
        // must match Id, CustomerId and RingType exactly.
        return (new Gson()).fromJson(ActJson, PushBean.ActJsonBean.class);
    }

    public String getActKey() {
        return ActKey;
    }

    public String getActValue() {
        return ActValue;
    }

    public class ActJsonBean {
        String Id;
        String CustomerId;
        int RingType;

        public String getCustomerId() {
            return CustomerId;
        }

        public String getId() {
            return Id;
        }

        public int getRingType() {
            return RingType;
        }
    }
}
