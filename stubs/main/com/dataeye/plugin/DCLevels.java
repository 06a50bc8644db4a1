// Stand-in for DataEye's analytics SDK, which can't be had here: each report goes to the log.
package com.dataeye.plugin;

import android.util.Log;
import java.util.Arrays;

public class DCLevels
{
    public static void begin(String levelId)
    {
        Log.i("DCLevels", "begin " + Arrays.asList(levelId));
    }

    public static void complete(String levelId)
    {
        Log.i("DCLevels", "complete " + Arrays.asList(levelId));
    }

    public static void fail(String levelId, String reason)
    {
        Log.i("DCLevels", "fail " + Arrays.asList(levelId, reason));
    }
}
