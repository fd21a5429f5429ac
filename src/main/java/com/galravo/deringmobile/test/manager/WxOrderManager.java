/*
 * Stores encode strings in one SQLite table and reads them back through a single shared, lazily
 * created instance. insertEncode and GetEncode each run inside a transaction whose finally block
 * closes the shared connection, so each call reopens it first. isEmpty and clear use a fresh
 * helper connection instead of the shared field.
 */
package com.galravo.deringmobile.test.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.SQLiteHelper;
import com.galravo.deringmobile.database.SqlUtils;
import com.galravo.deringmobile.utils.LogUtil;

public class WxOrderManager {
    public static WxOrderManager manager;
    private SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
    /**
     * Opened once at construction; later calls replace it whenever an earlier call has closed it.
     */
    private SQLiteDatabase db = helper.getWritableDatabase();

    /**
     * Builds the instance on the first call only; later calls return that same object.
     */
    public static WxOrderManager getManager() {
        if (manager == null) {
            manager = new WxOrderManager();
        }
        return manager;
    }

    public void insertEncode(String encode) {
        try {
            if (!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put(SqlUtils.WxOrderEncode, encode);
            db.insert(SqlUtils.WxOrder_TABLE, null, values);
            db.setTransactionSuccessful();
            LogUtil.LOG_V("==============", "提示插入mb数据成功");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always runs, even after a failed insert; the transaction is ended before the
            // connection is closed.
            db.endTransaction();
            db.close();
        }
    }

    public String GetEncode() {
        String result = "";
        try {
            String sql = "select * from " + SqlUtils.WxOrder_TABLE
                    + " order by _id desc ";
            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                // Rows come in descending _id order and only the first one is read, so the row
                // with the highest _id wins; an empty table or an exception leaves the empty
                // string.
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(SqlUtils.WxOrderEncode));
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return result;
    }

    public Boolean isEmpty() {
        String sql = "select * from " + SqlUtils.WxOrder_TABLE;
        SQLiteHelper tempHelper = new SQLiteHelper(MyApplication.getContext());
        Cursor cursor = tempHelper.getWritableDatabase().rawQuery(sql, null);
        Boolean result;
        // A single row is enough to make the table count as not empty.
        if (cursor.getCount() > 0) {
            result = false;
        } else {
            result = true;
        }
        cursor.close();
        tempHelper.close();
        return result;
    }

    public void clear() {
        String sql = "delete from " + SqlUtils.WxOrder_TABLE;
        // Deletes every row directly, with no transaction.
        SQLiteHelper tempHelper = new SQLiteHelper(MyApplication.getContext());
        tempHelper.getWritableDatabase().execSQL(sql);
        tempHelper.close();
    }
}
