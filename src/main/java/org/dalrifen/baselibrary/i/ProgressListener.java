/*
 * Callback that receives ProgressModel snapshots while a transfer runs.
 */
package org.dalrifen.baselibrary.i;

import org.dalrifen.baselibrary.d.ProgressModel;

public interface ProgressListener {
    //接口,可以自己定义回调方法
    public void progress(ProgressModel progressModel);
}
