/*
 * Merges MenuCompat and SubMenu into one type and adds no members.
 */
package app.gallery.ui;

import android.view.SubMenu;

public interface SubMenuCompat extends MenuCompat,SubMenu {
}
