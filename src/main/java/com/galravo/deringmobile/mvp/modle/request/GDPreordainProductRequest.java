/*
 * A plain holder, not a BaseRequest, whose public fields callers set directly. Paging defaults to
 * page 1 with 20 rows and no sort settings.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.mvp.modle.enitry.ParameterBean;

import java.util.List;

public class GDPreordainProductRequest {

    public String SearchKeyStr;
    public List<String> ChannelIds;
    public ParameterBean Parameter;

    public PaginationBean Pagination;

    public static class PaginationBean {

        public int page = 1;
        public int rows = 20;
        public String sidx;
        public String sord;
    }
}
