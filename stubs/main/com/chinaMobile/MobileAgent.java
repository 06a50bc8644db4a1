// Stand-in for China Mobile's statistics SDK, which can't be had here: each report goes to the log.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;
import java.util.Arrays;

public class MobileAgent
{
    public static void onPause(Context context)
    {
        Log.i("MobileAgent", "onPause " + Arrays.asList(context));
    }

    public static void onResume(Context context)
    {
        Log.i("MobileAgent", "onResume " + Arrays.asList(context));
    }
}
