/*
 * Sends action 270, a paged search by text with an extra option string.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class GYSRequest extends BaseRequest {
    private String searchStr;
    private int page;
    private int pageCount;
    private String option;

    public GYSRequest(String searchStr, int page, int pageCount, String option) {
        super(Util.getUserID(), 270);
        this.searchStr = searchStr;
        this.page = page;
        this.pageCount = pageCount;
        this.option = option;
        // Only page and pageCount are hashed, so page 3 with 15 rows adds "|3|15". searchStr and
        // option travel in the body as given, and the two numbers are converted to decimal strings
        // there.
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|" + page + "|" + pageCount)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("searchStr", searchStr);
        map.put("page", String.valueOf(page));
        map.put("pageCount", String.valueOf(pageCount));
        map.put("option", option);
        return map;
    }
}
