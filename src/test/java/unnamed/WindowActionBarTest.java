package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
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

        actionBar.setDisplayOptions(0b1011, 0xFF);
        actionBar.setDisplayHomeAsUpEnabled(true);
        assertEquals(0b1111, actionBar.getDisplayOptions());
        actionBar.setDisplayHomeAsUpEnabled(false);
        assertEquals(0b1011, actionBar.getDisplayOptions());

        actionBar.setDisplayOptions(0b10100, 0b0110);
        assertEquals(0b1101, actionBar.getDisplayOptions());
    }
}
