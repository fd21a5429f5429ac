/*
 * Builds a type 218 paged list request: page and pageCount are signed, id is only sent, and
 * getBody turns all three ints into strings on top of the common map.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 获取用户收货地址列表
 */
public class AddressListRequst extends BaseRequest {
    public int page;
    public int pageCount;
    public int id;

    public AddressListRequst(int page, int pageCount, int id) {
        super(Util.getUserID(), 218);
        this.page = page;
        this.pageCount = pageCount;
        this.id=id;
        StringBuilder sb = super.getBuilder();
        // For page 2 and pageCount 20 this adds |2|20 after the machine segment.
        sb.append("|" + page + "|" + pageCount);
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("page", String.valueOf(page));
        map.put("pageCount", String.valueOf(pageCount));
        map.put("id", String.valueOf(id));
        return map;
    }

}
