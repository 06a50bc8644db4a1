package com.telrovik.bubbleblaze.mm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as the launcher does and prints the views on its screen
 * and what the stand-ins report. Not a test: run it with
 * mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start()
    {
        // Shows what the stand-ins report.
        ShadowLog.stream = System.out;
        Main main = Robolectric.buildActivity(Main.class).create().start().resume().get();
        print(main.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent)
    {
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof VideoView)
        {
            line += " playing " + shadowOf((VideoView) view).getVideoURIString();
        }
        System.out.println(line);
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
