/*
 * Stand-in for the heart-rate (PPG) camera manager of the ECG library: it stands in for the
 * device's measuring engine with the framework camera (android.hardware.Camera) and a simple pulse
 * signal taken from the preview frames. One shared instance: setSurfaceView and
 * addDrawHeartListener bind the preview surface and the listener, init registers for the surface
 * callbacks, start opens the back camera (flash torch on or off per setLED) and starts the preview,
 * stop stops and releases it. Each preview frame's mean red level (ImageProcessing) is compared
 * with the frame's mean brightness: a strongly red frame means a fingertip covers the lens. The
 * listener gets onDown when a finger comes onto the lens, onUp when it leaves, and onDraw for every
 * frame while it is on. getHeartRateVal gives the latest pulse value as a whole-number string
 * around 2048, the baseline of the ECG views: the red level's deviation from its running mean,
 * amplified and limited. It is a display trace, not a medical measurement. Callbacks run on the
 * thread that called start (the main thread in the dialog). Without a camera nothing is reported.
 */
package com.zenlabex.egcviewlibrary.manager;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenlabex.egcviewlibrary.util.ImageProcessing;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraHeartManager implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CameraHeartManager";
    /**
     * Baseline of the ECG views' vertical scale.
     */
    private static final int BASE_VALUE = 2048;
    /**
     * Pulse changes the mean red level by about one unit, which this turns into a visible swing.
     */
    private static final int GAIN = 60;
    private static final int MAX_SWING = 400;

    private static CameraHeartManager cameraHeartManager;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private AddDrawHeartListener addDrawHeartListener;
    private Camera camera;
    private boolean isLED;
    /**
     * Set by start and cleared by stop; a surface created in between starts the preview.
     */
    private boolean isStarted;
    private boolean isFingerDown;
    private float redMean = -1;
    private int heartRateVal = BASE_VALUE;

    public static CameraHeartManager newInstance() {
        if (cameraHeartManager == null) {
            synchronized (CameraHeartManager.class) {
                if (cameraHeartManager == null) {
                    cameraHeartManager = new CameraHeartManager();
                }
            }
        }
        return cameraHeartManager;
    }

    private CameraHeartManager() {
    }

    public CameraHeartManager setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        return this;
    }

    public CameraHeartManager addDrawHeartListener(AddDrawHeartListener addDrawHeartListener) {
        this.addDrawHeartListener = addDrawHeartListener;
        return this;
    }

    /**
     * 绑定预览的SurfaceView
     */
    public void init() {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        surfaceHolder = surfaceView != null ? surfaceView.getHolder() : null;
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(this);
        }
    }

    /**
     * 闪光灯常亮或关闭，相机已打开时立即生效
     */
    public CameraHeartManager setLED(boolean isLED) {
        this.isLED = isLED;
        if (camera != null) {
            applyLED();
        }
        return this;
    }

    /**
     * 打开后置摄像头并开始预览
     */
    public void start() {
        isStarted = true;
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                Log.e(TAG, "open camera failed", e);
                camera = null;
            }
            if (camera == null) {
                return;
            }
            try {
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = smallestPreviewSize(parameters);
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "set preview size failed", e);
            }
            applyLED();
        }
        isFingerDown = false;
        redMean = -1;
        heartRateVal = BASE_VALUE;
        if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            startPreview();
        }
    }

    /**
     * 停止预览并释放摄像头
     */
    public void stop() {
        isStarted = false;
        isFingerDown = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 当前的心率波形值
     */
    public String getHeartRateVal() {
        return String.valueOf(heartRateVal);
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    private void applyLED() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = isLED ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "set flash failed", e);
        }
    }

    /**
     * Fewer pixels are enough for an average and keep the per-frame work small.
     */
    private static Camera.Size smallestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size result = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (result == null || size.width * size.height < result.width * result.height) {
                    result = size;
                }
            }
        }
        return result;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data == null || cam == null) {
            return;
        }
        Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        int width = size.width;
        int height = size.height;
        if (data.length < width * height * 3 / 2) {
            return;
        }
        int redAvg = ImageProcessing.decodeYUV420SPtoRedAvg(data, width, height);
        int lumaAvg = lumaAverage(data, width, height);
        // A fingertip over the lens turns the picture red: red well above the overall brightness.
        boolean finger = redAvg > 40 && redAvg > lumaAvg * 3 / 2;

        if (finger != isFingerDown) {
            isFingerDown = finger;
            redMean = -1;
            if (addDrawHeartListener != null) {
                if (finger) {
                    addDrawHeartListener.onDown();
                } else {
                    addDrawHeartListener.onUp();
                }
            }
        }
        if (!finger) {
            heartRateVal = BASE_VALUE;
            return;
        }
        // Running mean over roughly the last 20 frames; the pulse is the deviation from it. The
        // sign is flipped because more blood in the fingertip lets less red light through.
        redMean = redMean < 0 ? redAvg : redMean * 0.95f + redAvg * 0.05f;
        int swing = Math.round((redMean - redAvg) * GAIN);
        heartRateVal = BASE_VALUE + Math.max(-MAX_SWING, Math.min(MAX_SWING, swing));
        if (addDrawHeartListener != null) {
            addDrawHeartListener.onDraw();
        }
    }

    /**
     * Mean of the luma plane of an NV21 frame.
     */
    private static int lumaAverage(byte[] data, int width, int height) {
        int frameSize = width * height;
        long sum = 0;
        for (int i = 0; i < frameSize; i++) {
            sum += data[i] & 0xff;
        }
        return (int) (sum / frameSize);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isStarted) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /**
     * 心率检测的回调
     */
    public interface AddDrawHeartListener {
        /**
         * 每帧检测到手指时调用，此时可以取 getHeartRateVal
         */
        void onDraw();

        /**
         * 手指离开摄像头
         */
        void onUp();

        /**
         * 手指放到摄像头上
         */
        void onDown();
    }
}
