/*
 * Lists the products in an order together with recordCount. Each DataResult carries goods
 * identity, quantity, weights, size, pricing fields, and category and gold type names.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class OrderProductResponse extends BaseResponse {

    public int recordCount;
    public List<DataResult> result;

    public class DataResult {
        public String OrderId;
        public String OrderThirdUnionDetailId;
        public String ProductId;
        public String GoodsName;
        public String Barcode;
        /**
         * Quantity and the weights are numbers, while most price fields (FeePrice, CouponPrice,
         * AddFeePrice, OtherPrice) are Strings. Only GoodsSalePrice is a float.
         */
        public int Quantity;
        public float GoldWeight;
        public String Size;
        public String Loss;
        public int FeePriceMode;
        public String CouponPrice;
        public String GoldPriceUnit;
        public String GoldPriceUpdateTime;
        public String FeePrice;
        public String Note;
        public String SortCode;
        public int EnabledMark;
        public int DurationDay;
        public String GoodsSupplierPrice;
        public float GoodsSalePrice;
        public String GoodsNo;
        public String ProductTags;
        public String CoverPicture;
        public int ChannelId;
        public String LinkMark;
        public String LinkCode;

        /**
         * TotalWeight is sent separately from GoldWeight and Quantity and is not computed from
         * them here.
         */
        public float TotalWeight;
        public String CategoryName;
        public String AddFeePrice;
        public String ParamsA;
        public String ParameterString;
        public String OtherPrice;
        public String CategorySonName;
        public String GoldTypeId;
        public String GoldTypeName;
        public String AddFeePriceMode;
    }
}
