/*
 * Builds a type 311 cart request carrying one CartData item plus price, quantity and list options.
 * The constructor signs only id and uType, and getBody sends every field, with numbers turned into
 * strings and CartData into Gson JSON.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.enitry.CartData;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class CartAddRequest extends BaseRequest {

    private int id;
    private CartData cartData;
    private double price;
    private int quantity;
    private int uType;
    private String tabKey;
    private String idList;
    private String cartDataList;
    private String cartOption;

    public CartAddRequest(int id, CartData cartData, double price, int quantity, int uType, String tabKey, String idList, String cartDataList, String cartOption) {
        super(Util.getUserID(), 311);
        this.id = id;
        this.cartData = cartData;
        this.price = price;
        this.quantity = quantity;
        this.uType = uType;
        this.tabKey = tabKey;
        this.idList = idList;
        this.cartDataList = cartDataList;
        this.cartOption = cartOption;
        StringBuilder sb = super.getBuilder();
        // For id 12 and uType 0 this appends |12|0; price, quantity and the string fields do not
        // affect kstr.
        sb.append("|" + id + "|" + uType);
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("id", String.valueOf(id));
        // Gson writes a null cartData as the text null, and price goes through String.valueOf, so
        // 99 becomes 99.0.
        map.put("cartData", new Gson().toJson(cartData));
        map.put("price", String.valueOf(price));
        map.put("quantity", String.valueOf(quantity));
        map.put("uType", String.valueOf(uType));
        map.put("tabKey", tabKey);
        map.put("idList", idList);
        map.put("cartDataList", cartDataList);
        map.put("cartOption", cartOption);
        return map;
    }
}
