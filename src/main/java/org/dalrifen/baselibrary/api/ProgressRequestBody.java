/*
 * Wraps a request body (HttpImpl passes the multipart upload form) and reports upload progress:
 * every chunk the wrapped body writes is counted, and a ProgressModel with the bytes written so
 * far, the total length and a finished flag goes to the ProgressListener. Content type and length
 * are those of the wrapped body. The callbacks run on the thread that writes the request, an
 * OkHttp dispatcher thread for an enqueued call.
 */
package org.dalrifen.baselibrary.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.dalrifen.baselibrary.d.ProgressModel;
import org.dalrifen.baselibrary.i.ProgressListener;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counting sink per write, so a retried request counts from 0 again.
        final long contentLength = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                if (progressListener != null) {
                    // contentLength is -1 when the wrapped body does not know its length; the
                    // upload then counts as finished only when the whole body has been written.
                    progressListener.progress(new ProgressModel(bytesWritten, contentLength,
                            contentLength != -1 && bytesWritten >= contentLength));
                }
            }
        });
        requestBody.writeTo(countingSink);
        countingSink.flush();
    }
}
