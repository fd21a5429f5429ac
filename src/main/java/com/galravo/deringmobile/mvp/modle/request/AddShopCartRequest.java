/*
 * Builds a type 3112 request with a list of cart ids. The signature covers only BaseRequest's
 * common fields, and getBody sends the ids as one Gson JSON array string, e.g. [4,9] for ids 4 and
 * 9.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.List;
import java.util.Map;

public class AddShopCartRequest extends BaseRequest {

    private List<Integer> NewCartIds;

    public AddShopCartRequest(List<Integer> newCartIds) {
        super(Util.getUserID(), 3112);
        NewCartIds = newCartIds;
        StringBuilder sb = super.getBuilder();
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = getMap();
        map.put("NewCartIds",new Gson().toJson(NewCartIds));
        return map;
    }
}
