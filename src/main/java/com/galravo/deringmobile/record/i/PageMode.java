/*
 * The three recording screen states: recording, cutting, and finished.
 */
package com.galravo.deringmobile.record.i;

/**
 * 定制铃声
 * <p>
 * 录音界面
 */
public enum PageMode {
    RECORDING,//录音中界面
    CUT_RECORD,//剪切录音界面
    RECORD_FINISH,
    ;
}
