/*
 * Appends timestamped lines to one log file per day and prunes old files, using a lazily created
 * shared instance. Both methods find the directory through the application context stored on
 * MyResManager and do nothing while it is unset. saveLogInfo2File is synchronized, so concurrent
 * writes through this instance don't interleave.
 */
package sytadex.android.app.LogOper;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sytadex.android.app.Common.MyResManager;

/**
 * Writes operation logs to one file a day under the app's files dir ("log/yyyy-MM-dd.log").
 */
public class LogHandler {
    /**
     * Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000. The 7L keeps the product in
     * long arithmetic.
     */
    private static final long KEEP_MILLIS = 7L * 24 * 3600 * 1000;
    private static LogHandler instance;

    public static synchronized LogHandler getInstance() {
        if (instance == null) {
            instance = new LogHandler();
        }
        return instance;
    }

    private File logDir() {
        Context context = MyResManager.getInstance().appContext;
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "log");
        dir.mkdirs();
        return dir;
    }

    public synchronized void saveLogInfo2File(String info) {
        File dir = logDir();
        if (dir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
        // Opened in append mode and closed by try-with-resources after each line. On a write
        // failure the error is printed and the line is dropped.
        try (FileWriter writer = new FileWriter(new File(dir, day + ".log"), true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(now) + " " + info + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the log files last written more than seven days ago.
     */
    public void cleanHistoryLog() {
        File dir = logDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Age is measured from the last write, so a day file still written to within the last
            // seven days is kept. Every file in the directory is checked.
            if (System.currentTimeMillis() - file.lastModified() > KEEP_MILLIS) {
                file.delete();
            }
        }
    }
}
