/*
 * Receives OssService outcomes: uploaded URL, error text, or a 0–100 percentage.
 */
package org.dalrifen.baselibrary.oss;

public interface ProgressCallback {
    void onSuccess(String filename);

    void onError(String error);

    void onProgressCallback(double progress);
}
