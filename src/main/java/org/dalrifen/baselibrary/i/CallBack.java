package org.dalrifen.baselibrary.i;

import org.dalrifen.baselibrary.d.ProgressModel;

/**
 * CallBack
 */
public abstract class CallBack<T> {
    /**
     * 成功回调
     *
     * @param result
     */
    public abstract void success(T result);

    /**
     * 失败回调
     */
    public abstract void error(int code, String reason);

    /**
     * 进度回调
     */
    public void onProgress(ProgressModel progressModel) {

    }
}
