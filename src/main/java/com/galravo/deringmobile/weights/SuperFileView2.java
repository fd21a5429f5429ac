/*
 * The document view of ShowPDFAndPPTFileActivity (PDF, PPT, Word, Excel files). Stand-in: the real
 * one renders the file with Tencent X5's file reader (TBS), and there is no X5 core here (the
 * com.tencent.smtt stand-in never loads one). So this view renders nothing: displayFile shows a
 * plain message that the file can't be shown here, with its name and where it is kept. The
 * callers' contract stays: show() asks the OnGetFilePathListener for the file, the listener then
 * calls displayFile(File) (right away or after a download), and onStopDisplay() ends the display.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

import java.io.File;

/**
 * 文件预览（PDF、PPT等）
 */
public class SuperFileView2 extends FrameLayout {

    private TextView tvMessage;
    private OnGetFilePathListener mOnGetFilePathListener;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextColor(Color.DKGRAY);
        tvMessage.setTextSize(15);
        int padding = Util.dpToPx(20);
        tvMessage.setPadding(padding, padding, padding, padding);
        tvMessage.setText("文件加载中...");
        addView(tvMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.mOnGetFilePathListener = listener;
    }

    /**
     * 开始显示：向监听者要文件
     */
    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    /**
     * 显示文件：本机没有文件浏览内核，只提示无法预览
     */
    public void displayFile(File file) {
        if (file == null || !file.exists()) {
            LogUtil.LOG_V("[SuperFileView2]->文件不存在");
            tvMessage.setText("文件不存在，无法打开！");
            return;
        }
        LogUtil.LOG_V("[SuperFileView2]->displayFile " + file.getAbsolutePath());
        tvMessage.setText("本机没有文件浏览内核，无法在此预览该文件。\n\n" + file.getName()
                + "\n\n文件已保存，可在文件管理中打开。");
    }

    /**
     * 结束显示
     */
    public void onStopDisplay() {
        tvMessage.setText("");
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }
}
