/*
 * Keeps a search history of keyword strings in SQLite and supports adding one, listing all,
 * deleting one and deleting all. Every method builds its own SQLiteHelper and closes the
 * connection before returning, so no call depends on another having run first.
 */
package com.galravo.deringmobile.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galravo.deringmobile.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import static com.galravo.deringmobile.database.SqlUtils.*;

/**
 * 搜索
 */
public class DBSearchManager {
    public static DBSearchManager manager;

    public static DBSearchManager getUserInfoManager() {
        if (manager == null) {
            manager = new DBSearchManager();
        }
        return manager;
    }

    /**
     * No duplicate check is made, so searching the same word twice stores two rows.
     */
    public void insertSearch(String keyword) {

        ContentValues values = new ContentValues();
        values.put(SqlUtils.Keyword, keyword);

        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(SEARCH_TABLE, null, values);
        db.close();
    }


    /**
     * Returns keywords in the order the unsorted query yields them; an empty table gives an empty
     * list.
     */
    public static List<String> getKeyword() {
        List<String> keys = new ArrayList<>();
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(SEARCH_TABLE, null, null, null, null, null, null);
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(cursor.getColumnIndex(SqlUtils.Keyword)));
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        db.close();
        return keys;
    }

    /**
     * 删除一条搜索记录
     */
    public static void deleteKeyword(String keyword) {
        // Removes every row equal to the keyword, duplicates included; a null keyword is bound as
        // the text "null".
        String sql = "DELETE  FROM  " + SEARCH_TABLE + " where  " + SqlUtils.Keyword + " =  ?";
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(keyword)});
        db.close();
    }

    /**
     * 删除搜索历史
     */
    public static void clear() {
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "DELETE  FROM  " + SEARCH_TABLE;
        db.execSQL(sql);
        db.close();
    }


}
