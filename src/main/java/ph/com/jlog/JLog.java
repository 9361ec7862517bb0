package ph.com.jlog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's log: messages go to android.util.Log while debug is on, and are appended to a log
 * file while writing to file is on.
 */
public class JLog {
    private static final String DEFAULT_TAG = "JLog";
    private static final String LOG_DIR = "log";
    private static final String DEFAULT_FILE_NAME = "jlog";

    private static final Settings SETTINGS = new Settings();
    private static Context sContext;
    private static ExecutorService sFileExecutor;

    public static Settings init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return SETTINGS;
    }

    public static Settings getSettings() {
        return SETTINGS;
    }

    public static void d(String msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        String logTag = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
        String text = String.valueOf(msg);
        if (SETTINGS.debug) {
            Log.println(priority, logTag, text);
        }
        if (SETTINGS.writeToFile && sContext != null) {
            writeToFile(priority, logTag, text);
        }
    }

    private static synchronized void writeToFile(int priority, String tag, String msg) {
        if (sFileExecutor == null) {
            sFileExecutor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "jlog-file");
                thread.setDaemon(true);
                return thread;
            });
        }
        final File file = getLogFile();
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + levelName(priority) + "/" + tag + ": " + msg + "\n";
        sFileExecutor.execute(() -> append(file, line));
    }

    private static File getLogFile() {
        File root = sContext.getExternalFilesDir(null);
        if (root == null) {
            root = sContext.getFilesDir();
        }
        String name = TextUtils.isEmpty(SETTINGS.logFileName) ? DEFAULT_FILE_NAME : SETTINGS.logFileName;
        return new File(new File(root, LOG_DIR), name + ".log");
    }

    private static void append(File file, String line) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            writer.write(line);
        } catch (IOException e) {
            Log.w(DEFAULT_TAG, "cannot write log file " + file, e);
        }
    }

    private static String levelName(int priority) {
        switch (priority) {
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.ERROR:
                return "E";
            default:
                return String.valueOf(priority);
        }
    }

    public static class Settings {
        private volatile boolean debug = true;
        private volatile boolean writeToFile;
        private volatile String logFileName;

        public Settings setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Settings writeToFile(boolean writeToFile) {
            this.writeToFile = writeToFile;
            return this;
        }

        public Settings setLogFileName(String logFileName) {
            this.logFileName = logFileName;
            return this;
        }
    }
}
