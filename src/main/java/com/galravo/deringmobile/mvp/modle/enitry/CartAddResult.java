/*
 * Mutable record of an add-to-cart outcome: one item's id, cart data, price and quantity, plus
 * recordCount, quantityCount and priceCount totals. Fields are package-private with no
 * initialisers, so unset numbers read as 0 and cartData as null.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class CartAddResult {

    int id;
    /**
     * Held as a String, unlike the CartData object in CartAddData, so turning it into fields is
     * left to the caller.
     */
    String cartData;
    double price;
    int quantity;
    int recordCount;
    int quantityCount;
    double priceCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCartData() {
        return cartData;
    }

    public void setCartData(String cartData) {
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

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getQuantityCount() {
        return quantityCount;
    }

    public void setQuantityCount(int quantityCount) {
        this.quantityCount = quantityCount;
    }

    public double getPriceCount() {
        return priceCount;
    }

    public void setPriceCount(double priceCount) {
        this.priceCount = priceCount;
    }
}
