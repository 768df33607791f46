/*
 * Wraps a request body so that an upload reports progress: the wrapped body is first written fully
 * into memory, so the total is known, and then copied to the real sink in chunks, with a callback
 * after each one.
 */
package pl.prilarel.retrofit_progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;

final class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressListener listener;

    ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        long total = buffer.size();
        // Chunks are at most 8192 bytes, so 20000 bytes report 8192, 16384 and then 20000; an
        // empty body reports nothing.
        while (!buffer.exhausted()) {
            sink.write(buffer, Math.min(8192, buffer.size()));
            listener.onProgress(total - buffer.size(), total);
        }
    }
}
