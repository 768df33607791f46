/*
 * Checks against a mock server that only requests with a progress header reach a listener, and
 * that the header value is the listener's id.
 */
package pl.prilarel.retrofit_progress;

import okhttp3.*;
import okhttp3.mockwebserver.*;
import org.junit.*;

public class ProgressInterceptorTest {

    @Test
    public void reportsProgress() throws Exception {
        StringBuilder heard = new StringBuilder();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor(id -> (b, t) -> heard.append(id + b + t))).build();
        MockWebServer server = new MockWebServer();
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody("abc"));
        Request.Builder call = new Request.Builder().url(server.url("/"));
        client.newCall(call.build()).execute();
        client.newCall(call.header("X-DProgress", "d").build()).execute().body().string();
        // The shared builder still carries X-DProgress here, but this response body is never read,
        // so only u33 is added.
        client.newCall(call.header("X-UProgress", "u").put(RequestBody.create(new byte[3])).build()).execute();
        Assert.assertEquals("d33u33", heard.toString());
    }
}
