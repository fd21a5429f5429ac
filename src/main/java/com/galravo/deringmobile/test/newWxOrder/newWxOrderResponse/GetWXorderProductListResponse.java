/*
 * Carries the goods lines for requested orders: each Data entry pairs an OrderId with its
 * OrderGoods. Each goods line may include CustomParameterData entries. The confirm screen requests
 * a single order and reads only the first Data entry's goods.
 */
package com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetWXorderProductListResponse extends ZJBaseResponse {

    /**
     * One entry per requested order id. A one-id request is read back with get(0).
     */
    List<Data> Data;


    public List<Data> getData() {
        return Data;
    }

    public class Data implements Serializable{
        String OrderId;
        List<OrderGoods> OrderGoods;
        public String getOrderId() {
            return OrderId;
        }
        public List<OrderGoods> getOrderGoods() {
            return OrderGoods;
        }

    }

    public class OrderGoods implements Serializable {
        public int GroupMark;
        public String GroupOrderDetailId;
        public String ProductMainId;
        public String ProductTitle;
        public String ProductSubTitle;
        public String ProductCoverPicture;
        public String SPUNo;
        public String SKUNo;
        public String SKUId;
        public String OrderDetailId;
        public String GoodsCategory;
        public String BarCode;
        public int Quantity;
        public float SalePrice;
        /**
         * The confirm screen uses only the first entry of this list.
         */
        public List<CustomParameterData> CustomParameterData;

    }
    public class CustomParameterData implements Serializable {

        public String ItemCode;//		参数编码
        public String ItemName;//			明细名称
        public String ItemValue;//		            参数值
        public String ItemStyle;//		     字体样式
        /**
         * The confirm screen shows ItemValue as text when this is 1, loads ItemValue as an image
         * URL when it is 4, and hides the row for any other value.
         */
        public int ItemCategory;//		            参数类型
        public int SortCode;

    }

}
