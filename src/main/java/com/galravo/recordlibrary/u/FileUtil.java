/*
 * Cuts a WAV recording. The file is read with CheapWAV, an empty timestamped output file is
 * created in a cut_files folder under the save directory, and CheapWAV writes the start-to-end
 * range into it. The outcome is logged and then passed to the caller's CallBack.
 */
package com.galravo.recordlibrary.u;

import android.content.Context;

import com.galravo.recordlibrary.f.cheap.CheapWAV;
import com.galravo.recordlibrary.i.CallBack;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * 剪切wav数据
     * @param context
     * @param file
     * @param start
     * @param end
     * @param callBack
     */
    public static void cutWAVRecordFile(Context context, File file, int start, int end, CallBack<String> callBack) {
        // start and end go to WriteFile unchanged, so their unit is whatever CheapWAV expects.
        try {
            CheapWAV cw = new CheapWAV();
            cw.ReadFile(file);
            LogUtil.LOG_V("[WriteFile]->numFrames = " + cw.getNumFrames());
            String saveDir = SdcardUtil.getSaveDir(context);
            // The resulting path has the form <saveDir>/cut_files/cut_<currentTimeMillis>.wav.
            saveDir += File.separator + "cut_files";
            File fileDir = new File(saveDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File newFile = new File(fileDir.getAbsolutePath(), "cut_" + System.currentTimeMillis() + ".wav");
            newFile.createNewFile();
            cw.WriteFile(newFile, start, end, new CallBack<String>() {
                @Override
                public void success(String url) {
                    LogUtil.LOG_V("[WriteFile]->success = " + url);
                    // callBack may be null; the result is then only logged.
                    if (callBack != null) {
                        callBack.success(url);
                    }
                }

                @Override
                public void error(String message) {
                    LogUtil.LOG_V("[WriteFile]->error = " + message);
                    if (callBack != null) {
                        callBack.error(message);
                    }
                }
            });

        } catch (IOException e) {
            // An IOException while reading the source or creating the file is printed and
            // passed to callBack as an error.
            e.printStackTrace();
            if (callBack != null) {
                callBack.error(e.getMessage());
            }
        }
    }
}
