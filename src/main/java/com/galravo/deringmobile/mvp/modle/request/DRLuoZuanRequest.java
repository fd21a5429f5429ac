/*
 * Builds a type 107 paged search request that signs page and pageCount and sends an OrderInfo and
 * a LuoShiSearchInfo as Gson JSON strings.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.enitry.LuoShiSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfo;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class DRLuoZuanRequest extends BaseRequest {

    int page;
    int pageCount;
    OrderInfo orderInfo;
    LuoShiSearchInfo searchInfo;


    public DRLuoZuanRequest(int page,int pageCount,OrderInfo orderInfo,LuoShiSearchInfo searchInfo){
        super(Util.getUserID(),107);
        this.page=page;
        this.pageCount=pageCount;
        this.orderInfo=orderInfo;
        this.searchInfo=searchInfo;
        StringBuilder sb=super.getBuilder();
        // For page 3 and pageCount 20 this appends |3|20; neither object affects kstr.
        sb.append("|"+page+"|"+pageCount);
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("page", String.valueOf(page));
        map.put("pageCount", String.valueOf(pageCount));
        // Gson writes a null orderInfo or searchInfo as the text null rather than leaving the key
        // out.
        map.put("orderInfo", new Gson().toJson(orderInfo));
        map.put("searchInfo", new Gson().toJson(searchInfo));
        return map;
    }
}
