// Stand-in for China Unicom's billing SDK: logs each request and answers failed
// (result 2) unless a test's own call sets paid, then 1.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    private static final String TAG = "Unipay";
    private static final Utils INSTANCE = new Utils();
    public static boolean paid = false;

    public interface UnipayPayResultListener {
        void PayResult(String pkey, int resultcod, int type, String remarks);
    }

    public static Utils getInstances() {
        return INSTANCE;
    }

    public void pay(Context context, String payCode, UnipayPayResultListener listener) {
        Log.i(TAG, "pay " + payCode);
        listener.PayResult(payCode, paid ? 1 : 2, 0, null);
    }
}
