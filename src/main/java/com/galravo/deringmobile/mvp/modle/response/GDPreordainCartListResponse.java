/*
 * Describes the cart list as RecordCount plus a list of DataResult rows. Each row is a cart entry
 * that can also be written to and rebuilt from an Android Parcel so it can pass between
 * components. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order and with the same types, because a Parcel is read back by position. CREATOR is the hook
 * Android uses to rebuild single rows and arrays of rows.
 */
package com.galravo.deringmobile.mvp.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 购物车商品列表
 */
public class GDPreordainCartListResponse extends ZJBaseResponse {

    public int RecordCount;
    public List<DataResult> Data;

    /**
     * The class is static, unlike most nested beans here, so it can declare the static CREATOR
     * field and be created without an enclosing response.
     */
    public static class DataResult implements Parcelable{

        public String CartId;                           // 购物车Id
        public String ChannelId;                        // 所属频道Id
        public String ProductId;                        // 产品Id
        public String Title;                            // 产品标题
        public String GoodsNo;                          // 商品的编号
        public String CoverPicture;                     // 商品封面图片
        public int Quantity;                            // 成品数量
        public String ParameterString;                  // 属性字符串
        public float GoodsSalePrice;                    // 购物车商品价格
        public int LinkMark;                            // 商品关联状态  (0=失败 1=成功)
        public String LinkCode;                         // 商品状态码  (10代表通过;11代表产品所属品牌与当前用户所属品牌不一致)
        public int ErrorMark;                           // 购物车产品错误码
        public String ErrorMsg;                         // 产品错误信息
        /**
         * This field reuses the static parameter bean from GDProductDetailResponse, so changing
         * that bean changes what a cart row holds.
         */
        public List<GDProductDetailResponse.ParameterDataBean> ParameterCustom;





        /**
         * If a writeInt were inserted before Quantity in writeToParcel without a matching read
         * here, every later value would shift, and Quantity would be read from the wrong slot.
         */
        protected DataResult(Parcel in) {
            CartId = in.readString();
            ChannelId = in.readString();
            ProductId = in.readString();
            Title = in.readString();
            GoodsNo = in.readString();
            CoverPicture = in.readString();
            Quantity = in.readInt();
            ParameterString = in.readString();
            GoodsSalePrice = in.readFloat();
            LinkMark = in.readInt();
            LinkCode = in.readString();
            ErrorMark = in.readInt();
            ErrorMsg = in.readString();
            ParameterCustom = new Gson().fromJson(in.readString(), new TypeToken<List<GDProductDetailResponse.ParameterDataBean>>() {
            }.getType());
        }

        public static final Creator<DataResult> CREATOR = new Creator<DataResult>() {
            @Override
            public DataResult createFromParcel(Parcel in) {
                return new DataResult(in);
            }

            @Override
            public DataResult[] newArray(int size) {
                return new DataResult[size];
            }
        };

        /**
         * Returns 0 because no row holds file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(CartId);
            dest.writeString(ChannelId);
            dest.writeString(ProductId);
            dest.writeString(Title);
            dest.writeString(GoodsNo);
            dest.writeString(CoverPicture);
            dest.writeInt(Quantity);
            dest.writeString(ParameterString);
            dest.writeFloat(GoodsSalePrice);
            dest.writeInt(LinkMark);
            dest.writeString(LinkCode);
            dest.writeInt(ErrorMark);
            dest.writeString(ErrorMsg);
            // The parameter beans are not Parcelable, so they travel as their JSON text.
            dest.writeString(new Gson().toJson(ParameterCustom));
        }
    }
}
