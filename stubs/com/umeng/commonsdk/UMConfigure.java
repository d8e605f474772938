/*
 * Stand-in for the analytics SDK's configuration (com.umeng.commonsdk), which no registry serves.
 * Analytics is not rebuilt: it takes the call and does nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
