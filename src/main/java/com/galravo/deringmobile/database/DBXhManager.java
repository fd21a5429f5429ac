/*
 * Records tmh strings in their own table so callers can check whether a value is already stored,
 * whether the table is empty, remove one value, or wipe them all. Every method opens a fresh
 * connection through SQLiteHelper, and the instance holds no state of its own.
 */
package com.galravo.deringmobile.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.utils.LogUtil;

public class DBXhManager {

    /**
     * Lazily created shared instance, built without locking.
     */
    public static DBXhManager manager;

    public static DBXhManager getManager() {
        if (manager == null) {
            manager = new DBXhManager();
        }
        return manager;
    }

    /**
     * 添加 tmh 记录
     *
     * @param tmh
     */
    public void insertTmh(String tmh) {
        // There is no uniqueness check here. Inserting the same tmh twice stores two rows unless
        // the table schema forbids it, and deleteTmh removes all matching rows at once.
        ContentValues values = new ContentValues();
        values.put(SqlUtils.tmh, tmh);
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getWritableDatabase();
        db.insert(SqlUtils.tmh_TABLE, null, values);
        db.close();
        LogUtil.LOG_V("==============", "提示插入tmh数据成功");
    }

    /**
     * 判断 tmh 记录是否已存在
     *
     * @param tmh
     */
    public Boolean isTrue(String tmh) {
        Boolean isTrue = false;
        String sql = "select * from " + SqlUtils.tmh_TABLE
                + "  where " + SqlUtils.tmh + " = ?";
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getWritableDatabase();
        // The value is bound, not concatenated. String.valueOf on a null tmh yields the text
        // "null", so a null argument searches for that literal string.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(tmh)});
        if (cursor.getCount() > 0) {
            isTrue = true;
        } else {
            isTrue = false;
        }
        cursor.close();
        db.close();
        return isTrue;
    }

    /**
     * 判断 tmh 表是否为空
     *
     * @return
     */
    public Boolean isEmpty() {
        Boolean isEmpty = false;
        String sql = "select * from " + SqlUtils.tmh_TABLE;
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // The result is the inverse of the row test: zero rows gives true, one or more gives
        // false.
        if (cursor.getCount() > 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        cursor.close();
        db.close();
        return isEmpty;
    }

    /**
     * 删除指定的 tmh 记录
     *
     * @param tmh
     */
    public void deleteTmh(String tmh) {
        String sql = "delete from " + SqlUtils.tmh_TABLE + " where " + SqlUtils.tmh + " = ?";
        SQLiteDatabase database = new SQLiteHelper(MyApplication.getContext()).getWritableDatabase();
        // The delete runs in a transaction that is always ended and closed in the finally block.
        // An IllegalStateException from ending or closing is caught and only printed.
        database.beginTransaction();
        try {
            database.execSQL(sql, new Object[]{tmh});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
                database.close();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

   public void clear() {
        // Deletes every row without a transaction; the connection is closed afterwards.
        String sql = "delete from " + SqlUtils.tmh_TABLE;
        SQLiteDatabase database = new SQLiteHelper(MyApplication.getContext()).getWritableDatabase();
        database.execSQL(sql);
        database.close();
    }
}
