/*
 * Keeps a list of distinct strings in hir_zy_TABLE. insertZy removes any row holding the same
 * value before adding it again, and getZyList returns the values sorted by _id descending.
 * insertZy, getZyList and isTrue share one SQLiteDatabase that each closes in finally, so each
 * reopens it first if it is closed. isEmpty, deleteByMb and clear open their own database through
 * a new SQLiteHelper instead.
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

public class DBHirZyManager {

    private SQLiteHelper helper;
    private SQLiteDatabase db;
    public static DBHirZyManager manager;

    public static DBHirZyManager getManager() {
        if (null == manager) {
            manager = new DBHirZyManager();
        }
        return manager;
    }

    public DBHirZyManager() {
        helper = new SQLiteHelper(MyApplication.getContext());
        db = helper.getWritableDatabase();
    }


    /**
     * isTrue is called first and closes the shared db, so the isOpen check must follow it. An
     * existing equal value is deleted and then inserted again as a new row. For example, inserting
     * x, y and then x leaves one y and one x, with x in the newer row.
     */
    public void insertZy(String zyBean) {
        try {

            if (isTrue(zyBean)) {
                deleteByMb(zyBean);
            }
            if (!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(hir_zy, zyBean);
            db.insert(hir_zy_TABLE, null, values);
            db.setTransactionSuccessful();
            LogUtil.LOG_V("==============", "提示插入zy数据成功");
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    //zy属性
    public List<String> getZyList() {
        List<String> list = new ArrayList<>();
        try {
            // Rows with higher _id come first. Only the hir_zy column is read into the list.
            String sql = "select * from " + hir_zy_TABLE + " order by _id desc ";
            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            // A failure anywhere in the read is printed, the transaction ends unmarked, and
            // whatever was collected so far is returned.
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex(hir_zy)));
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
     * Returns true when any row equals zy exactly. An exception during the query is swallowed, so
     * the result is false.
     */
    public Boolean isTrue(String zy) {
        Boolean aBoolean = false;
        try {
            String query = "select * from " + hir_zy_TABLE + "  where " + hir_zy + " = ?";
            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(zy)});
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


    //查询 zy表里为空是true
    public Boolean isEmpty() {
        // Uses its own writable database rather than the shared db, so the shared connection's
        // open or closed state is unchanged.
        String query = "select * from " + hir_zy_TABLE;
        SQLiteDatabase database = new SQLiteHelper(MyApplication.getContext()).getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        Boolean aBoolean;
        aBoolean = (cursor.getCount() > 0 ) ? false : true;
        cursor.close();
        database.close();
        return aBoolean;
    }

    /**
     * Deletes all rows whose hir_zy equals mb in one statement, on a separate connection and
     * without a transaction.
     */
    public void deleteByMb(String mb) {
        String query = "delete from " + hir_zy_TABLE + "  where  " + hir_zy + " = ?";
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(query, new Object[]{String.valueOf(mb)});
        db.close();
    }

    /**
     * Empties hir_zy_TABLE but keeps the table, on a connection separate from the shared db.
     */
    public void clear() {
        String query = "delete from " + hir_zy_TABLE;
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(query);
        db.close();
    }
}
