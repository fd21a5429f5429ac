/*
 * Asks for a paged spot listing with service code 128. The paging numbers are signed and sent as
 * strings, while the search and sort objects are sent as JSON strings.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.enitry.Sort;
import com.galravo.deringmobile.mvp.modle.enitry.SpotSearchInfo;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class SpotRequest extends BaseRequest {
    public int page;
    private int pageCount;

    private SpotSearchInfo searchInfo;
    private Sort sort;

    public SpotRequest(int page, int pageCount, SpotSearchInfo searchInfo, Sort sort) {
        super(Util.getUserID(), 128);
        this.page = page;
        this.pageCount = pageCount;
        this.searchInfo = searchInfo;
        this.sort = sort;
        // For example, page 2 and pageCount 10 append "|2|10". The search and sort objects are not
        // signed.
        super.setKstr(MD5Util.getMD5(super.getBuilder().append("|" + page + "|" + pageCount).toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> body = super.getMap();

        // page is public, so a caller can change it between calls to getBody. The kstr computed in
        // the constructor still reflects the original page.
        body.put("page", String.valueOf(page));
        body.put("pageCount", String.valueOf(pageCount));
        // Each object is turned into its own JSON string, so the body values are all strings.
        body.put("searchInfo", new Gson().toJson(searchInfo));
        body.put("sort", new Gson().toJson(sort));
        return body;
    }
}
