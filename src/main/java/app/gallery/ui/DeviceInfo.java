/*
 * Static helpers for the screen width in pixels and the app's version name.
 */
package app.gallery.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {
	private static int screenWidth = -1;

	public static int getScreenWidth(Context context) {
		// The width is measured once and cached, with -1 meaning not yet measured; later calls
		// return the first value whatever context they pass.
		if (screenWidth < 0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

			screenWidth = dm.widthPixels;
		}
		
		return screenWidth;
	}

	public static String getVersionName(Context context) {
		String version = null;
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Null when the package lookup fails.
		return version;
	}
}
