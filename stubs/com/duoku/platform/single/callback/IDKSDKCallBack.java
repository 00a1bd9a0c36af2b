// Stand-in for the platform SDK's callback.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String response);
}
