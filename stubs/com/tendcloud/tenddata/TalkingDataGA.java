// Stand-in for the TalkingData game analytics SDK: logs what it is given.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    /**
     * Only logs here; the real SDK starts collecting and sending analytics.
     */
    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init " + appId + " channel " + channelId);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }
}
