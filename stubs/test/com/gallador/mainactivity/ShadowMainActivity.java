// Stand-in for the game's native code behind MainActivity.appCallback, which the engine would load:
// each callback goes to the log. It extends ShadowActivity, as a shadow of an Activity must.
// Registered for every Robolectric run in robolectric.properties.
package com.gallador.mainactivity;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity
{
    @Implementation
    protected void appCallback(int callback, int param0, long param1, String param2)
    {
        Log.i("appCallback", callback + " " + param0 + " " + param1 + " " + param2);
    }
}
