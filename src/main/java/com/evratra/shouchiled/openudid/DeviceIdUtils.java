/*
 * Gives each install one stable id, stored under device_id in the default preferences.
 */
package com.evratra.shouchiled.openudid;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evratra.shouchiled.bapplication.MyBApplication;

import java.util.UUID;

public class DeviceIdUtils {

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device's id: made once at random and kept in the app's preferences.
     */
    public static synchronized String getDeviceId() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyBApplication.getInstance());
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        // The first call creates a random UUID written as 32 hex digits without dashes. commit
        // writes it synchronously, and the method lock keeps two first calls from storing
        // different ids.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }
}
