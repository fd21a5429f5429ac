/*
 * Sends action 3105, a paged list query whose filter and paging settings live in two nested beans.
 * getBody turns each bean into its own JSON string under the keys Search and Pagination, so the
 * field names of SearchBean and PaginationBean, capitalized as declared, become the JSON keys. The
 * signing string is built from the base builder alone, so the filter and the page do not change
 * it. The beans are serialized only in getBody, so setter calls made after the request is
 * constructed still show up in the body.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class EmptyListRequest extends BaseRequest {
    private SearchBean bean;
    private PaginationBean paginationBean;

    public EmptyListRequest(SearchBean bean, PaginationBean paginationBean) {
        super(Util.getUserID(), 3105);
        this.bean = bean;
        this.paginationBean = paginationBean;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        // A fresh Gson with default settings is used on each call, so fields left null, such as an
        // unset Process, are omitted from the JSON rather than written as null; int fields like
        // Rabbet always appear, as 0 when unset.
        map.put("Search", new Gson().toJson(bean));
        map.put("Pagination", new Gson().toJson(paginationBean));
        return map;
    }

    /**
     * Filter criteria; Rabbet and FStone are ints here, while the stock list request holds Rabbet
     * as a String.
     */
    public static class SearchBean {

        String SearchKeyStr;
        int Rabbet;
        int FStone;
        String Process;
        String RingArm;

        public String getSearchKeyStr() {
            return SearchKeyStr;
        }

        public void setSearchKeyStr(String SearchKeyStr) {
            this.SearchKeyStr = SearchKeyStr;
        }

        public int getRabbet() {
            return Rabbet;
        }

        public void setRabbet(int Rabbet) {
            this.Rabbet = Rabbet;
        }

        public int getFStone() {
            return FStone;
        }

        public void setFStone(int FStone) {
            this.FStone = FStone;
        }

        public String getProcess() {
            return Process;
        }

        public void setProcess(String Process) {
            this.Process = Process;
        }

        public String getRingArm() {
            return RingArm;
        }

        public void setRingArm(String RingArm) {
            this.RingArm = RingArm;
        }
    }

    /**
     * Paging block: Page and Rows are numbers, and Sidx and Sord are strings passed through
     * unchanged.
     */
    public static class PaginationBean {

        int Page;
        int Rows;
        String Sidx;
        String Sord;

        public int getPage() {
            return Page;
        }

        public void setPage(int Page) {
            this.Page = Page;
        }

        public int getRows() {
            return Rows;
        }

        public void setRows(int Rows) {
            this.Rows = Rows;
        }

        public String getSidx() {
            return Sidx;
        }

        public void setSidx(String Sidx) {
            this.Sidx = Sidx;
        }

        public String getSord() {
            return Sord;
        }

        public void setSord(String Sord) {
            this.Sord = Sord;
        }
    }
}
