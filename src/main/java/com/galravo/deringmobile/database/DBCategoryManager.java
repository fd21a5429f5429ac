/*
 * Saves category records into the local SQLite table named by SqlUtils.category_TABLE and reads
 * them back. The instance methods (insertCategroy, insertAllCategroy, isEmpty, clear) use the db
 * field of the lazily created singleton. Each of them closes that db in its finally block and
 * reopens it at the start of the next call. The static queries each open a fresh readable database
 * through a new SQLiteHelper and map every row's nine columns onto a Categroy in the same way.
 * MyApplication.getContext must already be set, because both the constructor and the static
 * queries build helpers from it.
 */
package com.galravo.deringmobile.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.mvp.modle.enitry.Categroy;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DBCategoryManager {
    /**
     * This helper is kept so the instance methods can reopen db after the previous call closed it.
     */
    SQLiteHelper helper;
    SQLiteDatabase db;

    /**
     * Filled on the first newInstance call. The public constructor can still create further
     * instances outside this field.
     */
    public static DBCategoryManager manager;//声明实例对象


    public static DBCategoryManager newInstance() {
        if (manager == null) {
            manager = new DBCategoryManager();
        }
        return manager;
    }

    //构造方法,打开数据库
    public DBCategoryManager() {
        helper = new SQLiteHelper(MyApplication.getContext());
        // Opening the database here makes the singleton hold an open handle from the start. Only
        // the first instance call uses this handle, because every instance method closes it
        // afterwards.
        db = helper.getWritableDatabase();
    }

    /*插入数据**/
    public void insertCategroy(Categroy categroy) {
        try {
            ContentValues values = new ContentValues();

            values.put(SqlUtils.id, categroy.getId());
            values.put(SqlUtils.channelId, categroy.getChannelId());
            values.put(SqlUtils.parentId, categroy.getParentId());
            values.put(SqlUtils.title, categroy.getTitle());
            values.put(SqlUtils.callIndex, categroy.getCallIndex());
            values.put(SqlUtils.isLock, categroy.getIsLock());
            values.put(SqlUtils.sortId, categroy.getSortId());
            values.put(SqlUtils.classList, categroy.getClassList());
            values.put(SqlUtils.imgUrl, categroy.getImgUrl());

            // This check is needed because the previous instance call closed db in its finally
            // block.
            if (!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            // Each row gets its own transaction, so insertAllCategroy opens, commits and closes
            // the database once per element.
            db.beginTransaction();
            db.insert(SqlUtils.category_TABLE, null, values);
            db.setTransactionSuccessful();

            LogUtil.LOG_V("==============", "插入类别数据成功");

        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Calling endTransaction without setTransactionSuccessful rolls the insert back.
            // Closing here is why the next call must reopen.
            db.endTransaction();
            db.close();
        }
    }

    /**保存所有类别*/
    public void insertAllCategroy(List<Categroy> categroyList) {
        try {
            /**先保存所有类别到本地类别表中*/
            if (categroyList != null && categroyList.size() > 0) {
                for (Categroy categroy :
                        categroyList) {
                    try {
                        insertCategroy(categroy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**查询所有子分类*/
    public static List<Categroy> getCategroyByParentId(int parentId) {

        List<Categroy> list = new ArrayList<Categroy>();

        // A new helper is built on every call instead of using the instance field, which is what
        // lets these queries be static.
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());

        SQLiteDatabase db = helper.getReadableDatabase();

        // parentId is an int placed straight into the SQL. For 5, the condition reads "<parentId
        // column> = 5".
        String sql = "select * from  " + SqlUtils.category_TABLE + "  where  " + SqlUtils.parentId + " = " + parentId;

        Cursor cursor = db.rawQuery(sql, null);

        // When nothing matches, the method returns an empty list, never null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Categroy statementEntity = new Categroy();

                statementEntity.setId(cursor.getInt(cursor.getColumnIndex(SqlUtils.id)));
                statementEntity.setChannelId(cursor.getInt(cursor.getColumnIndex(SqlUtils.channelId)));
                statementEntity.setParentId(cursor.getInt(cursor.getColumnIndex(SqlUtils.parentId)));
                statementEntity.setTitle(cursor.getString(cursor.getColumnIndex(SqlUtils.title)));
                statementEntity.setSortId(cursor.getInt(cursor.getColumnIndex(SqlUtils.sortId)));
                statementEntity.setIsLock(cursor.getInt(cursor.getColumnIndex(SqlUtils.isLock)));
                statementEntity.setCallIndex(cursor.getString(cursor.getColumnIndex(SqlUtils.callIndex)));
                statementEntity.setClassList(cursor.getString(cursor.getColumnIndex(SqlUtils.classList)));
                statementEntity.setImgUrl(cursor.getString(cursor.getColumnIndex(SqlUtils.imgUrl)));
                list.add(statementEntity);
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        helper.close();
        return list;
    }

    /**查询同一分类下所有分类——分类*/
    public static List<Categroy> getCategroyByChannelId(int channelId) {

        List<Categroy> list = new ArrayList<Categroy>();

        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());

        SQLiteDatabase db = helper.getReadableDatabase();

        // Same row mapping as getCategroyByParentId, but filtered by the channelId column.
        String sql = "select * from   " + SqlUtils.category_TABLE + "  where  " + SqlUtils.channelId + " = " + channelId;

        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Categroy statementEntity = new Categroy();

                statementEntity.setId(cursor.getInt(cursor.getColumnIndex(SqlUtils.id)));
                statementEntity.setChannelId(cursor.getInt(cursor.getColumnIndex(SqlUtils.channelId)));
                statementEntity.setParentId(cursor.getInt(cursor.getColumnIndex(SqlUtils.parentId)));
                statementEntity.setTitle(cursor.getString(cursor.getColumnIndex(SqlUtils.title)));
                statementEntity.setSortId(cursor.getInt(cursor.getColumnIndex(SqlUtils.sortId)));
                statementEntity.setIsLock(cursor.getInt(cursor.getColumnIndex(SqlUtils.isLock)));
                statementEntity.setCallIndex(cursor.getString(cursor.getColumnIndex(SqlUtils.callIndex)));
                statementEntity.setClassList(cursor.getString(cursor.getColumnIndex(SqlUtils.classList)));
                statementEntity.setImgUrl(cursor.getString(cursor.getColumnIndex(SqlUtils.imgUrl)));
                list.add(statementEntity);
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        helper.close();
        return list;
    }

    /**查询商品最小归属子分类——分类*/
    public static List<Categroy> getCategroyByClassList(String classList) {

        List<Categroy> list = new ArrayList<Categroy>();

        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());

        SQLiteDatabase db = helper.getReadableDatabase();

        // Selects rows whose classList contains the argument but is not exactly equal to it.
        String sql = "select * from  " + SqlUtils.category_TABLE + " where  " + SqlUtils.classList + "  like  ? and " + SqlUtils.classList + " !=  ?";

        // Example: for the argument "A" the parameters are "%A%" and "A". So "xAy" matches, while
        // a row whose classList is exactly "A" is excluded.
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + classList + "%", String.valueOf(classList)});

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Categroy statementEntity = new Categroy();

                statementEntity.setId(cursor.getInt(cursor.getColumnIndex(SqlUtils.id)));
                statementEntity.setChannelId(cursor.getInt(cursor.getColumnIndex(SqlUtils.channelId)));
                statementEntity.setParentId(cursor.getInt(cursor.getColumnIndex(SqlUtils.parentId)));
                statementEntity.setTitle(cursor.getString(cursor.getColumnIndex(SqlUtils.title)));
                statementEntity.setSortId(cursor.getInt(cursor.getColumnIndex(SqlUtils.sortId)));
                statementEntity.setIsLock(cursor.getInt(cursor.getColumnIndex(SqlUtils.isLock)));
                statementEntity.setCallIndex(cursor.getString(cursor.getColumnIndex(SqlUtils.callIndex)));
                statementEntity.setClassList(cursor.getString(cursor.getColumnIndex(SqlUtils.classList)));
                statementEntity.setImgUrl(cursor.getString(cursor.getColumnIndex(SqlUtils.imgUrl)));
                list.add(statementEntity);
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        helper.close();
        return list;
    }

    /*查询子分类下指定关键字词所属商品（包含）**/
    public static Categroy getCategroyByTitle(String classList, String title) {
        // The result is never null. With no match, the caller gets a freshly constructed Categroy
        // with no fields set.
        Categroy cs = new Categroy();
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());

        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select * from  " + SqlUtils.category_TABLE + " where   " + SqlUtils.classList + "  like  ? and " + SqlUtils.title + " = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{"%" + classList + "%", String.valueOf(title)});

        if (cursor != null && cursor.getCount() > 0) {
            // When several rows match, each row overwrites the previous values, so the fields come
            // from the last row read.
            while (cursor.moveToNext()) {
                cs.setId(cursor.getInt(cursor.getColumnIndex(SqlUtils.id)));
                cs.setChannelId(cursor.getInt(cursor.getColumnIndex(SqlUtils.channelId)));
                cs.setParentId(cursor.getInt(cursor.getColumnIndex(SqlUtils.parentId)));
                cs.setTitle(cursor.getString(cursor.getColumnIndex(SqlUtils.title)));
                cs.setSortId(cursor.getInt(cursor.getColumnIndex(SqlUtils.sortId)));
                cs.setIsLock(cursor.getInt(cursor.getColumnIndex(SqlUtils.isLock)));
                cs.setCallIndex(cursor.getString(cursor.getColumnIndex(SqlUtils.callIndex)));
                cs.setClassList(cursor.getString(cursor.getColumnIndex(SqlUtils.classList)));
                cs.setImgUrl(cursor.getString(cursor.getColumnIndex(SqlUtils.imgUrl)));
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        helper.close();
        return cs;
    }

    /*在所有类别下查询商品所属归属（包含）**/
    public static Categroy getCategroyByTitle(String title) {
        // Unlike the two-argument overload, this one returns null when no row has this title.
        Categroy cs = null;
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());

        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select * from  " + SqlUtils.category_TABLE + " where  " + SqlUtils.title + " = ?";

        // String.valueOf turns a null title into the text "null", so the query then searches for
        // that literal title.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(title)});

        if (cursor != null && cursor.getCount() > 0) {
            cs = new Categroy();
            while (cursor.moveToNext()) {
                cs.setId(cursor.getInt(cursor.getColumnIndex(SqlUtils.id)));
                cs.setChannelId(cursor.getInt(cursor.getColumnIndex(SqlUtils.channelId)));
                cs.setParentId(cursor.getInt(cursor.getColumnIndex(SqlUtils.parentId)));
                cs.setTitle(cursor.getString(cursor.getColumnIndex(SqlUtils.title)));
                cs.setSortId(cursor.getInt(cursor.getColumnIndex(SqlUtils.sortId)));
                cs.setIsLock(cursor.getInt(cursor.getColumnIndex(SqlUtils.isLock)));
                cs.setCallIndex(cursor.getString(cursor.getColumnIndex(SqlUtils.callIndex)));
                cs.setClassList(cursor.getString(cursor.getColumnIndex(SqlUtils.classList)));
                cs.setImgUrl(cursor.getString(cursor.getColumnIndex(SqlUtils.imgUrl)));
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        helper.close();
        return cs;
    }

    /**
     * Returns false both when rows exist and when the query throws, because isEmpty starts as
     * false and the exception is caught.
     */
    public Boolean isEmpty() {
        Boolean isEmpty = false;
        try {

            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            Cursor cursor = db.query(SqlUtils.category_TABLE, null, null, null, null, null, null);
            // The count covers every row of the table, since the query has no selection, columns
            // or ordering.
            if (cursor.getCount() == 0) {
                //没有数据，空的
                isEmpty = true;
            } else {
                //有数据
                isEmpty = false;
            }
            db.setTransactionSuccessful();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing here means the next instance call reopens db through its isOpen check.
            db.endTransaction();
            db.close();
        }
        return isEmpty;
    }

    //清空所有数据
    public void clear() {
        try {
            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            // A DELETE with no WHERE clause removes every row but keeps the table and its schema.
            String sql = "DELETE  FROM  " + SqlUtils.category_TABLE;
            db.execSQL(sql);
            db.setTransactionSuccessful();
            LogUtil.LOG_V("==============", "清空类别信息成功");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If execSQL threw, setTransactionSuccessful was skipped, so endTransaction rolls the
            // delete back and no rows are removed.
            db.endTransaction();
            db.close();
        }
    }
}
