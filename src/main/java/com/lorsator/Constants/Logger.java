/*
 * Writes lines to app_log.txt under the context's files folder, each prefixed with the current
 * local time in yyyy-MM-dd HH:mm:ss form, and appends so that earlier lines stay. A new Logger can
 * be made for each call because the lock is the class object, not the instance.
 */
package com.lorsator.Constants;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends timestamped lines to the app log. The file sits in the app's private files folder,
 * because the lines carry request params such as the access token.
 */
public class Logger {
    private static final String LOG_FILE = "app_log.txt";

    /**
     * Appends one line. Callers run on the main thread and on upload threads, so writes are
     * serialised, and any failure is only printed to Logcat.
     * @param context Context whose files folder holds the log.
     * @param text Line to append.
     */
    public void appendLog(Context context, String text) {
        synchronized (Logger.class) {
            try {
                File logFile = new File(context.getFilesDir(), LOG_FILE);
                // true opens the file in append mode; the file is created on first use.
                FileWriter writer = new FileWriter(logFile, true);
                try {
                    // A new formatter is built for each call, since a shared SimpleDateFormat is
                    // not thread-safe.
                    writer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                            .append(" ").append(text).append("\n");
                } finally {
                    // Closed in finally so a failed append still releases the file.
                    writer.close();
                }
            } catch (Exception e) {
                Log.e("Logger", e.toString());
            }
        }
    }
}
