// Stand-in for DataEye's analytics SDK, which can't be had here: each report goes to the log.
package com.dataeye;

import android.util.Log;
import java.util.Arrays;

public class DCCoin
{
    public static void gain(String reason, String coinType, int gain, int total)
    {
        Log.i("DCCoin", "gain " + Arrays.asList(reason, coinType, gain, total));
    }

    public static void lost(String reason, String coinType, int lost, int total)
    {
        Log.i("DCCoin", "lost " + Arrays.asList(reason, coinType, lost, total));
    }
}
