/*
 * Robolectric tests of the main screen: each test starts a fully resumed activity, drives the
 * navigation drawer and its menu as a user would, and checks which fragment fills the frame, which
 * title shows, and what intent or toast results. Every drawer action must be followed by settle,
 * because the drawer's open and close finish only once frames are drawn and time passes.
 */
package com.ixviria.ltevolteonly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.ixviria.ltevolteonly.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.HomeFragment;
import unnamed.HowToFragment;
import unnamed.InfoFragment;

@RunWith(RobolectricTestRunner.class)
public class BL_MainActivityTest
{
    private BL_MainActivity activity;
    private DrawerLayout drawer;
    private NavigationView navigation;

    @Before
    public void setUp()
    {
        // setup runs create, start and resume and makes the window visible, so the views and the
        // first page exist before each test.
        activity = Robolectric.buildActivity(BL_MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
        navigation = activity.findViewById(R.id.nav_view);
        settle();
    }

    /** Runs the looper and draws the screen, so that the drawer's slide ends. */
    private void settle()
    {
        // Fifty rounds of 20 ms add up to one simulated second; the bitmap is only a drawing
        // target sized like a phone screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++)
        {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void choose(int itemId)
    {
        // This invokes the item as a tap would, so it reaches the activity's navigation listener.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    private Fragment shownPage(String tag, Class<?> type, String title)
    {
        // The page in the frame must be the very instance registered under the tag, so a stale or
        // duplicate fragment fails here.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertSame(page, activity.getSupportFragmentManager().findFragmentByTag(tag));
        assertEquals(type, page.getClass());
        assertEquals(title, ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        return page;
    }

    private Uri nextStarted()
    {
        // Each call removes one intent from the started queue; null means nothing was started
        // since the last read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getData();
    }

    @Test
    public void opensOnSettingsPage()
    {
        shownPage("lte|3g|2g settings", HomeFragment.class, "LTE|3G|2G Settings");
        assertTrue(navigation.getMenu().findItem(R.id.nav_home).isChecked());
    }

    @Test
    public void drawerItemsSwapPagesAndTheShownPageOnlyClosesTheDrawer()
    {
        choose(R.id.nav_photos);
        shownPage("informations", InfoFragment.class, "Informations");
        assertTrue(navigation.getMenu().findItem(R.id.nav_photos).isChecked());
        choose(R.id.nav_movies);
        // The instance is kept so the test can check below that reselecting the shown page reuses
        // it.
        Fragment howTo = shownPage("how to use app", HowToFragment.class, "How to use App");

        drawer.openDrawer(GravityCompat.START);
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Reselecting the current item with the drawer open must keep the same fragment and only
        // close the drawer.
        choose(R.id.nav_movies);
        assertSame(howTo, shownPage("how to use app", HowToFragment.class, "How to use App"));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        choose(R.id.nav_home);
        shownPage("lte|3g|2g settings", HomeFragment.class, "LTE|3G|2G Settings");
    }

    @Test
    public void drawerOpensClosesAndBackClosesItFirst()
    {
        activity.findViewById(R.id.nav).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        navigation.getHeaderView(0).findViewById(R.id.close).performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        activity.findViewById(R.id.nav).performClick();
        settle();
        // The first Back closes the open drawer instead of leaving; only the second Back finishes
        // the activity.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreOnlyWithANetwork()
    {
        choose(R.id.nav_notifications);
        // The shadow reports a connected network by default, so both store links launch here.
        assertEquals(Uri.parse("market://details?id=com.ixviria.ltevolteonly"), nextStarted());
        choose(R.id.nav_settings);
        assertEquals(Uri.parse("market://search?q=pub:ixviria"), nextStarted());
        // Rate and more apps launch intents without swapping the page.
        shownPage("lte|3g|2g settings", HomeFragment.class, "LTE|3G|2G Settings");

        // With the active network cleared, both items must show a toast and start nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        choose(R.id.nav_notifications);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // The toast record is reset so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        choose(R.id.nav_settings);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp()
    {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.ixviria.ltevolteonly");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web intent resolves, to a made-up browser; with checkActivities on, starting an
        // intent that resolves nowhere throws, as the market URI does here.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        choose(R.id.nav_notifications);
        // So the rate item must catch that failure and retry with the store's web page.
        assertEquals(web, nextStarted());
    }

    @Test
    public void settingsButtonOpensRadioInfoOrThePhoneAppsOne()
    {
        View button = activity.findViewById(R.id.btnSettings);
        button.performClick();
        // checkActivities is still off, so any intent counts as started and the Settings component
        // is used.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.RadioInfo"),
                shadowOf(activity).getNextStartedActivity().getComponent());

        ComponentName phone = new ComponentName("com.android.phone", "com.android.phone.settings.RadioInfo");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(phone);
        // Now only the phone component resolves, so the Settings launch throws and the click falls
        // back.
        shadowOf(activity.getApplication()).checkActivities(true);
        button.performClick();
        assertEquals(phone, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
