/*
 * Asks for a paged order list with service code 4033. It takes a keyword-and-status search bean
 * and a Pagination object, and getBody sends them as two separate JSON strings.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.enitry.Pagination;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class ZJAndYZTOrderList extends BaseRequest {
    private SearchBean Search;
    private com.galravo.deringmobile.mvp.modle.enitry.Pagination paginationBean;

    public ZJAndYZTOrderList(SearchBean searchBean, Pagination paginationBean) {
        super(Util.getUserID(),4033);
        this.Search =searchBean;
        this.paginationBean = paginationBean;
        // Neither the search nor the pagination is appended, so the signature covers only the base
        // builder.
        setKstr(MD5Util.getMD5(getBuilder().toString()));
    }

    public Map<String, Object> getBody() {
        Map<String,Object> map = super.getMap();
        // The JSON keys come from the bean's field names, such as SearchKeyStr and StatusMark.
        // Pagination is serialized the same way.
        map.put("Search",new Gson().toJson(Search));
        map.put("Pagination",new Gson().toJson(paginationBean));

        return map;
    }

    /**
     * If StatusMark is not set, it is serialized as 0.
     */
    public static class SearchBean{
        public String SearchKeyStr;
        public int StatusMark;

    }
}
