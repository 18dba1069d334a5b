// Replacement for Tencent Mars Xlog (no registry serves Mars; its native library is not used): the
// lines go to android.util.Log while the console log is open, and are appended as plain text to
// <logDir>/<namePrefix>.xlog once appenderOpen has named that file.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_DEBUG = Log.LEVEL_DEBUG;
    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};

    private static final Object LOCK = new Object();
    private static int appenderLevel = LEVEL_DEBUG;
    private static boolean consoleLogOpen;
    private static long maxAliveSeconds;
    private static File logFile;
    private static OutputStream out;

    public static void setMaxAliveTime(long seconds) {
        maxAliveSeconds = seconds;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    /** Opens (creates) the log file; the cache dir, cache days and public key are not used here. */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
            int cacheDays, String pubKey) {
        synchronized (LOCK) {
            closeFile();
            appenderLevel = level;
            File dir = new File(logDir);
            dir.mkdirs();
            logFile = new File(dir, namePrefix + ".xlog");
            try {
                out = new FileOutputStream(logFile, true);
            } catch (IOException e) {
                out = null;
            }
        }
    }

    private static void closeFile() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // nothing more is written to it
            }
            out = null;
        }
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (level < appenderLevel) {
            return;
        }
        if (consoleLogOpen) {
            android.util.Log.println(Log.priority(level), tag, msg);
        }
        synchronized (LOCK) {
            if (out == null) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
            String name = LEVEL_NAMES[Math.max(0, Math.min(level, LEVEL_NAMES.length - 1))];
            String line = "[" + name + "][" + time + "][" + tag + "] " + msg + "\n";
            try {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the line still went to the console if open
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (LOCK) {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException ignored) {
                    // kept for the next flush
                }
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (LOCK) {
            closeFile();
        }
    }

    @Override
    public int getLogLevel() {
        return appenderLevel;
    }
}
