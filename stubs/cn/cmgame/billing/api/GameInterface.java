// Stand-in for China Mobile's billing SDK: logs each request and answers unpaid
// (result 2) unless a test's own call sets paid, then 1.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
    private static final String TAG = "GameInterface";
    public static boolean paid = false;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public static void initializeApp(Activity activity) {
        Log.i(TAG, "initializeApp");
    }

    public static void doBilling(Context context, boolean useSms, boolean repeated,
            String billingIndex, String cpParam, IPayCallback callback) {
        Log.i(TAG, "doBilling " + billingIndex);
        callback.onResult(paid ? 1 : 2, billingIndex, null);
    }
}
