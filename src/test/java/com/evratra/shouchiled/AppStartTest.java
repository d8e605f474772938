/*
 * Checks ApiClient against a local HTTP server bound to the port of the app's server_url. The
 * request must reach it with the expected User-Agent, and the server's body must come back to
 * onSuccess unchanged.
 */
package com.evratra.shouchiled;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.evratra.shouchiled.bapplication.MyBApplication;
import com.evratra.shouchiled.recorder.ApiClient;
import com.evratra.shouchiled.recorder.ResponseCallback;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void requestCarriesTheCommonHeaderToTheServerAddress() throws Exception {
        MyBApplication app = MyBApplication.getInstance();
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        AtomicReference<String> userAgent = new AtomicReference<>();
        AtomicReference<String> answer = new AtomicReference<>();
        HttpServer listener = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        listener.createContext("/", exchange -> {
            userAgent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = "{\"code\":1}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        listener.start();
        try {
            ApiClient.request("ping.ashx", new HashMap<>(), new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    answer.set(response);
                }
            });
            // onSuccess is posted to the main looper, so the answer appears only after the test
            // waits for it.
            Screens.waitFor(() -> answer.get() != null);
        } finally {
            // The server is stopped in finally so the port is freed even when the wait fails.
            listener.stop(0);
        }
        assertEquals("android_cxr", userAgent.get());
        assertEquals("{\"code\":1}", answer.get());
    }
}
