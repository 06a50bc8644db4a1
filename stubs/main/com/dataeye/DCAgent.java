// Stand-in for DataEye's analytics SDK, which can't be had here: each report goes to the log.
package com.dataeye;

import android.content.Context;
import android.util.Log;
import java.util.Arrays;

public class DCAgent
{
    public static void setReportMode(int mode)
    {
        Log.i("DCAgent", "setReportMode " + Arrays.asList(mode));
    }

    public static void onPause(Context context)
    {
        Log.i("DCAgent", "onPause " + Arrays.asList(context));
    }

    public static void onResume(Context context)
    {
        Log.i("DCAgent", "onResume " + Arrays.asList(context));
    }

    public static void onKillProcessOrExit()
    {
        Log.i("DCAgent", "onKillProcessOrExit");
    }
}
