/*
 * Sends action 3110 to add items to the cart. The caller builds a list of CartGoodsBean, each of
 * which may hold a GoodsCustomizeBean. getBody serializes the whole list with Gson into one JSON
 * array string under the key CartGoods, nesting each customization object inside its item. The
 * signing value comes only from the base builder, so the list contents do not change it.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.List;
import java.util.Map;

public class NewAddShopCartRequest extends BaseRequest {

    private List<CartGoodsBean> cartGoodsBean;

    public NewAddShopCartRequest(List<CartGoodsBean> cartGoodsBean) {
        super(Util.getUserID(), 3110);
        this.cartGoodsBean = cartGoodsBean;
        super.setKstr(MD5Util.getMD5(getBuilder().toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = getMap();
        // An empty list becomes "[]" and a null list becomes the JSON text "null"; each item uses
        // its field names, such as BarCode and RingBarCode, as keys.
        map.put("CartGoods", new Gson().toJson(cartGoodsBean));
        return map;
    }

    /**
     * One cart item: codes and a certificate as strings plus an optional customization, which is
     * left out of the JSON when it is null.
     */
    public static class CartGoodsBean {
        String BarCode;
        String Certificate;
        GoodsCustomizeBean GoodsCustomize;
        String RingBarCode;

        public void setRingBarCode(String ringBarCode) {
            RingBarCode = ringBarCode;
        }

        public String getRingBarCode() {
            return RingBarCode;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String barCode) {
            BarCode = barCode;
        }

        public String getCertificate() {
            return Certificate;
        }

        public void setCertificate(String certificate) {
            Certificate = certificate;
        }

        public GoodsCustomizeBean getGoodsCustomize() {
            return GoodsCustomize;
        }

        public void setGoodsCustomize(GoodsCustomizeBean goodsCustomize) {
            GoodsCustomize = goodsCustomize;
        }

    }

    /**
     * The two-argument constructor sets only Letter and LetterImages, leaving CardNo null until
     * setCardNo is called; the empty constructor leaves all three fields null.
     */
    public static class GoodsCustomizeBean {

        String CardNo;
        String Letter;
        String LetterImages;


        public GoodsCustomizeBean() {
        }

        public GoodsCustomizeBean(String letter, String letterImages) {
            Letter = letter;
            LetterImages = letterImages;
        }

        public String getLetter() {
            return Letter;
        }

        public void setLetter(String letter) {
            Letter = letter;
        }

        public String getLetterImages() {
            return LetterImages;
        }

        public void setLetterImages(String letterImages) {
            LetterImages = letterImages;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }

    }
}
