/*
 * Stand-in for the HTTP library's global client, under the shrunk name the app uses (no registry
 * serves the library). It runs the requests on the served okhttp3 client given to n(), with the
 * common headers given to a(), and tries a request again up to o() times when the connection fails.
 */
package b.d.a;

import android.app.Application;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {

    private static final a_2 instance = new a_2();

    private OkHttpClient client = new OkHttpClient();
    private int retryCount;
    private final b.d.a.j.a_2 headers = new b.d.a.j.a_2();

    public static a_2 i() {
        return instance;
    }

    /** Takes the application; the requests here need nothing from it. */
    public void l(Application application) {
    }

    public void n(OkHttpClient client) {
        this.client = client;
    }

    public void o(int retryCount) {
        this.retryCount = retryCount;
    }

    public void a(b.d.a.j.a_2 commonHeaders) {
        headers.putAll(commonHeaders);
    }

    /** Runs the request; the body of a successful answer, or "" for an HTTP error. */
    public String execute(Request.Builder request) throws IOException {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        IOException failure = null;
        for (int i = 0; i <= retryCount; i++) {
            try (Response response = client.newCall(request.build()).execute()) {
                return response.isSuccessful() ? response.body().string() : "";
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
