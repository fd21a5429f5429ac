/*
 * Keeps a list of distinct strings in hir_mobile_TABLE. insertZy deletes any row holding the same
 * value before inserting it again, and getMobileList returns the values sorted by _id descending.
 * insertZy, getMobileList and isTrue share one SQLiteDatabase and close it in finally, so each
 * first reopens it when it finds it closed. isEmpty, deleteByMb and clear each open their own
 * database through a new SQLiteHelper and leave the shared one alone.
 */
package com.galravo.deringmobile.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import static com.galravo.deringmobile.database.SqlUtils.*;

public class DBHirMobileManager {

    private SQLiteHelper helper;
    private SQLiteDatabase db;
    public static DBHirMobileManager manager;

    public static DBHirMobileManager getManager() {
        if (null == manager) {
            manager = new DBHirMobileManager();
        }
        return manager;
    }

    public DBHirMobileManager() {
        helper = new SQLiteHelper(MyApplication.getContext());
        db = helper.getWritableDatabase();
    }


    /**
     * isTrue runs first and closes the shared db, which is why the isOpen check comes after it. A
     * value that is already stored is deleted and then inserted as a new row. For example, after
     * inserting a, b and then a again, the table holds one b and one a, with a in the newer row.
     */
    public void insertZy(String mobileBean) {
        try {

            if (isTrue(mobileBean)) {
                deleteByMb(mobileBean);
            }
            if (!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(hir_mobile, mobileBean);
            db.insert(hir_mobile_TABLE, null, values);
            db.setTransactionSuccessful();
            LogUtil.LOG_V("==============", "提示插入mb数据成功");
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    //mb属性
    public List<String> getMobileList() {
        List<String> list = new ArrayList<>();
        try {
            // Descending _id puts rows with higher _id first. Values are read from the hir_mobile
            // column only.
            String sql = "select * from " + hir_mobile_TABLE + " order by _id desc ";
            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            // The read runs inside a transaction that is marked successful only after the cursor
            // is consumed. Any exception is printed, and the list gathered up to that point is
            // returned.
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex(hir_mobile)));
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
        return list;
    }

    /**
     * Returns true when at least one row equals mobile exactly. Because exceptions are printed and
     * swallowed, a failing query yields false.
     */
    public Boolean isTrue(String mobile) {
        Boolean aBoolean = false;
        try {
            String query = "select * from " + hir_mobile_TABLE + "  where " + hir_mobile + " = ?";
            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(mobile)});
            if (cursor.getCount() > 0)
                aBoolean = true;

            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.endTransaction();
            db.close();
        }
        return aBoolean;
    }


    //查询 mobile表里为空是true
    public Boolean isEmpty() {
        // Runs on a separate writable database rather than the shared db, so it does not reopen or
        // close the shared connection.
        String query = "select * from " + hir_mobile_TABLE;
        SQLiteDatabase database = new SQLiteHelper(MyApplication.getContext()).getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        Boolean aBoolean;
        aBoolean = (cursor.getCount() > 0 ) ? false : true;
        cursor.close();
        database.close();
        return aBoolean;
    }

    /**
     * Removes every row equal to mb, so all duplicates go at once. It runs as a single statement
     * on its own connection, outside any transaction.
     */
    public void deleteByMb(String mb) {
        String query = "delete from " + hir_mobile_TABLE + "  where  " + hir_mobile + " = ?";
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(query, new Object[]{String.valueOf(mb)});
        db.close();
    }

    /**
     * Deletes all rows but keeps the table, on a connection separate from the shared db.
     */
    public void clear() {
        String query = "delete from " + hir_mobile_TABLE;
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(query);
        db.close();
    }
}
