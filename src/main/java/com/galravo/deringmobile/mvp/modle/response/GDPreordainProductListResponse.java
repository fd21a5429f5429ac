/*
 * Carries a page of preorder products: RecordCount plus DataResult rows that implement Parcelable,
 * so a row can be passed through an Android Parcel. The Parcel constructor reads the same twelve
 * fields, in the same order and with the same types, that writeToParcel writes. A Parcel has no
 * field names and is read back by position.
 */
package com.galravo.deringmobile.mvp.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GDPreordainProductListResponse extends ZJBaseResponse {

    public int RecordCount;
    public List<DataResult> Data;

    /**
     * The class is static so it can hold the static CREATOR and be built without an enclosing
     * response.
     */
    public static class DataResult implements Parcelable {


        public String ProductMainId;            // 产品主键
        public String ProductCategoryName;      // 产品品类
        public String ProductBrandName;         // 产品品牌
        public String ProductGoldName;          // 产品金名
        public String ChannelId;                // 产品所属频道
        public String Title;                    // 产品标题
        public String SubTitle;                 // 产品副标题
        public String GoodsNo;                  // 产品编号
        public String CoverPicture;             // 产品封面
        public String CreateDate;               // 创建日期
        /**
         * Weight is a float here, while the product detail response types the same-named field as
         * a String.
         */
        public float Weight;                    // 重量
        public int BookedDays;                  // 预订天数


        protected DataResult(Parcel in) {
            ProductMainId = in.readString();
            ProductCategoryName = in.readString();
            ProductBrandName = in.readString();
            ProductGoldName = in.readString();
            ChannelId = in.readString();
            Title = in.readString();
            SubTitle = in.readString();
            GoodsNo = in.readString();
            CoverPicture = in.readString();
            CreateDate = in.readString();
            Weight = in.readFloat();
            BookedDays = in.readInt();
        }

        /**
         * Android calls createFromParcel to rebuild one row and newArray to allocate an array of
         * the requested size, filled with nulls.
         */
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
         * No file descriptors are written, hence 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ProductMainId);
            dest.writeString(ProductCategoryName);
            dest.writeString(ProductBrandName);
            dest.writeString(ProductGoldName);
            dest.writeString(ChannelId);
            dest.writeString(Title);
            dest.writeString(SubTitle);
            dest.writeString(GoodsNo);
            dest.writeString(CoverPicture);
            dest.writeString(CreateDate);
            dest.writeFloat(Weight);
            dest.writeInt(BookedDays);
        }

    }
}
