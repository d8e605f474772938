/*
 * ApiClient.request calls onStart before the request runs, and subclasses have to implement only
 * onSuccess.
 */
package com.evratra.shouchiled.recorder;

import b.d.a.k.c.d;

/**
 * Answer of one ApiClient request, on the main thread. An empty body means no answer came.
 */
public abstract class ResponseCallback {

    public void onStart(d request) {
    }

    public abstract void onSuccess(String response);
}
