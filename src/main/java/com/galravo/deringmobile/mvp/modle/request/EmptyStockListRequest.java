/*
 * Sends action 3108 for the stock of one code, taking all of its inputs from a PostBean. The
 * constructor reads the code from the bean to extend the signing text, and getBody copies the four
 * bean values straight into the base map.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class EmptyStockListRequest extends BaseRequest {

    PostBean postBean;

    public EmptyStockListRequest(PostBean postBean) {
        super(Util.getUserID(), 3108);
        this.postBean = postBean;
        // postBean must not be null here or the constructor throws; a null code still works and
        // appends the text "|null".
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|" + postBean.getGoodsNo()).toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = getMap();
        // All values go in as strings (the form map is sent as Map<String, String>). They are
        // read from the bean at call time, so later setter calls change the body
        // but not the signing string already set.
        map.put("GoodsNo", postBean.getGoodsNo());
        map.put("Rabbet", postBean.getRabbet());
        map.put("Size", postBean.getSize());
        map.put("FirstMark", String.valueOf(postBean.getFirstMark()));
        return map;
    }

    public static class PostBean {

        String GoodsNo;
        String Rabbet;
        String Size;
        int FirstMark;

        public String getGoodsNo() {
            return GoodsNo;
        }

        public void setGoodsNo(String GoodsNo) {
            this.GoodsNo = GoodsNo;
        }

        public String getRabbet() {
            return Rabbet;
        }

        public void setRabbet(String Rabbet) {
            this.Rabbet = Rabbet;
        }

        public String getSize() {
            return Size;
        }

        public void setSize(String size) {
            Size = size;
        }

        public int getFirstMark() {
            return FirstMark;
        }

        public void setFirstMark(int firstMark) {
            FirstMark = firstMark;
        }
    }
}
