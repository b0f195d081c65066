/*
 * Robolectric tests of the launch chain: the launcher splash must open BL_StatActivity after
 * exactly three seconds with a fade and then finish itself, and the start screen's button must
 * open BL_MainActivity.
 */
package com.ixviria.ltevolteonly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ixviria.ltevolteonly.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    @Test
    public void launcherOpensStartScreenAfterThreeSeconds() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher class is read from the manifest's launch intent, so the test follows
        // whichever activity is declared as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // This is taken before setup so that time spent in setup counts: idling start + 2999 − now
        // leaves the clock 1 ms short of three seconds. For example, if setup took 40 ms, the test
        // idles for 2959 ms.
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The final millisecond reaches 3000 ms, which is when the delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(BL_StatActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(android.R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        // Finishing drops the splash from the back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startButtonOpensMainScreen()
    {
        BL_StatActivity stat = Robolectric.buildActivity(BL_StatActivity.class).setup().get();
        stat.findViewById(R.id.btnStart).performClick();
        assertEquals(BL_MainActivity.class.getName(), shadowOf(stat).getNextStartedActivity().getComponent().getClassName());
    }
}
