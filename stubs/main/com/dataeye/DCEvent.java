// Stand-in for DataEye's analytics SDK, which can't be had here: each report goes to the log.
package com.dataeye;

import android.util.Log;
import java.util.Arrays;
import java.util.Map;

public class DCEvent
{
    public static void onEvent(String eventId)
    {
        Log.i("DCEvent", "onEvent " + Arrays.asList(eventId));
    }

    public static void onEvent(String eventId, Map attributes)
    {
        Log.i("DCEvent", "onEvent " + Arrays.asList(eventId, attributes));
    }
}
