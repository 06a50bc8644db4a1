// Stand-in for DataEye's analytics SDK, which can't be had here: each report goes to the log.
package com.dataeye;

import android.util.Log;
import java.util.Arrays;

public class DCTask
{
    public static void begin(String taskId, int level)
    {
        Log.i("DCTask", "begin " + Arrays.asList(taskId, level));
    }

    public static void complete(String taskId)
    {
        Log.i("DCTask", "complete " + Arrays.asList(taskId));
    }

    public static void fail(String taskId, String reason)
    {
        Log.i("DCTask", "fail " + Arrays.asList(taskId, reason));
    }
}
