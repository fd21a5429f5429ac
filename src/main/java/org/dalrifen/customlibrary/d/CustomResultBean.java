/*
 * Holds the result of a custom edit: a list of strings, a list of CustomTextBean entries and a
 * Bitmap, made Parcelable so it can travel in a Parcel.
 */
package org.dalrifen.customlibrary.d;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.dalrifen.customlibrary.v.CustomTextBean;

/**
 * Only the bitmap crosses a Parcel: writeToParcel writes it alone, so bitmapList and list are null
 * on the receiving side.
 */
public class CustomResultBean implements Parcelable {
    public List<String> bitmapList;
    public List<CustomTextBean> list;
    public Bitmap bitmap;
    public CustomResultBean() {
    }
    protected CustomResultBean(Parcel in) {
        // Reads back the single Parcelable that writeToParcel wrote, so the two must stay in step.
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }
    public static final Creator<CustomResultBean> CREATOR = new Creator<CustomResultBean>() {
        @Override
        public CustomResultBean createFromParcel(Parcel in) {
            return new CustomResultBean(in);
        }
        @Override
        public CustomResultBean[] newArray(int size) {
            return new CustomResultBean[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }
}
