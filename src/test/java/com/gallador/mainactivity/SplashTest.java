/*
 * Checks the splash sequence. On launch a logo video plays in a white wrapper that fills the
 * content view, while the loading layer, rootLayout with its ViewFlipper, is built but left
 * unattached; when the video completes, the loading layer replaces the wrapper and starts
 * flipping, and destroySplashScreen removes whatever is shown. Video completion is driven by hand
 * through the listener the activity registered, so each test chooses whether the splash closes
 * before or after it. Lifecycle calls are also checked to reach the video and both analytics
 * agents.
 */
package com.gallador.mainactivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.telrovik.bubbleblaze.mm.Main;
import com.telrovik.bubbleblaze.mm.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
    private ActivityController<Main> controller;
    /**
     * Main is assignable to MainActivity, and the tests read m_videoView, rootLayout and
     * hasLogoFinished through this type.
     */
    private MainActivity main;
    private VideoView video;

    @Before
    public void launch()
    {
        controller = Robolectric.buildActivity(Main.class).create().start().resume();
        main = controller.get();
        video = main.m_videoView;
    }

    private ViewGroup content()
    {
        // The frame that holds the views the activity sets as its content.
        return main.findViewById(android.R.id.content);
    }

    private static List<String> logs(String tag)
    {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    private void completeVideo()
    {
        // Calls the activity's own completion listener, as the end of playback would; the new
        // MediaPlayer serves only as the argument.
        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
    }

    @Test
    public void launchPlaysLogoInWhiteWrapperAndPreparesLoadingLayer()
    {
        ViewGroup wrapper = (ViewGroup) video.getParent();
        assertSame(wrapper, content().getChildAt(0));
        assertEquals(Color.WHITE, ((ColorDrawable) wrapper.getBackground()).getColor());
        // The video source is a resource URI made of the package name and the logo's resource id.
        assertEquals("android.resource://com.telrovik.bubbleblaze.mm/" + R.drawable.logo,
                shadowOf(video).getVideoURIString());
        // Started, then resumed with the activity.
        assertEquals(ShadowVideoView.START, shadowOf(video).getPrevVideoState());

        assertEquals(5, ((ViewFlipper) main.rootLayout.findViewById(R.id.flipper)).getChildCount());
        // A null parent shows the loading layer is not yet on screen.
        assertNull(main.rootLayout.getParent());
        // Analytics setup is expected to set report mode 2 before the first resume is reported.
        assertEquals(List.of("setReportMode [2]", "onResume [" + main + "]"), logs("DCAgent"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-mdpi")
    public void preparedVideoIsScaledToCoverTheScreen()
    {
        MediaPlayer player = new MediaPlayer();
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 640);
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 480);
        // A 640 x 480 video must grow by the larger of 1280 / 640 = 2 and 720 / 480 = 1.5 to cover
        // the screen, giving 1280 x 960 with the height running past the screen.
        shadowOf(video).getOnPreparedListener().onPrepared(player);

        assertEquals(1280, video.getLayoutParams().width);
        assertEquals(960, video.getLayoutParams().height);
    }

    @Test
    public void completedVideoGivesWayToLoadingLayer()
    {
        completeVideo();

        assertTrue(main.hasLogoFinished());
        assertEquals(1, content().getChildCount());
        assertSame(main.rootLayout, content().getChildAt(0));
        ViewFlipper flipper = main.rootLayout.findViewById(R.id.flipper);
        assertEquals(5, flipper.getChildCount());
        assertTrue(flipper.isFlipping());
        // The flip interval has no getter, so the private field is read by reflection; 4000 ms is
        // expected.
        assertEquals(4000, (int) ReflectionHelpers.getField(flipper, "mFlipInterval"));
        assertNotNull(main.rootLayout.findViewById(R.id.zz).getAnimation());
    }

    @Test
    public void destroySplashScreenRemovesLoadingLayer()
    {
        completeVideo();
        main.destroySplashScreen();

        assertEquals(0, content().getChildCount());
    }

    @Test
    public void destroySplashScreenTwiceIsHarmless()
    {
        completeVideo();
        main.destroySplashScreen();
        // A second call must not fail and leaves the content empty.
        main.destroySplashScreen();

        assertEquals(0, content().getChildCount());
    }

    @Test
    public void splashClosedBeforeVideoEndsNeverShowsLoadingLayer()
    {
        // Closing the splash first must keep the loading layer from ever attaching, though
        // completion still marks the logo finished.
        main.destroySplashScreen();
        completeVideo();

        assertTrue(main.hasLogoFinished());
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void pauseAndResumeReachVideoAndAnalytics()
    {
        // Pausing and resuming the activity are expected to pause and resume the video and to
        // report each step to MobileAgent.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.RESUME, shadowOf(video).getCurrentVideoState());
        String self = " [" + main + "]";
        assertEquals(List.of("onResume" + self, "onPause" + self, "onResume" + self), logs("MobileAgent"));

        // After the logo ends the activity keeps reporting pauses and resumes to DCAgent; onExit
        // is expected to report an exit, and the final pause, stop and destroy to report a pause
        // and then a second exit.
        completeVideo();
        controller.pause().resume();
        main.onExit();
        controller.pause().stop().destroy();
        assertEquals(List.of("setReportMode [2]", "onResume" + self, "onPause" + self, "onResume" + self,
                "onPause" + self, "onResume" + self, "onKillProcessOrExit", "onPause" + self, "onKillProcessOrExit"),
                logs("DCAgent"));
    }
}
