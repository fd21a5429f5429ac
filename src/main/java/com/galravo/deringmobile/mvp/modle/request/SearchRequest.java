/*
 * Runs a paged search with service code 105. The constructor signs the id and the paging values,
 * and getBody sends all four inputs as strings.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 搜索request
 */

public class SearchRequest extends BaseRequest {

    public int id;

    public String searchInfo;

    public int page;

    public int pageCount;

    public SearchRequest(int id, String searchInfo, int page, int pageCount) {
        super(Util.getUserID(),105);
        this.id = id;
        this.searchInfo = searchInfo;
        this.page = page;
        this.pageCount = pageCount;
        // For example, id 3, page 1 and pageCount 20 append "|3|1|20" before hashing. searchInfo
        // is not signed, so changing only the search text leaves kstr unchanged.
        super.setKstr(MD5Util.getMD5(super.getBuilder().append("|" + id + "|" + page + "|" + pageCount).toString()));
    }

    public Map<String,Object> getBody() {
        Map<String,Object> body = super.getMap();

        // The ints are converted with String.valueOf, matching how the other paged requests send
        // their numbers.
        body.put("id",String.valueOf(id));
        body.put("searchInfo",searchInfo);
        body.put("page",String.valueOf(page));
        body.put("pageCount",String.valueOf(pageCount));
        return body;
    }
}
