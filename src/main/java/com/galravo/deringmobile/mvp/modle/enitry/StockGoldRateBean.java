/*
 * Holds one gold price add-on entry in public fields and passes it between Android components as a
 * Parcelable: writeToParcel writes the six fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 现货黄金添加的数据
 */
public class StockGoldRateBean implements Parcelable {
    public String PriceAddId;
    public String PriceAddName;
    public int AddPriceModel;
    public int AddPriceCategory;
    public int GoldPriceCategory;
    public float GoldPriceUnit;

    /**
     * Reads must follow writeToParcel exactly (two strings, three ints, one float); adding or
     * reordering a field on one side only would shift every later value.
     */
    protected StockGoldRateBean(Parcel in) {
        PriceAddId = in.readString();
        PriceAddName = in.readString();
        AddPriceModel = in.readInt();
        AddPriceCategory = in.readInt();
        GoldPriceCategory = in.readInt();
        GoldPriceUnit = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PriceAddId);
        dest.writeString(PriceAddName);
        dest.writeInt(AddPriceModel);
        dest.writeInt(AddPriceCategory);
        dest.writeInt(GoldPriceCategory);
        dest.writeFloat(GoldPriceUnit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StockGoldRateBean> CREATOR = new Creator<StockGoldRateBean>() {
        @Override
        public StockGoldRateBean createFromParcel(Parcel in) {
            return new StockGoldRateBean(in);
        }

        @Override
        public StockGoldRateBean[] newArray(int size) {
            return new StockGoldRateBean[size];
        }
    };
}
