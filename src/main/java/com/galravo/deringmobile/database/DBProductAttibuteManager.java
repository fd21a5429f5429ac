/*
 * Stores product attribute records in a local SQLite table and reads them back as ProductAttribute
 * objects, either one at a time or as lists. The instance methods share the helper and db fields.
 * Each one reopens db if an earlier call closed it, does its work inside a transaction, then ends
 * the transaction and closes db, so every call leaves the connection closed for the next. The
 * static lookups instead build their own SQLiteHelper on each call and close that connection. Rows form a
 * tree through parentId, and getCategroyByNavValue and getCategroyById each walk one level down
 * it.
 */
package com.galravo.deringmobile.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import static com.galravo.deringmobile.database.SqlUtils.*;

/**
 * 属性表
 */
public class DBProductAttibuteManager {
    /**
     * Set only by newInstance on its first call; the constructor is public, so other instances
     * with their own helper and connection can still exist.
     */
    public static DBProductAttibuteManager manager;
    SQLiteHelper helper;
    /**
     * Opened writable in the constructor and closed at the end of every instance method, so later
     * calls reassign it from helper whenever isOpen reports false.
     */
    SQLiteDatabase db;

    public static DBProductAttibuteManager newInstance() {
        if (manager == null)
            manager = new DBProductAttibuteManager();
        return manager;
    }

    /**
     * Builds the helper from MyApplication's context and opens the database at once, so that
     * context must already be available when the manager is created.
     */
    public DBProductAttibuteManager() {
        helper = new SQLiteHelper(MyApplication.getContext());
        db = helper.getWritableDatabase();
    }

