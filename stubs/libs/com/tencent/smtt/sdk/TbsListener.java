/*
 * Small stand-in for Tencent X5's com.tencent.smtt.sdk.TbsListener: the download and install
 * progress callbacks of the X5 core. The stand-in QbSdk downloads nothing, so they are never
 * called.
 */
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int errorCode);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}
