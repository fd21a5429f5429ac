/*
 * Holds a list of learning categories, each with an optional list of sub-categories, and lets both
 * levels be passed through an Android Parcel. DataResult and ChildrenBean carry the same six
 * scalar fields. Each class writes them in writeToParcel and reads them back in its Parcel
 * constructor in one fixed order: three strings, two ints, then one string. Changing, adding or
 * reordering a field means changing both methods of that class together, or the values read back
 * shift into the wrong fields.
 */
package com.galravo.deringmobile.mvp.modle.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:  学习分类
 */
public class GetLearningCategotysResponse extends ZJBaseResponse {


    /**
     * Top-level categories; each entry's Children holds the next level down.
     */
    public List<DataResult> Data;

    public static class DataResult implements Parcelable {
        /**
         * CategoryId : 分类ID
         * CategoryName : 分类名称
         * ParentId : 所属父级
         * LevelMark : 分类等级
         * Total : 信息数量
         * CoverPicture : 封面图片
         * Children : 下级分类列表
         */

        public String CategoryId;
        public String CategoryName;
        public String ParentId;
        public int LevelMark;
        public int Total;
        public String CoverPicture;
        /**
         * Sub-categories one level below this entry, as ChildrenBean items that carry the same
         * fields as their parent.
         */
        public ArrayList<ChildrenBean> Children;

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
         * names, so position is the only link between writer and reader.
         */
        protected DataResult(Parcel in) {
            CategoryId = in.readString();
            CategoryName = in.readString();
            ParentId = in.readString();
            LevelMark = in.readInt();
            Total = in.readInt();
            CoverPicture = in.readString();
            Children = in.createTypedArrayList(ChildrenBean.CREATOR);
        }

        /**
         * Required by Parcelable: the platform looks up this static field by name to rebuild
         * DataResult objects and arrays of them.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(CategoryId);
            parcel.writeString(CategoryName);
            parcel.writeString(ParentId);
            parcel.writeInt(LevelMark);
            parcel.writeInt(Total);
            parcel.writeString(CoverPicture);
            parcel.writeTypedList(Children);
        }
    }

    /**
     * Second-level category with the same field layout and parcel order as DataResult, but no
     * Children list of its own.
     */
    public static class ChildrenBean implements Parcelable {
        /**
         * CategoryId : 分类ID
         * CategoryName : 分类名称
         * ParentId : 所属父级
         * LevelMark : 分类等级
         * Total : 信息数量
         * CoverPicture : 封面图片
         */

        public String CategoryId;
        public String CategoryName;
        public String ParentId;
        public int LevelMark;
        public int Total;
        public String CoverPicture;

        /**
         * Reads CategoryId, CategoryName, ParentId, LevelMark, Total, CoverPicture, the same
         * sequence writeToParcel below uses.
         */
        protected ChildrenBean(Parcel in) {
            CategoryId = in.readString();
            CategoryName = in.readString();
            ParentId = in.readString();
            LevelMark = in.readInt();
            Total = in.readInt();
            CoverPicture = in.readString();
        }

        public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
            @Override
            public ChildrenBean createFromParcel(Parcel in) {
                return new ChildrenBean(in);
            }

            @Override
            public ChildrenBean[] newArray(int size) {
                return new ChildrenBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(CategoryId);
            parcel.writeString(CategoryName);
            parcel.writeString(ParentId);
            parcel.writeInt(LevelMark);
            parcel.writeInt(Total);
            parcel.writeString(CoverPicture);
        }
    }
}
