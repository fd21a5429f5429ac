/*
 * A cart row with public id, price, quantity, tabKey and error fields, plus a raw cartData JSON
 * string that getCartData1 parses into a new CartData on each call.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CartListResult implements Serializable {
    public int id;
    public String cartData;
    public double price;
    public int quantity;
    public String tabKey;
    public int errorCode;
    public String errorMsg;
    /**
     * A boxed Boolean defaulting to false, so setChecked(null) makes getChecked return null.
     */
    Boolean isChecked = false;//购物车

    public int getId() {
        return id;
    }

    public String getCartData() {
        return cartData;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTabKey() {
        return tabKey;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public CartData getCartData1() {
        String CartData = getCartData();
        if (!TextUtils.isEmpty(CartData)) {
            // Alternatives are tried left to right, so a \r\n pair is removed as one match and any
            // lone \r or \n is removed on its own.
            Pattern CRLF = Pattern.compile("(\r\n|\r|\n|\n\r)");
            Matcher m = CRLF.matcher(CartData);
            // line breaks are only removed when any were found
            if (m.find()) {
                // Spaces are kept, so a title of "Gold Ring" inside JSON string values
                // stays "Gold Ring" even when the text held a line break.
                CartData = m.replaceAll("");
            }
            // Malformed JSON makes fromJson throw rather than return null.
            return new Gson().fromJson(CartData.trim(), CartData.class);
        }
        return null;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }
}
