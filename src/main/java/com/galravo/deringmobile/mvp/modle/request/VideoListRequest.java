/*
 * Asks for a page of videos in one category with service code 3102. The category is signed and
 * sent as plain text, while the paging and sort settings travel as one JSON string built from
 * PaginationBean.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class VideoListRequest extends BaseRequest {
    private String Category;
    private PaginationBean Pagination;

    public VideoListRequest(String Category, PaginationBean Pagination) {
        super(Util.getUserID(),3102);
        this.Category = Category;
        this.Pagination = Pagination;
        // For example, Category "news" appends "|news", and a null category appends "null".
        // Pagination is not signed.
        super.setKstr(MD5Util.getMD5(super.getBuilder().append("|" + Category).toString()));
    }

    public Map<String, Object> getBody() {
        Map<String,Object> map = super.getMap();
        map.put("Category",Category);
        // Gson serializes the pagination object by its fields, not its getters.
        map.put("Pagination",new Gson().toJson(Pagination));
        return map;
    }

    /**
     * Gson writes each field under its own name, so the keys are Page, Rows, Sidx and Sord. If no
     * setter is called, Page and Rows are sent as 0, and unset strings follow Gson's default
     * handling of null fields.
     */
    public static class PaginationBean{
        int Page;
        int Rows;
        String Sidx;
        String Sord;

        public int getPage() {
            return Page;
        }

        public void setPage(int page) {
            Page = page;
        }

        public int getRows() {
            return Rows;
        }

        public void setRows(int rows) {
            Rows = rows;
        }

        public String getSidx() {
            return Sidx;
        }

        public void setSidx(String sidx) {
            Sidx = sidx;
        }

        public String getSord() {
            return Sord;
        }

        public void setSord(String sord) {
            Sord = sord;
        }
    }
}
