/*
 * Builds the logo video on the UI thread. It creates a VideoView with MainActivity.m_Activity as
 * its listener, points it at a packaged resource, wraps it in a centred white LinearLayout added
 * full-screen, and starts playback. MainActivity.onPrepared then resizes the video, and
 * onCompletion removes the wrapper.
 */
package com.gallador.mainactivity;

import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.ideaworks3d.marmalade.ResourceUtility;

class VideoSetupTask implements Runnable
{
	final MainActivity activity;
	
	VideoSetupTask(MainActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void run()
	{
		activity.m_videoView = new VideoView(LoaderActivity.m_Activity);
        activity.m_videoView.setOnCompletionListener(MainActivity.m_Activity);
        activity.m_videoView.setOnPreparedListener(MainActivity.m_Activity);
        // An android.resource URI of the form package/id resolves the numeric resource id inside
        // this app's package.
        activity.m_videoView.setVideoURI(
        		Uri.parse("android.resource://"
        				+ activity.getPackageName()
        				+ "/" + ResourceUtility.getResId("drawable", "logo")));

        LinearLayout wrapper = new LinearLayout(MainActivity.m_Activity);
        wrapper.setGravity(Gravity.CENTER);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setBackgroundColor(Color.WHITE);
        wrapper.addView(activity.m_videoView);

        LoaderActivity.m_Activity.addContentView(wrapper, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Places the video surface above the window so it shows over the activity's other content.
        activity.m_videoView.setZOrderOnTop(true);
        activity.m_videoView.requestFocus();
        // Playback begins once the media is prepared, and onPrepared also calls start after the
        // video has been resized.
        activity.m_videoView.start();
	}
}
