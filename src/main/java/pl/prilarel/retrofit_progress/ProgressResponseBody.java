/*
 * Wraps a response body so that reading it reports download progress; the one buffered source
 * built in the constructor counts bytes as they pass through.
 */
package pl.prilarel.retrofit_progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

final class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final BufferedSource source;

    ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        source = Okio.buffer(new ForwardingSource(body.source()) {
            // Running total across every read of this body's single source.
            private long bytes;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long count = super.read(sink, byteCount);
                // The end of the stream returns -1 and is not reported; the total passed is the
                // wrapped body's content length, which can be -1 when unknown.
                if (count != -1) {
                    listener.onProgress(bytes += count, body.contentLength());
                }
                return count;
            }
        });
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return source;
    }
}
