// Stand-in for the TalkingData game analytics SDK's charge reports: logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {
        Log.i(TalkingDataGA.TAG, "charge request " + orderId + " " + iapId + " " + currencyAmount
                + " " + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "charge success " + orderId);
    }
}
