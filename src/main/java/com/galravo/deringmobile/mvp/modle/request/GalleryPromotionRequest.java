/*
 * Sends action 3103 for one category with paging settings. The category is appended to the signing
 * text, so "X" adds "|X", while the nested Pagination object is serialized by Gson into a JSON
 * string only when getBody runs.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class GalleryPromotionRequest extends BaseRequest {

    String category;
    /**
     * The field shares its name with the nested class; Gson turns it into the keys Page, Rows,
     * Sidx and Sord, leaving out strings that are null.
     */
    Pagination Pagination;

    public GalleryPromotionRequest(String category, GalleryPromotionRequest.Pagination pagination) {
        super(Util.getUserID(), 3103);
        this.category = category;
        this.Pagination = pagination;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|" + category)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("category", category);
        map.put("Pagination", new Gson().toJson(Pagination));
        return map;
    }

    /**
     * Holds the same four paging fields as the other request beans, filled through setters before
     * getBody runs.
     */
    public static class Pagination {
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
