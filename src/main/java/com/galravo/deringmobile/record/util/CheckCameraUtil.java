/*
 * Camera capability check used before the heart-rate (ECG) engraving: tells whether the device
 * has a back-facing camera, which the finger-on-lens measurement needs.
 */
package com.galravo.deringmobile.record.util;

import android.hardware.Camera;

public class CheckCameraUtil {

    /**
     * 是否有后置摄像头
     */
    @SuppressWarnings("deprecation")
    public static boolean hasBackFacingCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return true;
            }
        }
        return false;
    }
}
