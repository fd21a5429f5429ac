/*
 * Small key/value string cache kept as files in an "ACache" folder of the app's cache directory,
 * one file per key. The product screens keep the ring or diamond being combined here ("key" and
 * "data"). clear() drops every entry.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances are made only through get, so every put, getAsString and clear on one folder locks the
 * same object and runs one at a time within the process.
 */
public class ACache {

    /**
     * The folder sits inside the internal cache directory, so DataCleanManager.clearAllCache also
     * deletes these entries.
     */
    private static final String DIR_NAME = "ACache";

    /**
     * One instance per cache folder, so every screen that calls get sees the same entries.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        // The application context gives the same folder path whichever Context is passed, and that
        // absolute path is the map key.
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        // Locking the map stops two first-time callers from each creating an instance for one
        // folder, which would give that folder two separate locks.
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * 保存字符串
     */
    public void put(String key, String value) {
        // A null value goes to write, which deletes the entry, so getAsString then returns null.
        write(key, value);
    }

    /**
     * 读取字符串；没有保存过时返回 null。
     */
    public synchronized String getAsString(String key) {
        File file = fileFor(key);
        // A key never saved gives null, while a saved "" reads back as "".
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            // Reads with UTF-8, the same charset write uses.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[1024];
            int len;
            // Reads in 1024-char chunks until end of file, so a value of any length comes back
            // whole.
            while ((len = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns null, the same as a missing entry.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清空所有缓存
     */
    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        // listFiles gives null before the first put has created the folder, so there is nothing to
        // clear.
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    private synchronized void write(String key, String value) {
        // The folder is created on the first write, and again if something has removed it since.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File file = fileFor(key);
        if (value == null) {
            file.delete();
            return;
        }
        Writer writer = null;
        try {
            // FileOutputStream truncates the file, so a shorter value leaves no tail of the longer
            // one before it.
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(value);
            writer.flush();
        } catch (IOException e) {
            // A write failure is only printed; put returns normally either way.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private File fileFor(String key) {
        // The file name is the key's hashCode in decimal, e.g. "a" gives file "97"; keys with
        // equal hash codes, such as "Aa" and "BB" (2112), share one file.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
