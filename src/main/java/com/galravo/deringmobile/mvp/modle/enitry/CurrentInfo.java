/*
 * Process-wide static store shared between screens. It holds response objects such as LuoZuanData
 * and EmptyDetailResult, the selected stock, cart-add and spot-detail objects, a goods id and
 * number, engraving strings and a card number. The fields are public and static with no locking,
 * so any code may write them and the last write wins. reset clears only part of this state.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockListResponse;

import java.util.List;

public class CurrentInfo {
    public static DRLuoZuanResponse.ResultBean LuoZuanData;
    public static EmptyDetailResponse.ResultBean EmptyDetailResult;
    public static List<EmptyDetailResponse.TryPictureBean> TryPicture;
    public static EmptyStockListResponse.ResultBean checkStock;
    /**
     * Starts as an empty string, but reset sets it to null, so readers must handle both.
     */
    public static String checkType = "";
    public static CartAddData cartAddData;
    public static SpotDetaileResult spotDetaileResult;
    public static int GoodsId;
    public static String GoodsNo;

    public static String getKeZiImage() {
        return keZiImage;
    }

    public static void setKeZiImage(String keZiImage) {
        CurrentInfo.keZiImage = keZiImage;
    }

    public static String getKeZi() {
        return keZi;
    }

    public static void setKeZi(String keZi) {
        CurrentInfo.keZi = keZi;
    }

    /**
     * These fields are public like the others, so direct assignment bypasses setKeZi and
     * setKeZiImage; both paths write the same static.
     */
    public static String keZi;
    public static String keZiImage;
    public static String cardNo;

    public static void setCardNo(String cardNo) {
        CurrentInfo.cardNo = cardNo;
    }

    public static String getCardNo() {
        return cardNo;
    }

    public static void setEmptyDetailResult(EmptyDetailResponse.ResultBean emptyDetailResult) {
        EmptyDetailResult = emptyDetailResult;
    }

    public static EmptyDetailResponse.ResultBean getEmptyDetailResult() {
        return EmptyDetailResult;
    }

    public static void setTryPicture(List<EmptyDetailResponse.TryPictureBean> tryPicture) {
        TryPicture = tryPicture;
    }

    public static List<EmptyDetailResponse.TryPictureBean> getTryPicture() {
        return TryPicture;
    }

    public static void setLuoZuanData(DRLuoZuanResponse.ResultBean luoZuanData) {
        LuoZuanData = luoZuanData;
    }

    public static DRLuoZuanResponse.ResultBean getLuoZuanData() {
        return LuoZuanData;
    }


    /**
     * 定制裸钻
     */
    public static final String CUSTOM_KT_TYPE = "1";
    /**
     * 裸钻
     */
    public static final String LUO_SHI_TYPE = "2";
    /***
     * 配现货裸钻
     */
    public static final String SPOT_KT_TYPE = "3";


    /**
     * Clears six fields. TryPicture, GoodsId, GoodsNo, keZi, keZiImage and cardNo keep their
     * values across a reset, so code that needs them cleared must clear them separately.
     */
    public static void reset() {
        LuoZuanData = null;
        EmptyDetailResult = null;
        checkStock = null;
        checkType = null;
        cartAddData = null;
        spotDetaileResult = null;
    }
}
