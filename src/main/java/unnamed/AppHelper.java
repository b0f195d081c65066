/*
 * Static hooks that the screens call: both init overloads are empty, and startTransition only
 * swaps the window animation for the platform fades.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AppHelper
{
    /**
     * Called as the main screen starts; there is nothing to set up.
     */
    public static void init()
    {
    }

    /**
     * Called as the splash starts; there is nothing to set up.
     */
    public static void init(Context context)
    {
    }

    /**
     * Fades from the activity into the one that it has just started with the intent.
     */
    public static void startTransition(Activity activity, Intent intent)
    {
        // This applies to the activity change just requested, so it must come after the
        // startActivity or finish call it animates.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
