/*
 * Mutable holder for one add-to-cart request. It pairs a CartData item with an id, price,
 * quantity, a uType flag and four string fields. Every field except cartData has an initialiser,
 * so unset numbers read as 0 and unset strings as empty. cartData stays null until setCartData is
 * called.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class CartAddData {

    private int id = 0;
    /**
     * The only field with no initialiser, so check getCartData for null before reading through it.
     */
    private CartData cartData;
    private double price = 0.0;
    private int quantity = 0;
    private int uType = 0;
    private String tabKey = "";
    /**
     * idList and cartDataList are plain strings rather than collections, so any list they carry is
     * text that the caller builds and parses.
     */
    private String idList = "";
    private String cartDataList = "";
    private String cartOption = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CartData getCartData() {
        return cartData;
    }

    public void setCartData(CartData cartData) {
        this.cartData = cartData;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    public String getCartDataList() {
        return cartDataList;
    }

    public void setCartDataList(String cartDataList) {
        this.cartDataList = cartDataList;
    }

    public String getCartOption() {
        return cartOption;
    }

    public void setCartOption(String cartOption) {
        this.cartOption = cartOption;
    }
}
