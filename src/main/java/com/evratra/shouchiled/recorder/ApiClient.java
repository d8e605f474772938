/*
 * Builds the form that every server call carries and sends it off the main thread. commonParams
 * returns a new map each time, so callers can add their own fields to it. request runs one call
 * per new thread and hands the body back through the main looper.
 */
package com.evratra.shouchiled.recorder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import b.d.a.k.c.d;

import com.evratra.shouchiled.R;
import com.evratra.shouchiled.bapplication.MyBApplication;
import com.evratra.shouchiled.openudid.DeviceIdUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts forms to the app's server (R.string.server_url) through the HTTP client that
 * MyBApplication sets up.
 */
public class ApiClient {

    /**
     * The client fields that every request carries.
     */
    public static Map<String, String> commonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("clientid", "2");
        params.put("clientModel", Build.MODEL);
        params.put("clientBrand", Build.MANUFACTURER);
        params.put("imei", DeviceIdUtils.getDeviceId());
        return params;
    }

    /**
     * Posts params to the server address + path. The body reaches onSuccess on the main thread; it
     * is empty when no answer came after the retries.
     */
    public static void request(String path, Map<String, String> params, final ResponseCallback callback) {
        // path is appended to the server_url string as is, with no separator added.
        final d request = new d(MyBApplication.getInstance().getString(R.string.server_url) + path, params);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // onStart runs on the caller's thread, before the worker thread starts.
        callback.onStart(request);
        new Thread() {
            @Override
            public void run() {
                String body;
                try {
                    body = request.execute();
                } catch (IOException e) {
                    // An IOException turns into an empty body rather than a separate failure call,
                    // so callers must treat "" as no answer.
                    body = "";
                }
                final String response = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            }
        }.start();
    }
}
