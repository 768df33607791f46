/*
 * Tags requests by header for progress reporting: an upload id wraps the outgoing request body,
 * and a download id wraps the returned response body, each with the pool's listener for that id.
 */
package pl.prilarel.retrofit_progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressInterceptor implements Interceptor {

    private final ProgressListenerPool pool;

    public ProgressInterceptor(ProgressListenerPool pool) {
        this.pool = pool;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Upload is checked first, so a request with both headers is tracked only for upload and
        // still sends X-DProgress.
        if (originalRequest.header("X-UProgress") != null) {
            String id = originalRequest.header("X-UProgress");
            // The marker header is removed so it never reaches the server, and the method is kept
            // with the wrapped body.
            return chain.proceed(originalRequest.newBuilder()
                    .headers(originalRequest.headers().newBuilder()
                            .removeAll("X-UProgress")
                            .build())
                    .method(originalRequest.method(),
                            new ProgressRequestBody(originalRequest.body(), pool.getListener(id)))
                    .build());
        }

        if (originalRequest.header("X-DProgress") != null) {
            String id = originalRequest.header("X-DProgress");
            Response originalResponse = chain.proceed(originalRequest.newBuilder()
                    .headers(originalRequest.headers().newBuilder()
                            .removeAll("X-DProgress")
                            .build())
                    .build());
            // Only the body is replaced, so the server's status and headers pass through.
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), pool.getListener(id)))
                    .build();
        }

        // Requests with neither header are forwarded untouched.
        return chain.proceed(originalRequest);
    }
}
