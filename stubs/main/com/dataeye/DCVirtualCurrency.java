// Stand-in for DataEye's analytics SDK, which can't be had here: each report goes to the log.
package com.dataeye;

import android.util.Log;
import java.util.Arrays;

public class DCVirtualCurrency
{
    public static void paymentSuccess(String orderId, int amount, String currencyType, String paymentType)
    {
        Log.i("DCVirtualCurrency", "paymentSuccess " + Arrays.asList(orderId, amount, currencyType, paymentType));
    }
}
