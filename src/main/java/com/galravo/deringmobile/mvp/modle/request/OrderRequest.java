/*
 * Builds the paged order query sent with service code 301. The constructor stores the filters and
 * signs the order id and number. getBody flattens every field into string values on top of the
 * base map and logs the result.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 查询订单request
 */

public class OrderRequest extends BaseRequest {
    private int ordId;

    private String ordNo,searchInfo;

    private int page;

    private  int pageCount;

    public OrderRequest(int ordId, String ordNo, String searchInfo, int page, int pageCount) {
        super(Util.getUserID(),301);
        this.ordId = ordId;
        this.ordNo = ordNo;
        this.searchInfo = searchInfo;
        this.page = page;
        this.pageCount = pageCount;
        // This reads the constructor parameters rather than the fields. For example, ordId 7 and
        // ordNo "A1" append "|7|A1" before hashing, and a null ordNo appends "null". searchInfo
        // and the paging values are left out of the signature.
        super.setKstr(MD5Util.getMD5(super.getBuilder().append("|" + ordId + "|" + ordNo).toString()));
    }

    public Map<String,Object> getBody() {
        Map<String,Object> postMap = super.getMap();
        // Each int is converted with String.valueOf, so every value in the posted map is a string
        // or null.
        postMap.put("ordId",String.valueOf(ordId));
        postMap.put("ordNo",ordNo);
        postMap.put("searchInfo",searchInfo);
        postMap.put("page",String.valueOf(page));
        postMap.put("pageCount",String.valueOf(pageCount));
        // The whole map is written to the log as JSON before it is returned.
        LogUtil.LOG_V("=======postMap======" + new Gson().toJson(postMap));
        return postMap;
    }
}
