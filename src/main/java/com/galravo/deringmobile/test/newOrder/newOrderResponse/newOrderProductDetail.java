/*
 * Goods for the orders requested by ID: each Data entry pairs an OrderId with its OrderGoods, and
 * each goods line can carry CustomParameterData entries. NewOrderListFragment reads only the first
 * Data entry, and from each goods line its title, subtitle, sale price, cover picture and first
 * custom parameter.
 */
package com.galravo.deringmobile.test.newOrder.newOrderResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.util.List;

public class newOrderProductDetail extends ZJBaseResponse {

    public List<Data> Data;

    public class Data {
        public List<OrderGoods> OrderGoods;
        public String OrderId;

    }
    public class OrderGoods{
        public String BarCode;
        public List<CustomParameterData> CustomParameterData;
        public String GoodsCategory;
        public int GroupMark;
        public String GroupOrderDetailId;
        public String OrderDetailId;
        public String ProductCoverPicture;
        public String ProductMainId;
        public String ProductSubTitle;
        public String ProductTitle;
        public int Quantity;
        public String SKUId;
        public String SKUNo;
        public String SPUNo;
        public float SalePrice;

    }
    /**
     * ItemCategory selects how the fragment shows ItemValue: 1 as text and 4 as an image URL,
     * while any other value hides the section.
     */
    public class CustomParameterData{
        public int ItemCategory;
        public String ItemCode;
        public String ItemName;
        public String ItemStyle;
        public String ItemValue;
        public int SortCode;

    }
}
