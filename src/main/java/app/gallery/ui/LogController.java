/*
 * Static on/off flag that LogInterceptor reads for each request and again for each response.
 */
package app.gallery.ui;

/**
 * Process-wide switch for the app's logging, off until WfApplication turns it on.
 */
public class LogController {
    /**
     * Volatile, so a change made on one thread is seen on the network threads at their next read.
     */
    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        LogController.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
