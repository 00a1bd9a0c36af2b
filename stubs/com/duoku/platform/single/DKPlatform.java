// Stand-in for the platform SDK: init answers function_code 5001 (init done),
// bdgameInit and bdgameExit call back at once, and each call is logged.
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {
    private static final String TAG = "DKPlatform";
    private static final DKPlatform INSTANCE = new DKPlatform();

    public static DKPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean landscape, DKPlatformSettings.SdkMode mode,
            Object appInfo, Object sdkConfig, IDKSDKCallBack callback) {
        Log.i(TAG, "init " + mode);
        // Calls back at once with a fixed response whatever the arguments, where the real SDK
        // initializes itself first.
        callback.onResponse("{\"function_code\":5001}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
        Log.i(TAG, "bdgameInit");
        callback.onResponse("{}");
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
        Log.i(TAG, "bdgameExit");
        callback.onResponse("{}");
    }

    public void resumeBaiduMobileStatistic(Context context) {
        Log.i(TAG, "resumeBaiduMobileStatistic");
    }
}
