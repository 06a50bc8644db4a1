/*
 * MainActivity.onCompletion posts this runnable to the UI thread, where it attaches the
 * already-animated rootLayout over the current content at full size.
 */
package com.gallador.mainactivity;

import android.util.Log;
import android.view.ViewGroup;

import com.ideaworks3d.marmalade.LoaderActivity;

/**
 * Adds the picture layer full-screen.
 */
class StartLogoTask implements Runnable
{
	final MainActivity activity;
	
	StartLogoTask(MainActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void run()
	{
        // The flag is read when the task runs, not when it is posted, so setting hideLoading
        // before the task runs stops the layer from being attached.
        if (!activity.hideLoading)
        {
            Log.d("MAIN_ACTIVITY", "m_UiThreadStartLogo: run");
            LoaderActivity.m_Activity.addContentView(activity.rootLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
	}
}
