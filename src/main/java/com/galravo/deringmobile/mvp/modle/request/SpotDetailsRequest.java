/*
 * Asks for spot details with service code 129. It takes a search-info object and a sort object and
 * sends each one as its own JSON string.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.enitry.Sort;
import com.galravo.deringmobile.mvp.modle.enitry.SpotDetailsSearchInfo;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class SpotDetailsRequest extends BaseRequest {
    private SpotDetailsSearchInfo searchInfo;
    private Sort sort;

    public SpotDetailsRequest(SpotDetailsSearchInfo searchInfo, Sort sort) {
        super(Util.getUserID(), 129);
        this.searchInfo = searchInfo;
        this.sort = sort;
        // Neither object is added to the builder, so the signature depends only on the base
        // content.
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> body = super.getMap();

        // Each object is serialized separately with a new Gson instance. The server therefore
        // receives two independent JSON strings, not a single nested object.
        body.put("searchInfo", new Gson().toJson(searchInfo));
        body.put("sort", new Gson().toJson(sort));
        return body;
    }
}
