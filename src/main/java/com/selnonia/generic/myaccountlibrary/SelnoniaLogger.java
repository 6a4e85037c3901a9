package com.selnonia.generic.myaccountlibrary;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Writes the app's request log: each entry is appended, with its time, to a file of that name in
 * the app's files folder, and echoed to logcat.
 */
public class SelnoniaLogger {

    private final String logFile;
    private FileWriter writer;

    @Inject
    public SelnoniaLogger(String logFile) {
        this.logFile = logFile;
    }

    public synchronized void add(String tag, String activity, String message) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                + " " + tag + " " + activity + ": " + message;
        Log.d("SelnoniaLogger", line);
        try {
            if (writer == null) {
                writer = new FileWriter(new File(GlobalLibraryValues.getAppContext().getFilesDir(), logFile), true);
            }
            writer.write(line + "\n");
            writer.flush();
        } catch (IOException | RuntimeException e) {
            Log.w("SelnoniaLogger", "log file not written", e);
        }
    }

    public synchronized void close() {
        try {
            if (writer != null) writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
    }
}
