/*
 * Builds a type 312 paged cart list request signed over id, page and pageCount, and getBody sends
 * these along with the search text, uType, tabKey, idList and cartOption. The nested Bean is a
 * separate mutable holder whose defaults describe a first, large page. Nothing in this class reads
 * the Bean, so its values reach a request only when they are passed into the constructor.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class CartListRequest extends BaseRequest {

    private int id;
    private String searchInfo;
    private int page;
    private int pageCount;
    private int uType;
    private String tabKey;
    private String idList;
    private String cartOption;

    public CartListRequest(int id, String searchInfo, int page, int pageCount, int uType, String tabKey, String idList, String cartOption) {
        super(Util.getUserID(), 312);
        this.id = id;
        this.searchInfo = searchInfo;
        this.page = page;
        this.pageCount = pageCount;
        this.uType = uType;
        this.tabKey = tabKey;
        this.idList = idList;
        this.cartOption = cartOption;
        StringBuilder sb = super.getBuilder();
        // With id 0, page 1 and pageCount 1000 this appends |0|1|1000; uType and the string fields
        // are not signed.
        sb.append("|" + id + "|" + page + "|" + pageCount);
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("id", String.valueOf(id));
        // String fields go in as given, and a null one is stored in the HashMap as a null value.
        map.put("searchInfo", searchInfo);
        map.put("page", String.valueOf(page));
        map.put("pageCount", String.valueOf(pageCount));
        map.put("uType", String.valueOf(uType));
        map.put("tabKey", tabKey);
        map.put("idList", idList);
        map.put("cartOption", cartOption);
        return map;
    }

    /**
     * Mutable parameter holder with a getter and setter for each field; a new Bean reports the
     * defaults below until a setter runs.
     */
    public static class Bean {

        /**
         * Defaults ask for page 1 with up to 1000 rows, tab key dingzhi and uType 0, with empty
         * strings rather than null for searchInfo, idList and cartOption.
         */
        private int id = 0;
        private String searchInfo = "";
        private int page = 1;
        private int pageCount = 1000;
        private String tabKey = "dingzhi";
        private int uType = 0;
        private String idList = "";
        private String cartOption = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSearchInfo() {
            return searchInfo;
        }

        public void setSearchInfo(String searchInfo) {
            this.searchInfo = searchInfo;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getuType() {
            return uType;
        }

        public void setuType(int uType) {
            this.uType = uType;
        }

        public String getTabKey() {
            return tabKey;
        }

        public void setTabKey(String tabKey) {
            this.tabKey = tabKey;
        }

        public String getIdList() {
            return idList;
        }

        public void setIdList(String idList) {
            this.idList = idList;
        }

        public String getCartOption() {
            return cartOption;
        }

        public void setCartOption(String cartOption) {
            this.cartOption = cartOption;
        }
    }
}
