/*
 * Builds the request for action code 109, a paged search whose criteria object is sent as a JSON
 * string. The constructor fixes the signing string once, from the base builder plus page and
 * pageCount, so getBody only copies the stored fields into the base map.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.enitry.SearchDetaileInfo;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class DetaileRequest extends BaseRequest {
    int page;
    int pageCount;
    SearchDetaileInfo searchInfo;
    int sort;
    int allDataMark;

    public DetaileRequest(SearchDetaileInfo searchInfo, int page, int pageCount, int sort) {
        super(Util.getUserID(), 109);
        this.searchInfo = searchInfo;
        this.sort = sort;
        this.page = page;
        this.pageCount = pageCount;
        // With page 2 and pageCount 20 the text "|2|20" is appended before hashing; sort and
        // searchInfo are not part of it.
        super.setKstr(MD5Util.getMD5(getBuilder().append("|" + page + "|" + pageCount)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("searchInfo", new Gson().toJson(searchInfo));
        map.put("page", String.valueOf(page));
        map.put("pageCount", String.valueOf(pageCount));
        map.put("sort", String.valueOf(sort));
        // allDataMark is always sent as the constant "1".
        map.put("allDataMark", "1");
        return map;
    }

}
