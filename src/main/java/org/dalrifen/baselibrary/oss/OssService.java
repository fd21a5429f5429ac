/*
 * Uploads one local file to an OSS bucket with STS temporary credentials and reports progress,
 * success and failure through a ProgressCallback. The constructor builds the client from the
 * OssBean. setProgressCallback should be called before start(), which builds a put request and
 * hands it to the SDK's asynchronous upload. Success and error reports are posted to the main
 * looper, while progress arrives on whatever thread the SDK calls back on. cancel() and
 * waitUntilFinished() act on the task from the most recent start().
 */
package org.dalrifen.baselibrary.oss;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.dalrifen.baselibrary.u.LogUtil;

public class OssService {
    private Context context;
    private OSS oss;
    /**
     * Only the task from the latest start() is kept, so earlier uploads can no longer be cancelled
     * or awaited through this object.
     */
    private OSSAsyncTask task;
    /**
     * Read at the moment each event fires, so replacing or clearing it during an upload changes
     * who receives later events.
     */
    private ProgressCallback progressCallback;
    private OssBean ossBean;

    public OssService(Context context, OssBean bean) {
        this.context = context;
        this.ossBean = bean;
        // When the bean is null, the client is left unset and a short toast is shown instead of
        // throwing.
        initOSSClient();
    }

    private void initOSSClient() {
        if (ossBean == null) {
            Toast.makeText(context, "ossBean对象不能为空！！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The credential strings are handed over here, so changing the bean's fields afterwards
        // does not affect this client.
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(
                        ossBean.accessKeyId,
                        ossBean.accessKeySecret,
                        ossBean.securityToken);
        // 15-second connect and socket timeouts, at most 8 concurrent requests, and up to 2
        // retries after a failed attempt.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(8);
        configuration.setMaxErrorRetry(2);
        oss = new OSSClient(context, OssConstant.endpoint, credentialProvider, configuration);
    }

    /**
     * Needs a non-empty object key and local path: a missing key is only logged, while a missing
     * path is reported through onError. Each call starts a new upload and replaces the kept task.
     */
    public void start() {
        if (ossBean == null || oss == null) {
            return;
        }
        final String ossFileName = ossBean.ossFileUploadUrl;
        String localFilePath = ossBean.localFilePath;
        if (ossFileName == null || ossFileName.equals("")) {
            LogUtil.LOG_V("文件名不能为空");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(OssConstant.bucketName, ossFileName, localFilePath);

        if (localFilePath == null || localFilePath.equals("")) {
            if (progressCallback != null) {
                progressCallback.onError("请选择图片....");
            }
            return;
        }
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.LOG_V("currentSize: " + currentSize + " totalSize: " + totalSize);
                // Percentage as a double from 0 to 100, e.g. 512 of 2048 bytes gives 0.25 * 100 =
                // 25.0.
                double result = currentSize * 1.0 / totalSize * 100;
                // Called directly on the SDK's callback thread, not posted to the main looper as
                // success and error are.
                if (progressCallback != null) {
                    progressCallback.onProgressCallback(result);
                }
            }
        });
        // The key is passed along so the success report can build the file's URL from it.
        uploadOSSAsyncTask(put, ossFileName);
    }

    private void uploadOSSAsyncTask(final PutObjectRequest putObjectRequest, final String filename) {
        // asyncPutObject returns at once and the completion callback runs later, so both outcomes
        // are posted to the main looper before progressCallback is touched.
        task = oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.LOG_V("UploadSuccess");
                runOnMainUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressCallback != null) {
                            // Reports the URL as imgHead followed by the object key, e.g. key
                            // "a/b.jpg" gives imgHead + "a/b.jpg".
                            progressCallback.onSuccess(OssConstant.imgHead + filename);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtil.LOG_V("UploadFailure");
                uploadFailure(request, clientExcepion, serviceException);

            }
        });
    }

    /**
     * Both exceptions can be non-null at once, and then onError fires twice: first with the
     * client-side text, then with the server's error code, request id, host id and raw message.
     */
    private void uploadFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
        runOnMainUiThread(new Runnable() {
            @Override
            public void run() {
                if (clientExcepion != null) {
                    LogUtil.LOG_V("UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                            "  *例如，当网络不可用时，这个异常将被抛出");
                    clientExcepion.printStackTrace();
                    if (progressCallback != null) {
                        progressCallback.onError("UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                                "  *例如，当网络不可用时，这个异常将被抛出");
                    }
                }
                if (serviceException != null) {
                    if (progressCallback != null) {
                        // Each label and its value are joined with no separator between the parts.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("UploadFailure：表示在OSS服务端发生错误");
                        buffer.append("ErrorCode" + serviceException.getErrorCode());
                        buffer.append("RequestId" + serviceException.getRequestId());
                        buffer.append("HostId" + serviceException.getHostId());
                        buffer.append("RawMessage" + serviceException.getRawMessage());
                        progressCallback.onError(buffer.toString());
                    }
                }
            }
        });
    }

    /**
     * Does nothing before start() or when the task is already cancelled.
     */
    public void cancel() {
        if (task != null) {
            if (!task.isCanceled()) {
                task.cancel();
            }
        }
    }

    /**
     * Blocks the calling thread until the upload ends. Called on the main thread, it also holds
     * back the posted success and error reports until it returns.
     */
    public void waitUntilFinished() {
        if (task != null) {
            if (!task.isCompleted()) {
                task.waitUntilFinished();
            }
        }
    }

    /**
     * Returns this, so it can be chained between the constructor and start().
     */
    public OssService setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        return this;
    }

    /**
     * Creates a new Handler on the context's main looper for each call. The runnable runs only
     * after the main thread finishes its current work, even when this is called from the main
     * thread.
     */
    public void runOnMainUiThread(Runnable runnable) {
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(runnable);
    }
}
