/*
 * Builds the request for the service code 4035, which looks up orders by their ids. The
 * constructor hashes the base builder into the kstr signature, and getBody sends the search
 * criteria to the server as one JSON string.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.List;
import java.util.Map;

/**
 * 产品订单request
 */

public class OrderProductRequest extends BaseRequest {
    SearchBean searchBean;

    public OrderProductRequest(SearchBean searchBean) {
        super(Util.getUserID(), 4035);
        this.searchBean = searchBean;
        // The order ids are never appended to the builder, so the signature is the same whatever
        // the search holds.
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> body = super.getMap();
        Gson gson = new Gson();
        // Gson serializes the whole SearchBean under the field name as the key, so ids "a" and "b"
        // travel as the string {"OrderIds":["a","b"]}.
        body.put("Search", gson.toJson(searchBean));
        return body;
    }

    public static class SearchBean {
        public List<String> OrderIds;
    }
}
