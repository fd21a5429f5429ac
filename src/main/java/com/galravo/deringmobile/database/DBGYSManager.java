/*
 * Stores supplier records (GYSBean) in the GYS_TABLE SQLite table and reads them back, either all
 * rows or only those matching an option value. The instance methods share one SQLiteDatabase that
 * the constructor opens. Each of them closes it before returning, so each first reopens it through
 * the helper if it is closed, which lets the calls run in any order. The two query methods are
 * static and open their own readable database instead of using the shared one. insertAllGYSBean
 * loops over insertGYSBean, so every bean gets its own transaction, open and close.
 */
package com.galravo.deringmobile.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.mvp.modle.enitry.GYSBean;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import static com.galravo.deringmobile.database.SqlUtils.*;

public class DBGYSManager {

    /**
     * Created on the first newInstance call and returned by every later call.
     */
    public static DBGYSManager manager;
    /**
     * Reassigned whenever a method finds it closed, because every instance method closes it in its
     * last step.
     */
    SQLiteDatabase db;
    SQLiteHelper helper;

    public static DBGYSManager newInstance() {
        if (manager == null) {
            manager = new DBGYSManager();
        }
        return manager;
    }

    public DBGYSManager() {
        helper = new SQLiteHelper(MyApplication.getContext());
        db = helper.getWritableDatabase();
    }

    /**
     * Copies the seven bean fields into columns named by the SqlUtils constants and inserts one
     * row in its own transaction. Only SQLiteDatabaseLockedException is caught here. The finally
     * block ends the transaction and closes db in every case, so the next call reopens it.
     */
    public void insertGYSBean(GYSBean gysBean) {

        try {
            ContentValues values = new ContentValues();
            values.put(id, gysBean.getId());
            values.put(name, gysBean.getName());
            values.put(option, gysBean.getOption());
            values.put(title, gysBean.getTitle());
            values.put(addTime, gysBean.getAddTime());
            values.put(alias, gysBean.getAlias());
            values.put(sortId, gysBean.getSortId());

            if (!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            db.beginTransaction();
            db.insert(GYS_TABLE, null, values);
            db.setTransactionSuccessful();
            LogUtil.LOG_V("==============", "插入供应商数据成功");
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }


    //插入所有的供应商
    public void insertAllGYSBean(List<GYSBean> beanList) {
        try {
            // A null or empty list inserts nothing. For three beans, insertGYSBean runs three
            // times, and each run opens, commits and closes the database separately.
            if (beanList != null && beanList.size() > 0) {
                for (GYSBean bean : beanList) {
                    insertGYSBean(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按option获取供应商
    public static List<GYSBean> getlistByoption(String option) {
        List<GYSBean> list = new ArrayList<>();
        SQLiteDatabase database = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from  " + GYS_TABLE + "  where  " + SqlUtils.option + " = ?", new String[]{String.valueOf(option)});

        // When no row matches, the loop is skipped and an empty list is returned, never null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                GYSBean gysBean = new GYSBean();
                // Each column is found by name, so the table's column order does not matter. id
                // and sortId are read as ints and the other five columns as strings.
                gysBean.setId(cursor.getInt(cursor.getColumnIndex(SqlUtils.id)));
                gysBean.setAddTime(cursor.getString(cursor.getColumnIndex(SqlUtils.addTime)));
                gysBean.setAlias(cursor.getString(cursor.getColumnIndex(SqlUtils.alias)));
                gysBean.setName(cursor.getString(cursor.getColumnIndex(SqlUtils.name)));
                gysBean.setOption(cursor.getString(cursor.getColumnIndex(SqlUtils.option)));
                gysBean.setSortId(cursor.getInt(cursor.getColumnIndex(SqlUtils.sortId)));
                gysBean.setTitle(cursor.getString(cursor.getColumnIndex(SqlUtils.title)));
                list.add(gysBean);
            }
        }
        cursor.close();
        database.close();
        return list;
    }

    //获取所有供应商
    public static List<GYSBean> getList() {
        List<GYSBean> list = new ArrayList<>();
        SQLiteDatabase database = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from  " + GYS_TABLE, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                GYSBean gysBean = new GYSBean();
                gysBean.setId(cursor.getInt(cursor.getColumnIndex(SqlUtils.id)));
                gysBean.setAddTime(cursor.getString(cursor.getColumnIndex(SqlUtils.addTime)));
                gysBean.setAlias(cursor.getString(cursor.getColumnIndex(SqlUtils.alias)));
                gysBean.setName(cursor.getString(cursor.getColumnIndex(SqlUtils.name)));
                gysBean.setOption(cursor.getString(cursor.getColumnIndex(SqlUtils.option)));
                gysBean.setSortId(cursor.getInt(cursor.getColumnIndex(SqlUtils.sortId)));
                gysBean.setTitle(cursor.getString(cursor.getColumnIndex(SqlUtils.title)));
                list.add(gysBean);
            }
        }
        cursor.close();
        database.close();
        return list;
    }

    //是否为空
    public Boolean isEmpty() {
        if (!db.isOpen()) {
            db = helper.getReadableDatabase();
        }
        db.beginTransaction();
        Cursor cursor = db.query(GYS_TABLE, null, null, null, null, null, null);
        Boolean aBoolean = (cursor.getCount() == 0 ? true : false);
        db.setTransactionSuccessful();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.endTransaction();
        db.close();
        return aBoolean;
    }

    //清除供应商数据表
    public void clear() {
        try {
            if (!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            db.beginTransaction();
            String sql = "DELETE  FROM  " + GYS_TABLE;
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
                LogUtil.LOG_V("==============", "清空属性信息成功");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }
}