    /**
     * 插入属性数据
     *
     * @param productAttribute
     */
    public void insertCategroy(ProductAttribute productAttribute) {
        // Maps every field of the attribute onto its column and inserts one row in its own
        // transaction. Only a locked-database error is caught here; any other exception still runs
        // the finally block and then propagates to the caller.
        try {
            ContentValues values = new ContentValues();
            values.put(id, productAttribute.getId());
            values.put(parentId, productAttribute.getParentId());
            values.put(title, productAttribute.getTitle());
            values.put(isLock, productAttribute.getIsLock());
            values.put(sortId, productAttribute.getSortId());
            values.put(navValue, productAttribute.getNavValue());
            values.put(option, productAttribute.getOption());
            values.put(linkUrl, productAttribute.getLinkUrl());
            values.put(navType, productAttribute.getNavType());

            // db was closed by the previous call on this manager, so it is reopened through
            // getReadableDatabase before the transaction starts.
            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            // The row id that insert returns (-1 on failure) is not read, and the log line below
            // follows in either case.
            db.insert(Attributes_TABLE, null, values);
            LogUtil.LOG_V("==============", "插入属性数据成功");
            db.setTransactionSuccessful();
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        } finally {
            // Commits only if setTransactionSuccessful was reached, then closes the connection
            // that the next instance call will reopen.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Inserts each attribute through insertCategroy, so every row gets its own transaction and its
     * own open/close cycle; a null or empty list does nothing. If one row throws anything other
     * than a lock error, the loop stops: earlier rows stay stored, later ones are skipped, and the
     * exception is only printed.
     */
    public void insertAllCategroy(List<ProductAttribute> productAttributes) {
        try {
            if (null != productAttributes && productAttributes.size() > 0) {
                for (ProductAttribute productAttribute : productAttributes) {
                    insertCategroy(productAttribute);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取属性的 Product_Attribute
     */
    public static ProductAttribute getProductAttributeByTitle(String Title) {
        // Reads from category_TABLE with a fresh helper whose connection is closed on return. Each
        // matching row overwrites the fields of the same object, so the last row wins; with no
        // match an unset ProductAttribute is returned, never null. A null Title is bound as the
        // text "null".
        ProductAttribute Attribute = new ProductAttribute();
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from  " + category_TABLE + " where  " + title + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(Title)});
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Attribute.setId(cursor.getInt(cursor.getColumnIndex(id)));
                Attribute.setParentId(cursor.getInt(cursor.getColumnIndex(parentId)));
                Attribute.setTitle(cursor.getString(cursor.getColumnIndex(title)));
                Attribute.setSortId(cursor.getInt(cursor.getColumnIndex(sortId)));
                Attribute.setIsLock(cursor.getInt(cursor.getColumnIndex(isLock)));
                Attribute.setLinkUrl(cursor.getString(cursor.getColumnIndex(linkUrl)));
                Attribute.setNavType(cursor.getString(cursor.getColumnIndex(navType)));
                Attribute.setNavValue(cursor.getString(cursor.getColumnIndex(navValue)));
                Attribute.setOption(cursor.getString(cursor.getColumnIndex(option)));
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return Attribute;
    }

    /**
     * Queries the whole attribute table inside a transaction and returns true only when it has
     * zero rows, closing the cursor and database before returning.
     */
    public Boolean isEmpty() {
        Boolean isEmpty = null;
        if (!db.isOpen()) {
            db = helper.getReadableDatabase();
        }
        db.beginTransaction();
        Cursor cursor = db.query(Attributes_TABLE, null, null, null, null, null, null);
        if (cursor.getCount() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        db.setTransactionSuccessful();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.endTransaction();
        db.close();
        return isEmpty;
    }

    /**
     * Removes every attribute row in one transaction; any exception is printed and swallowed, and
     * the connection is closed either way.
     */
    public void clear() {
        try {
            if (!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            db.beginTransaction();
            String sql = "DELETE  FROM  " + Attributes_TABLE;
            db.execSQL(sql);
            db.setTransactionSuccessful();
            LogUtil.LOG_V("==============", "清空属性信息成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * 获取属性的 NavValue 对应分类下产品的val
     */
    public List<ProductAttribute> getCategroyByNavValue(String NavValue) {
        // Returns the children of the attributes whose navValue matches: the subquery collects
        // their ids, and the outer query keeps rows whose parentId is one of them. For example, if
        // the row with id 5 has navValue "x", passing "x" returns every row with parentId 5; no
        // match gives an empty list.
        List<ProductAttribute> optionList = new ArrayList<>();
        try {
            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            String sql = "select * from   " + Attributes_TABLE + "  where  " + parentId + " in ( select " + id + " from   " + Attributes_TABLE + "  where  " + navValue + " = ? )";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(NavValue)});
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ProductAttribute Attribute = new ProductAttribute();
                    Attribute.setId(cursor.getInt(cursor.getColumnIndex(id)));
                    Attribute.setLinkUrl(cursor.getString(cursor.getColumnIndex(linkUrl)));
                    Attribute.setParentId(cursor.getInt(cursor.getColumnIndex(parentId)));
                    Attribute.setTitle(cursor.getString(cursor.getColumnIndex(title)));
                    Attribute.setSortId(cursor.getInt(cursor.getColumnIndex(sortId)));
                    Attribute.setIsLock(cursor.getInt(cursor.getColumnIndex(isLock)));
                    Attribute.setNavType(cursor.getString(cursor.getColumnIndex(navType)));
                    Attribute.setNavValue(cursor.getString(cursor.getColumnIndex(navValue)));
                    Attribute.setOption(cursor.getString(cursor.getColumnIndex(option)));
                    optionList.add(Attribute);
                }
                // Success is marked only when rows were found; because the transaction only reads,
                // ending it without the mark has no effect on stored data.
                db.setTransactionSuccessful();
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nested so that an IllegalStateException from endTransaction or close is printed
            // instead of escaping the finally block and replacing the returned list.
            try {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return optionList;
    }

    /**
     * 获取 NavValue 对应的属性
     */
    public ProductAttribute getTitleByNavValue(String NavValue) {
        // Fills a single object from the rows whose navValue equals the argument. With several
        // matches the last row's values remain; with none the object keeps its defaults and the
        // transaction ends unmarked.
        ProductAttribute Attribute = new ProductAttribute();
        try {
            if (!db.isOpen()) {
                db = helper.getReadableDatabase();
            }
            db.beginTransaction();
            String sql = "select * from  " + Attributes_TABLE + "  where  " + navValue + " = ? ";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(NavValue)});
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Attribute.setId(cursor.getInt(cursor.getColumnIndex(id)));
                    Attribute.setLinkUrl(cursor.getString(cursor.getColumnIndex(linkUrl)));
                    Attribute.setParentId(cursor.getInt(cursor.getColumnIndex(parentId)));
                    Attribute.setTitle(cursor.getString(cursor.getColumnIndex(title)));
                    Attribute.setSortId(cursor.getInt(cursor.getColumnIndex(sortId)));
                    Attribute.setIsLock(cursor.getInt(cursor.getColumnIndex(isLock)));
                    Attribute.setNavType(cursor.getString(cursor.getColumnIndex(navType)));
                    Attribute.setNavValue(cursor.getString(cursor.getColumnIndex(navValue)));
                    Attribute.setOption(cursor.getString(cursor.getColumnIndex(option)));
                }
                db.setTransactionSuccessful();
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return Attribute;
    }


    /**
     * 获取属性的 ParentId 对应的分类
     */
    public static List<ProductAttribute> getCategroyById(int ParentId) {
        // Puts the int straight into the SQL text and maps every row with that parentId. It uses a
        // fresh helper and closes that connection before returning. The result is an empty list, never null,
        // when nothing matches.
        List<ProductAttribute> ProductCategories = new ArrayList<>();

        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from  " + Attributes_TABLE + "  where  " + parentId + " = " + ParentId;
        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ProductAttribute Attribute = new ProductAttribute();
                Attribute.setId(cursor.getInt(cursor.getColumnIndex(id)));
                Attribute.setLinkUrl(cursor.getString(cursor.getColumnIndex(linkUrl)));
                Attribute.setParentId(cursor.getInt(cursor.getColumnIndex(parentId)));
                Attribute.setTitle(cursor.getString(cursor.getColumnIndex(title)));
                Attribute.setSortId(cursor.getInt(cursor.getColumnIndex(sortId)));
                Attribute.setIsLock(cursor.getInt(cursor.getColumnIndex(isLock)));
                Attribute.setNavType(cursor.getString(cursor.getColumnIndex(navType)));
                Attribute.setNavValue(cursor.getString(cursor.getColumnIndex(navValue)));
                Attribute.setOption(cursor.getString(cursor.getColumnIndex(option)));
                ProductCategories.add(Attribute);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return ProductCategories;
    }
}
