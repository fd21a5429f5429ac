/*
 * Keeps a most-recent-first list of search terms as one comma-joined string in a SharedPreferences
 * file, with the file name and key passed in by every caller. writeToCache first asks isHave,
 * which parses the stored string through getSearchKeyList; if the term is already there, isHave
 * reorders it via swapTask and the write stops. Otherwise the new term is put in front of the
 * stored string. readCache returns the raw string, and clearCache empties the whole preferences
 * file, not only one key.
 */
package com.galravo.deringmobile.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *搜索缓存工具类
 */

public class SearchProductCacheKey {
    /**
     * Default file name and key for callers to pass in; the methods never read these fields
     * directly, because their same-named parameters shadow them.
     */
    public static final String SEARCH_KEY = "searchKey";
    public static final String SEARCH_CACHE = "search_cache";

    /*
     * 写入缓存
     */
    public static void writeToCache(Context context, String value, String SEARCH_CACHE, String SEARCH_KEY) {
        if (TextUtils.isEmpty(value))
            return;
        // A term already stored is never added a second time; isHave has already moved it to the
        // front, so this path keeps the string free of duplicates.
        if (isHave(context, SEARCH_CACHE, SEARCH_KEY, value))
            return;
        if (context != null) {
            StringBuffer buffer = new StringBuffer();
            // New terms go first, so the newest search leads the list: with "b,a" stored, writing
            // "c" stores "c,b,a".
            if (!TextUtils.isEmpty(readCache(context, SEARCH_CACHE, SEARCH_KEY))) {
                buffer.append(value);
                buffer.append(",");
                buffer.append(readCache(context, SEARCH_CACHE, SEARCH_KEY));
            } else
                buffer.append(value);
            SharedPreferences.Editor editor = context.getSharedPreferences(SEARCH_CACHE, Context.MODE_PRIVATE).edit();
            editor.putString(SEARCH_KEY, buffer.toString());
            editor.commit();
        }
    }

    /*
     * 读取缓存
     */
    public static String readCache(Context context, String SEARCH_CACHE, String SEARCH_KEY) {
        // Returns null when nothing has been stored under the key yet.
        return context.getSharedPreferences(SEARCH_CACHE, Context.MODE_PRIVATE).getString(SEARCH_KEY, null);
    }

    /*
     * 清空缓存
     */
    public static void clearCache(Context context, String SEARCH_CACHE) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SEARCH_CACHE, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /*
     * 获取搜索中心数据缓存
     */
    public static List<String> getSearchKeyList(Context context, String SEARCH_CACHE, String SEARCH_KEY) {
        String mSearchKey = readCache(context, SEARCH_CACHE, SEARCH_KEY);
        // Returns null rather than an empty list when nothing is stored, so callers must check for
        // null.
        if (TextUtils.isEmpty(mSearchKey))
            return null;
        String[] oldArray = mSearchKey.split(",");
        List<String> mSearchKeyList = new ArrayList<String>();
        for (String str : oldArray)
            mSearchKeyList.add(str);
        return mSearchKeyList;
    }

    /*
     * 判断是否有相同缓存，有的话就移到最顶部
     */
    public static boolean isHave(Context context, String SEARCH_CACHE, String SEARCH_KEY, String value) {
        List<String> mSearchKeyList = getSearchKeyList(context, SEARCH_CACHE, SEARCH_KEY);
        if (mSearchKeyList != null && mSearchKeyList.contains(value)) {
            swapTask(context, SEARCH_CACHE, SEARCH_KEY, mSearchKeyList, value);
            return true;
        }
        return false;
    }

    /*
     * 交换顺序
     */
    private static void swapTask(Context context, String SEARCH_CACHE, String SEARCH_KEY, List<String> keyList, String value) {
        // This moves the repeated term to the front and shifts the rest down: with "a,b,c" stored,
        // repeating "c" gives "c,a,b", so the other terms keep their relative order.
        keyList.add(0, keyList.remove(keyList.indexOf(value)));
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < keyList.size(); i++) {
            if (i == keyList.size() - 1) {
                buffer.append(keyList.get(i));
            } else {
                buffer.append(keyList.get(i));
                buffer.append(",");
            }
        }
        // Clearing the whole preferences file before writing drops every other key held in that
        // same file, not just this list.
        clearCache(context, SEARCH_CACHE);
        SharedPreferences.Editor editor = context.getSharedPreferences(SEARCH_CACHE, Context.MODE_PRIVATE).edit();
        editor.putString(SEARCH_KEY, buffer.toString());
        editor.commit();
    }
}
