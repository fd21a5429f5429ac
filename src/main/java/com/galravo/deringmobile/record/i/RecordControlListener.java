/*
 * Callbacks for the recording screen: page changes, load, cut and finish events, the cut file
 * path, the current card number, and the outcome of a submitted task.
 */
package com.galravo.deringmobile.record.i;

public interface RecordControlListener {
    /**
     * 当前的页面
     */
    void onCurrentPage(PageMode pageMode);


    /**
     * 录音加载完毕的通知
     */
    void onLoadRecord();

    /**
     * 剪切录音
     */
    void onCutRecord();

    /**
     * 切割的文件地址
     */
    void onCutFinish(String path);



    /**
     * 完成录音
     */
    void onFinishRecord();

    /**
     * 当前的卡片编号
     */
    void onCurrentCardNo(String cardNo);

    void onSubmit(String task_id, Boolean success);
}
