/*
 * Names the app's SQLite file and manages its schema. onCreate runs each CREATE statement defined
 * in SqlUtils, and onUpgrade drops all ten tables and calls onCreate again. Any change to version
 * therefore discards every stored row, including the logged-in user.
 */
package com.galravo.deringmobile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.galravo.deringmobile.utils.LogUtil;

public class SQLiteHelper extends SQLiteOpenHelper {

    public static String DATABASE = "jeweler.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * and rebuilds all tables.
     */
    public static int version = 6;

    public SQLiteHelper(Context context) {
        super(context, DATABASE, null, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // All CREATE statements share one try, so an SQLiteException stops the remaining ones and
        // is only printed.
        try {
            db.execSQL(SqlUtils.sql_useInfo);
            db.execSQL(SqlUtils.sql_search_history);
            db.execSQL(SqlUtils.sql_category);
            db.execSQL(SqlUtils.sql_Product_Attributes);
            db.execSQL(SqlUtils.sql_GYS);
            db.execSQL(SqlUtils.sql_subAccount);
            db.execSQL(SqlUtils.sql_tmh);
            db.execSQL(SqlUtils.sql_hir_zy);
            db.execSQL(SqlUtils.sql_hir_mobile);
            db.execSQL(SqlUtils.sql_WxOrder);
            LogUtil.LOG_V("==============", "创建数据库");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.LOG_V("[GetCustomerTask]==>升级了数据库  older=" + oldVersion + ";newer=" + newVersion);
        // Equal versions need no rebuild.
        if (oldVersion == newVersion) {
            return;
        }
        // The drops and the rebuild are grouped in one transaction so they commit together.
        db.beginTransaction();
        db.execSQL("drop table if exists  " + SqlUtils.USER_TABLE);
        db.execSQL("drop table if exists  " + SqlUtils.SEARCH_TABLE);
        db.execSQL("drop table if exists  " + SqlUtils.category_TABLE);
        db.execSQL("drop table if exists  " + SqlUtils.Attributes_TABLE);
        db.execSQL("drop table if exists  " + SqlUtils.GYS_TABLE);
        db.execSQL("drop table if exists  " + SqlUtils.subAccount_TABLE);
        db.execSQL("drop table if exists  " + SqlUtils.tmh_TABLE);
        db.execSQL("drop table if exists  " + SqlUtils.hir_mobile_TABLE);
        db.execSQL("drop table if exists  " + SqlUtils.hir_zy_TABLE);
        db.execSQL("drop table if exists  " + SqlUtils.WxOrder_TABLE);
        // onCreate catches its own SQLiteException, so a failed CREATE still reaches
        // setTransactionSuccessful and the drops are committed.
        onCreate(db);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
