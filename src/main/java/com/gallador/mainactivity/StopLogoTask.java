package com.gallador.mainactivity;

import android.view.ViewGroup;

class StopLogoTask implements Runnable
{
	final MainActivity activity;
	
	StopLogoTask(MainActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void run()
	{
        // Set first so a StartLogoTask that runs later does not add the layer back.
        activity.hideLoading = true;
        // A second stop finds the layer already gone.
        if (activity.rootLayout == null)
        {
            return;
        }
        activity.rootLayout.clearAnimation();
        // The layer has no parent yet while the logo video still plays.
        ViewGroup parent = (ViewGroup) activity.rootLayout.getParent();
        if (parent != null)
        {
            parent.removeView(activity.rootLayout);
        }
        activity.rootLayout = null;
	}
}
