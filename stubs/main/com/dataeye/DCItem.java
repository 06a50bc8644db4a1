// Stand-in for DataEye's analytics SDK, which can't be had here: each report goes to the log.
package com.dataeye;

import android.util.Log;
import java.util.Arrays;

public class DCItem
{
    public static void buy(String itemId, String itemType, int count, int cost, String currencyType, String consumePoint)
    {
        Log.i("DCItem", "buy " + Arrays.asList(itemId, itemType, count, cost, currencyType, consumePoint));
    }

    public static void buyInLevel(String itemId, String itemType, int count, int cost, String currencyType, String consumePoint, String levelId)
    {
        Log.i("DCItem", "buyInLevel " + Arrays.asList(itemId, itemType, count, cost, currencyType, consumePoint, levelId));
    }

    public static void consume(String itemId, String itemType, int count, String reason)
    {
        Log.i("DCItem", "consume " + Arrays.asList(itemId, itemType, count, reason));
    }

    public static void consumeInLevel(String itemId, String itemType, int count, String reason, String levelId)
    {
        Log.i("DCItem", "consumeInLevel " + Arrays.asList(itemId, itemType, count, reason, levelId));
    }
}
