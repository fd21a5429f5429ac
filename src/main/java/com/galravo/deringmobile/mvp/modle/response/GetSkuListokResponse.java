/*
 * Carries the data for placing an order. Data holds SkuInfoList, the attribute groups with their
 * selectable values, and AllSKUStockList, one entry per SKU with prices, stock and weight. Each
 * SKU's SkuModel lists the attribute values that make it up. ProductAttributeDetailListBean and
 * SkuModelBean share the AttributeDetailId key.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

/**
 * Describe:我要订货返回数据
 */
public class GetSkuListokResponse extends ZJBaseResponse {


    public DataResult Data;


    public class DataResult {

        public List<SkuInfoListBean> SkuInfoList;
        public List<AllSKUStockListBean> AllSKUStockList;

    }

    public class AllSKUStockListBean {

        /**
         * Prices and stock arrive as Strings, except SalePrice, which is a float, so the others
         * must be parsed before any arithmetic.
         */
        public String CostPrice;
        public String StockNums;
        public String ProductSKUId;
        public String SKUNo;
        public float SalePrice;

        public String ProductMainId;
        public String SKUName;
        public String SortCode;
        /**
         * The attribute values that define this SKU.
         */
        public List<SkuModelBean> SkuModel;
        public String SupplyPrice;
        public String GoldWeight;
    }

    public class SkuInfoListBean {
        public String PId;
        public String PName;
        public String AttributeId;
        public String AttributeName;
        public String SortCode;
        /**
         * Values offered under this attribute; each one's isCheck flag records whether it is
         * chosen.
         */
        public List<ProductAttributeDetailListBean> ProductAttributeDetailList;
    }

    public class SkuModelBean {
        /**
         * PId : 213
         * PName : 尺寸
         * AttributeDetailName : 8
         * SortCode : 1
         * ProductSKUAttributeDetailId : D1012E4E3828319B2F1BC5489A90B770
         * CName : 尺寸
         * CId : 142
         * AttributeId : 4
         * AttributeDetailId : A8AC9DC6453099804F4A0AA83E81F0AC
         * AttributeName : 宽度
         */

        public String PId;
        public String PName;
        public String AttributeDetailName;
        public String SortCode;
        public String ProductSKUAttributeDetailId;
        public String CName;
        public String CId;
        public String AttributeId;
        public String AttributeDetailId;
        public String AttributeName;
    }

    public class ProductAttributeDetailListBean {
        /**
         * AttributeDetailId : 1
         * AttributeDetailName : 10K
         * SortCode : 1
         * CId : 2
         * CName : 贵金属
         * isCheck : true
         */

        public String AttributeDetailId;
        public String AttributeDetailName;
        public String SortCode;
        public String CId;
        public String CName;
        /**
         * The only boolean here. Java's default of false holds until something sets it.
         */
        public boolean isCheck;

    }
}
