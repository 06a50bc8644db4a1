// Stand-in for DataEye's analytics SDK, which can't be had here: each report goes to the log.
package com.dataeye;

import android.util.Log;
import java.util.Arrays;

public class DCAccount
{
    public static void login(String accountId)
    {
        Log.i("DCAccount", "login " + Arrays.asList(accountId));
    }
}
