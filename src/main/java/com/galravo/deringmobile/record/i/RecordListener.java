/*
 * Generic callback carrying a success flag, an optional bitmap, a message and typed data.
 */
package com.galravo.deringmobile.record.i;

import android.graphics.Bitmap;

public interface RecordListener<T> {

    void onResult(boolean successful, Bitmap pic, String msg, T data);

}
