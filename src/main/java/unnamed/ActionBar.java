/*
 * Abstract action-bar contract that a concrete subclass backs with a toolbar: display options and
 * elevation, title and icon switches, key events, and menu refresh, overflow and popup handling.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

/**
 * The action bar that WindowActionBar drives through a DecorToolbar; only the members it
 * overrides or calls.
 */
public abstract class ActionBar
{
    public interface OnMenuVisibilityListener
    {
        void onMenuVisibilityChanged(boolean isVisible);
    }

    public abstract int getDisplayOptions();

    public abstract void setElevation(float elevation);

    public abstract void setNavigationMode(int mode);

    /**
     * A default no-op, so a subclass overrides it only when a configuration change needs work.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
    }

    public abstract void setIcon(Drawable icon);

    public abstract void setWindowTitle(CharSequence title);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setHomeEnabled(boolean homeEnabled);

    public abstract void setTitleEnabled(boolean titleEnabled);

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

    public abstract boolean onKeyUpEvent(KeyEvent event);

    public abstract boolean requestMenuUpdate();

    public abstract Context getThemedContext();

    public abstract boolean canShowOverflowMenu();

    public abstract boolean showOverflowMenu();

    public abstract void dispatchMenuVisibilityChanged(boolean isVisible);

    public abstract boolean dismissPopupMenus();

    /**
     * Package-private and abstract, so only a class in this package can be a concrete subclass,
     * and outside code cannot call it through this type.
     */
    abstract void cancelPendingUpdate();
}
