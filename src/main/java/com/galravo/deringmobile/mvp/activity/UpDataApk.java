/*
 * Listener for the app-update check of UpDataApkPresenter: onUpApkSuccess receives the new
 * version's details (download address, notes, version number), onUpApkError the reason the check
 * found nothing or failed.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.mvp.modle.enitry.UpApkResult;

public interface UpDataApk {

    void onUpApkSuccess(UpApkResult result);

    void onUpApkError(String err);
}
