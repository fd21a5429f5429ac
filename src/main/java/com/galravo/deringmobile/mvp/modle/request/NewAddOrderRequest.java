/*
 * Sends action 3300 to place an order from a header bean and a list of cart ids. The constructor
 * only stores the two references and sets a signing value from the base builder alone, so neither
 * the header nor the ids affect it. getBody serializes each with its own Gson call, turning the
 * header into a JSON object keyed by the capitalized field names and the ids into a JSON array.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.List;
import java.util.Map;

public class NewAddOrderRequest extends BaseRequest {

    private OrderHeadBean OrderHead;
    private List<Integer> NewCartIds;

    public NewAddOrderRequest(OrderHeadBean orderHead, List<Integer> newCartIds) {
        super(Util.getUserID(), 3300);
        OrderHead = orderHead;
        NewCartIds = newCartIds;
        super.setKstr(MD5Util.getMD5(getBuilder().toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = getMap();
        // Serialization happens here, not in the constructor, so setter calls on the header made
        // after construction still reach the body; Gson's default settings drop fields that are
        // null.
        map.put("OrderHead", new Gson().toJson(OrderHead));
        map.put("NewCartIds", new Gson().toJson(NewCartIds));
        return map;
    }

    /**
     * Seven string fields for the order header, each written to the JSON only when it is non-null.
     */
    public static class OrderHeadBean {
        String AcceptName;
        String Mobile;
        String Area;
        String Address;
        String Message;
        String ContactName;
        String BrandLetter;

        public String getAcceptName() {
            return AcceptName;
        }

        public void setAcceptName(String acceptName) {
            AcceptName = acceptName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String area) {
            Area = area;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public String getBrandLetter() {
            return BrandLetter;
        }

        public void setBrandLetter(String brandLetter) {
            BrandLetter = brandLetter;
        }
    }
}
