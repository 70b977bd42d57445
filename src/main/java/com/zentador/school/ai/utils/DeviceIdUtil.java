package com.zentador.school.ai.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * A stable id for this device, sent on registration, device upload and complaints.
 */
public class DeviceIdUtil {

    private static final String SP_DEVICE_UUID = "sp_device_uuid";
    // The ANDROID_ID that many Android 2.2 devices share.
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * ANDROID_ID when the system has a usable one; otherwise a random UUID made once and kept
     * in the key-value store, so the id does not change between starts.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (ValueUtils.isStrNotEmpty(androidId) && !SHARED_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        String uuid = SPTool.getInstance().get(SP_DEVICE_UUID, "");
        if (ValueUtils.isStrEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            SPTool.getInstance().set(SP_DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
