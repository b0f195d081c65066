/*
 * Adapts a DecorToolbar into an ActionBar, passing display options, icon, title, elevation and
 * overflow calls straight to the toolbar. Menu content comes from windowCallback.
 * requestMenuUpdate posts menuUpdater on the toolbar's view for the next animation frame. That
 * runnable installs the toolbar's menu callbacks once through ensureMenu and refills the menu. The
 * two inner callbacks report menu opening, closing and mode changes back to windowCallback with
 * the support action bar feature id. Every method dereferences toolbar, while windowCallback is
 * checked for null wherever it is used.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.DecorToolbar;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import static androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP;

class WindowActionBar
        extends ActionBar
{
    DecorToolbar toolbar;
    /**
     * When null, menus stay empty and panel events are not reported.
     */
    Window.Callback windowCallback;
    /**
     * Makes ensureMenu install the presenter and builder callbacks only once.
     */
    private boolean menuCreated;
    /**
     * Last visibility sent to listeners; a repeat of the same value is dropped.
     */
    private boolean menuVisible;
    private ArrayList<OnMenuVisibilityListener> menuVisibilityListeners = new ArrayList<>();
    // Rebuilds the menu from the window callback; an empty menu is left when it declines.
    private Runnable menuUpdater = new Runnable()
    {
        @Override
        public void run()
        {
            Menu menu = ensureMenu();
            // Cleared before the callback fills it, so items from an earlier update are not kept.
            menu.clear();
            if (windowCallback == null || !windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                    || !windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu))
            {
                menu.clear();
            }
        }
    };

    /**
     * Every menu path goes through here, so the toolbar's callbacks are in place before the menu
     * is used.
     */
    private Menu ensureMenu()
    {
        if (!this.menuCreated)
        {
            this.toolbar.setMenuCallbacks(new PanelMenuPresenterCallback(), new MenuBuilderCallback());
            this.menuCreated = true;
        }
        return this.toolbar.getMenu();
    }

    @Override
    public int getDisplayOptions()
    {
        return this.toolbar.getDisplayOptions();
    }

    @Override
    public void setElevation(float elevation)
    {
        ViewCompat.setElevation(this.toolbar.getViewGroup(), elevation);
    }

    @Override
    public void setNavigationMode(int mode)
    {
        this.toolbar.setNavigationMode(mode);
    }

    // Replaces only the bits selected by mask, keeping the other current options
    public void setDisplayOptions(int options, int mask)
    {
        int currentOptions = this.toolbar.getDisplayOptions();
        // With current 0b1011, options 4 and mask 4: (4 & 4) | (11 & ~4) = 4 | 11 = 15.
        this.toolbar.setDisplayOptions(options & mask | currentOptions & ~mask);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setIcon(Drawable icon)
    {
        this.toolbar.setIcon(icon);
    }

    @Override
    public void setWindowTitle(CharSequence title)
    {
        this.toolbar.setWindowTitle(title);
    }

    @Override
    public void setShowTitle(boolean showTitle) {}

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp)
    {
        // Only the home-as-up bit is changed; every other display option keeps its value.
        setDisplayOptions(showHomeAsUp ? DISPLAY_HOME_AS_UP : 0, DISPLAY_HOME_AS_UP);
    }

    @Override
    public void setHomeEnabled(boolean homeEnabled) {}

    @Override
    public void setTitleEnabled(boolean titleEnabled) {}

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event)
    {
        // Calling ensureMenu here lets a shortcut match menu items even before any menu update has
        // run.
        Menu menu = ensureMenu();
        if (menu != null)
        {
            // Any keyboard type other than numeric is treated as qwerty; with no event, the
            // virtual keyboard's map is loaded.
            boolean isQwerty = KeyCharacterMap.load(event != null ? event.getDeviceId() : KeyCharacterMap.VIRTUAL_KEYBOARD).getKeyboardType() != KeyCharacterMap.NUMERIC;
            menu.setQwertyMode(isQwerty);
            // Flags 0 means no extra shortcut behaviour; true is returned only when an item
            // matched.
            return menu.performShortcut(keyCode, event, 0);
        }
        return false;
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event)
    {
        // The event is reported as handled whatever its action.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            showOverflowMenu();
        }
        return true;
    }

    @Override
    public boolean requestMenuUpdate()
    {
        // Removing any pending run first merges repeated requests within one frame into a single
        // rebuild.
        this.toolbar.getViewGroup().removeCallbacks(this.menuUpdater);
        ViewCompat.postOnAnimation(this.toolbar.getViewGroup(), this.menuUpdater);
        return true;
    }

    @Override
    public Context getThemedContext()
    {
        return this.toolbar.getContext();
    }

    @Override
    public boolean canShowOverflowMenu()
    {
        return this.toolbar.canShowOverflowMenu();
    }

    @Override
    public boolean showOverflowMenu()
    {
        return this.toolbar.showOverflowMenu();
    }

    @Override
    public void dispatchMenuVisibilityChanged(boolean isVisible)
    {
        if (isVisible == this.menuVisible) {
            return;
        }
        this.menuVisible = isVisible;
        int count = this.menuVisibilityListeners.size();
        // Listeners are notified in list order, using the size read before the loop.
        for (int i = 0; i < count; i++) {
            this.menuVisibilityListeners.get(i).onMenuVisibilityChanged(isVisible);
        }
    }

    @Override
    public boolean dismissPopupMenus()
    {
        // Only an expanded action view is collapsed here; true tells the caller something was
        // dismissed.
        if (this.toolbar.hasExpandedActionView())
        {
            this.toolbar.collapseActionView();
            return true;
        }
        return false;
    }

    @Override
    void cancelPendingUpdate()
    {
        // Drops a posted menuUpdater that has not run yet, so no rebuild happens after this call.
        this.toolbar.getViewGroup().removeCallbacks(this.menuUpdater);
    }

    /**
     * Item clicks are not handled here. On a mode change, a showing overflow is reported as
     * closed; otherwise it is reported as opened only when onPreparePanel accepts the menu.
     */
    final class MenuBuilderCallback
            implements MenuBuilder.Callback
    {
        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item)
        {
            return false;
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu)
        {
            if (windowCallback != null) {
                if (toolbar.isOverflowMenuShowing()) {
                    windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                } else if (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                }
            }
        }
    }

    /**
     * The closed flag makes a nested onCloseMenu call, such as one triggered by dismissPopupMenus,
     * return at once, so the window callback hears of each close a single time.
     */
    final class PanelMenuPresenterCallback
            implements MenuPresenter.Callback
    {
        private boolean closed;

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing)
        {
            if (this.closed) {
                return;
            }
            this.closed = true;
            toolbar.dismissPopupMenus();
            if (windowCallback != null) {
                windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            }
            this.closed = false;
        }

        @Override
        public boolean onOpenSubMenu(MenuBuilder subMenu)
        {
            // True only when a window callback exists and has been told the submenu opened.
            if (windowCallback != null)
            {
                windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, subMenu);
                return true;
            }
            return false;
        }
    }
}
