package app.gallery.ui;

import android.content.Context;

import java.io.File;

public class CacheCleaner {

    static long lastClearTime = 0;

    public static void clearCache(Context context) {
        // With the current time as the cutoff, nearly every file in both directories is removed.
        deleteFilesOlderThan(context.getFilesDir(), System.currentTimeMillis());
        deleteFilesOlderThan(context.getCacheDir(), System.currentTimeMillis());
    }

    public static int deleteFilesOlderThan(File file, long time) {
        if (file == null || !file.isDirectory())
            return 0;
        int deletesFiles = 0;
        try {
            // listFiles can return null. Any exception ends this directory's loop, and the count
            // so far is returned.
            File[] files = file.listFiles();
            for (File f : files) {
                // Read before the contents go: deleting them stamps the directory with the time
                // of the deletion, which is not older than the cutoff.
                long lastModified = f.lastModified();
                if (f.isDirectory()) {
                    // Contents go first because File.delete fails on a non-empty directory. An
                    // emptied directory is then counted too.
                    deletesFiles += deleteFilesOlderThan(f, time);
                }
                if (lastModified < time) {
                    if (f.delete()) {
                        deletesFiles++;
                    }
                }
            }
        } catch (Exception e) {
        }
        return deletesFiles;
    }
}
