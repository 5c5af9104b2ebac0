package app.gallery.ui;

import android.view.Menu;

/**
 * Menu contract that SubMenuCompat carries beside SubMenu.
 */
public interface MenuCompat extends Menu {
}
