/*
 * Stores sub-account contact records in SQLite and reads them back as SubAccount objects; each
 * record holds user name, title, real name, company, brand, mobile, phone, email, qq and avatar.
 * Inserts go one row at a time, listing returns the whole table, and clear empties it. Each call
 * opens its own SQLiteHelper and closes it before returning.
 */
package com.galravo.deringmobile.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.mvp.modle.enitry.SubAccount;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import static com.galravo.deringmobile.database.SqlUtils.*;

/**
 * 经销商
 */

public class DBSubAccountmanager {
    /**
     * Set by newInstance on first use; the class holds no other state, so the instance only gives
     * access to the two insert methods.
     */
    public static DBSubAccountmanager manager;

    public static DBSubAccountmanager newInstance() {
        if (manager == null)
            manager = new DBSubAccountmanager();
        return manager;
    }


    /**
     * Copies ten fields into their columns and inserts one row without a transaction; the row id
     * that insert returns is ignored.
     */
    public void insertUserInfo(SubAccount subAccount) {

        ContentValues values = new ContentValues();
        values.put(userName, subAccount.getUserName());
        values.put(title, subAccount.getTitle());
        values.put(realName, subAccount.getRealName());
        values.put(company, subAccount.getCompany());
        values.put(brand, subAccount.getBrand());
        values.put(mobile, subAccount.getMobile());
        values.put(phone, subAccount.getPhone());
        values.put(email, subAccount.getEmail());
        values.put(qq, subAccount.getQq());
        values.put(avatar, subAccount.getAvatar());
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(subAccount_TABLE, null, values);
        helper.close();
    }


    /**
     * Calls insertUserInfo for each element, so each row creates its own helper. A null or empty
     * list inserts nothing, and existing rows are never removed here.
     */
    public void insertAllSubAccount(List<SubAccount> outLets) {
        if (null != outLets && outLets.size() > 0) {
            for (SubAccount outLet : outLets) {
                insertUserInfo(outLet);
            }
        }

    }


    public static List<SubAccount> getSubAccount() {
        // Starts as null and is allocated only when the query returns rows, so an empty table
        // yields null rather than an empty list, and callers must check for null.
        List<SubAccount> subAccounts = null;
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(subAccount_TABLE, null, null, null, null, null, null);
        if (null != cursor && cursor.getCount() > 0) {
            subAccounts = new ArrayList<SubAccount>();
            while (cursor.moveToNext()) {
                SubAccount subAccount = new SubAccount();
                subAccount.setUserName(cursor.getString(cursor.getColumnIndex(userName)));
                subAccount.setTitle(cursor.getString(cursor.getColumnIndex(title)));
                subAccount.setRealName(cursor.getString(cursor.getColumnIndex(realName)));
                subAccount.setCompany(cursor.getString(cursor.getColumnIndex(company)));
                subAccount.setBrand(cursor.getString(cursor.getColumnIndex(brand)));
                subAccount.setMobile(cursor.getString(cursor.getColumnIndex(mobile)));
                subAccount.setPhone(cursor.getString(cursor.getColumnIndex(phone)));
                subAccount.setEmail(cursor.getString(cursor.getColumnIndex(email)));
                subAccount.setQq(cursor.getString(cursor.getColumnIndex(qq)));
                subAccount.setAvatar(cursor.getString(cursor.getColumnIndex(avatar)));

                subAccounts.add(subAccount);
            }
        }
        if (null != cursor)
            cursor.close();
        helper.close();
        return subAccounts;
    }


    /**
     * Deletes every sub-account row in one statement without a transaction, then writes a log
     * line.
     */
    public static void clear() {
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "DELETE  FROM  " + subAccount_TABLE;
        db.execSQL(sql);
        helper.close();
        LogUtil.LOG_V("==============", "清空经销商");
    }

}
