/*
 * Tells whether the device currently has a connected network.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectedUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        // The application context is used, so any Context the caller holds works.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // No ConnectivityManager is treated as offline.
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which also gives false.
        return info != null && info.isConnected();
    }
}
