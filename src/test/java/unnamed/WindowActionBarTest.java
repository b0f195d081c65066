/*
 * Robolectric tests of WindowActionBar wired straight to a ToolbarWidgetWrapper: one checks the
 * masked update of display options, and the other checks that a menu filled by the window callback
 * reaches the toolbar.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WindowActionBarTest
{
    @Test
    public void displayOptionsChangeOnlyTheMaskedBits()
    {
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat));
        WindowActionBar actionBar = new WindowActionBar();
        actionBar.toolbar = new ToolbarWidgetWrapper(toolbar, false);

        // Mask 0xFF covers every low bit, so the options become exactly 0b1011; turning home-as-up
        // on then sets bit 0b0100, giving 0b1111, and turning it off clears only that bit.
        actionBar.setDisplayOptions(0b1011, 0xFF);
        actionBar.setDisplayHomeAsUpEnabled(true);
        assertEquals(0b1111, actionBar.getDisplayOptions());
        actionBar.setDisplayHomeAsUpEnabled(false);
        assertEquals(0b1011, actionBar.getDisplayOptions());

        actionBar.setDisplayOptions(0b10100, 0b0110);
        // Mask 0b0110 keeps the old bits outside it (1011 & 1001 = 1001) and takes the new bits
        // inside it (10100 & 0110 = 0100). The result is 1001 | 0100 = 1101, and bit 0b10000 is
        // dropped because it lies outside the mask.
        assertEquals(0b1101, actionBar.getDisplayOptions());
    }

    @Test
    public void menuUpdateFillsTheMenuAndItsOverflowCanShow()
    {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(activity, R.style.Theme_AppCompat));
        activity.setContentView(toolbar);
        WindowActionBar actionBar = new WindowActionBar();
        actionBar.toolbar = new ToolbarWidgetWrapper(toolbar, false);
        // Its onCreatePanelMenu adds one item, so a menu size of 1 proves the update went through
        // this callback.
        actionBar.windowCallback = new WindowCallbackWrapper(activity)
        {
            @Override
            public boolean onCreatePanelMenu(int featureId, Menu menu)
            {
                menu.add("Refresh");
                return true;
            }
        };

        actionBar.dispatchMenuVisibilityChanged(true);
        assertTrue(actionBar.requestMenuUpdate());
        // The fill is checked only after the looper idles, so the update may run posted rather
        // than inside requestMenuUpdate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, toolbar.getMenu().size());
        assertTrue(actionBar.canShowOverflowMenu());
    }
}
