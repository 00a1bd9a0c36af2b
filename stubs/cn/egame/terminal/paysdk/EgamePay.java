// Stand-in for China Telecom's billing SDK: logs each request and answers payFailed
// unless a test's own call sets paid, then paySuccess.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    private static final String TAG = "EgamePay";
    public static boolean paid = false;

    public static void init(Activity activity) {
        Log.i(TAG, "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "pay " + params);
        if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payFailed(params, -1);
        }
    }
}
