/*
 * Tag-scoped logger on top of android.util.Log. A shared map from tags or tag prefixes to level
 * names is filled from a config file or a map. getLogger picks one of a fixed set of per-level
 * NGLog instances for a tag, by exact or longest-prefix match, and falls back to a logger that
 * prints nothing. Each instance prints only when the call's level is at least its own threshold,
 * formats arguments with String.format, and tags output with the calling class, method and line
 * found by stack depth. Config changes affect later getLogger calls, not loggers already returned.
 */
package cn.alletia.nga.inner;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于android的logging工具。
 *
 * 可支持以包、类等粒度进行按需输出日志或屏蔽log。
 */
public class NGLog {
    /**
     * The levels are distinct bits but are compared only as numbers. isLevelEnabled treats a
     * larger value as more severe, so LEVEL_ALL (0) lets everything through and LEVEL_NO_LOG (255)
     * sits above FATAL (32) and blocks every call.
     */
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_TRACE = 1;
    public static final int LEVEL_DEBUG = 1 << 1;
    public static final int LEVEL_INFO = 1 << 2;
    public static final int LEVEL_WARN = 1 << 3;
    public static final int LEVEL_ERROR = 1 << 4;
    public static final int LEVEL_FATAL = 1 << 5;
    public static final int LEVEL_NO_LOG = 255;

    public static final String TAG = "NGLog";
    public static final String TRACE_LABEL = "TRACE";
    public static final String DEBUG_LABEL = "DEBUG";
    public static final String INFO_LABEL = "INFO";
    public static final String WARN_LABEL = "WARN";
    public static final String ERROR_LABEL = "ERROR";
    public static final String FATAL_LABEL = "FATAL";
    public static final String NO_LOG_LABEL = "NO_LOG";

    /**
     * Maps a tag or prefix to its level name exactly as configured, not uppercased. Every read and
     * write in this class synchronises on the map itself.
     */
    public final static Map<String, String> levelConfigs = new HashMap<String, String>();

    /**
     * Each holder's logger is built the first time its nested class is touched, so only levels
     * actually used are constructed. Each one is then shared by all tags at that level.
     */
    public static class ErrorLogger {
        public static final NGLog logger = new NGLog(LEVEL_ERROR);
    }

    public static class DebugLogger {
        public static final NGLog logger = new NGLog(LEVEL_DEBUG);
    }

    public static class InfoLogger {
        public static final NGLog logger = new NGLog(LEVEL_INFO);
    }

    public static class WarnLogger {
        public static final NGLog logger = new NGLog(LEVEL_WARN);
    }

    public static class NoLogLogger {
        public static final NGLog logger = new NGLog(LEVEL_NO_LOG);
    }

    public static class TraceLogger {
        public final static NGLog logger = new NGLog(LEVEL_TRACE);
    }

    public static class FatalLogger {
        public final static NGLog logger = new NGLog(LEVEL_FATAL);
    }

    /**
     * Threshold: a log call goes through when its own level is greater than or equal to this
     * value.
     */
    public int level;

    public NGLog(int level) {
        this.level = level;
        Log.d(TAG, "new NGLog level=" + String.valueOf(level));
    }

    /**
     * Exact, case-sensitive match on the labels; anything else, including lowercase names and
     * null, gives -1.
     */
    public static int levelFromName(String levelName) {
        if (TRACE_LABEL.equals(levelName)) {
            return LEVEL_TRACE;
        } else if (DEBUG_LABEL.equals(levelName)) {
            return LEVEL_DEBUG;
        } else if (INFO_LABEL.equals(levelName)) {
            return LEVEL_INFO;
        } else if (WARN_LABEL.equals(levelName)) {
            return LEVEL_WARN;
        } else if (ERROR_LABEL.equals(levelName)) {
            return LEVEL_ERROR;
        } else if (FATAL_LABEL.equals(levelName)) {
            return LEVEL_FATAL;
        } else if (NO_LOG_LABEL.equals(levelName)) {
            return LEVEL_NO_LOG;
        }
        return -1;
    }

    /**
     * LEVEL_ALL and LEVEL_TRACE both map to TRACE, so 0 converted to a name and back with
     * levelFromName becomes 1. Unknown values give an empty string.
     */
    public static String levelToName(int level) {
        if (level == LEVEL_ALL || level == LEVEL_TRACE) {
            return TRACE_LABEL;
        } else if (level == LEVEL_DEBUG) {
            return DEBUG_LABEL;
        } else if (level == LEVEL_INFO) {
            return INFO_LABEL;
        } else if (level == LEVEL_WARN) {
            return WARN_LABEL;
        } else if (level == LEVEL_ERROR) {
            return ERROR_LABEL;
        } else if (level == LEVEL_FATAL) {
            return FATAL_LABEL;
        } else if (level == LEVEL_NO_LOG) {
            return NO_LOG_LABEL;
        }
        return "";
    }

    /**
     * Returns false only for a null or empty map; otherwise it returns true even if every entry
     * was skipped. Keys and values are trimmed before the emptiness check, so they must be
     * non-null, and an existing key is overwritten.
     */
    public static boolean addLevelConfigs(Map<String, String> configs) {
        if (configs == null || configs.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, String> item : configs.entrySet()) {
            String key = item.getKey().trim();
            String value = item.getValue().trim();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            synchronized (levelConfigs) {
                levelConfigs.put(key, value);
            }
        }
        return true;
    }

    /**
     * Names are uppercased here, so "debug" in the config selects the DEBUG logger. No match, an
     * empty name, NO_LOG or any unknown name all give the no-log logger.
     */
    public static NGLog getLogger(String tag) {
        NGLog logger = NoLogLogger.logger;
        String levelName = findLevelName(tag);
        if (TextUtils.isEmpty(levelName)) {
            return logger;
        }

        levelName = levelName.toUpperCase();
        if (levelName.equals(TRACE_LABEL)) {
            return TraceLogger.logger;
        } else if (levelName.equals(DEBUG_LABEL)) {
            return DebugLogger.logger;
        } else if (levelName.equals(INFO_LABEL)) {
            return InfoLogger.logger;
        } else if (levelName.equals(WARN_LABEL)) {
            return WarnLogger.logger;
        } else if (levelName.equals(ERROR_LABEL)) {
            return ErrorLogger.logger;
        } else if (levelName.equals(FATAL_LABEL)) {
            return FatalLogger.logger;
        }
        return logger;
    }

    /**
     * Like findLevelName, but takes the first prefix found in HashMap iteration order, which is
     * unspecified. With overlapping prefixes such as "cn" and "cn.alletia", it may return either
     * level.
     */
    public static String lookupLevelName(String tag) {
        String levelName = null;
        synchronized (levelConfigs) {
            levelName = levelConfigs.get(tag);
            if (TextUtils.isEmpty(levelName)) {
                for (Map.Entry<String, String> entry : levelConfigs.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (tag.startsWith(key)) {
                        levelName = value;
                        break;
                    }
                }
            }
        }
        return levelName;

    }

    /**
     * An exact match wins. Otherwise the longest prefix wins. With keys "cn" and "cn.alletia", tag
     * "cn.alletia.nga.X" gets the "cn.alletia" level.
     */
    public static String findLevelName(String tag) {
        String levelName = null;
        synchronized (levelConfigs) {
            levelName = levelConfigs.get(tag);
            if (TextUtils.isEmpty(levelName)) {
                // tag must be non-null. Keys added through this class are never empty, so starting
                // from the empty string lets any real prefix win the first length comparison.
                String matchedKey = "";
                for (Map.Entry<String, String> entry : levelConfigs.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (tag.startsWith(key)) {
                        if (key.length() > matchedKey.length()) {
                            levelName = value;
                            matchedKey = key;
                        }
                    }
                }
            }
        }
        return levelName;
    }

    /**
     * Compares the configured name case-sensitively, unlike getLogger. So "debug" in the config
     * gives false here, while getLogger still returns the debug logger.
     */
    public static boolean isVerboseTag(String tag) {
        String levelName = findLevelName(tag);
        return (DEBUG_LABEL.equals(levelName) || TRACE_LABEL.equals(levelName));
    }

    /**
     * Reads key=value lines, skipping lines that start with '#' and lines without '='. The split
     * is at the first '=', so " cn.alletia = DEBUG " gives key "cn.alletia" and value "DEBUG", and
     * a value may itself contain '='. Returns true after the whole file is read. A missing path, a
     * directory or an exception gives false, and entries stored before the exception remain.
     */
    public static boolean loadConfigFile(String configPath) {
        if (!TextUtils.isEmpty(configPath)) {
            File file = new File(configPath);
            if (file.exists() && file.isFile()) {
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader(configPath));
                    String thisLine = null;
                    while ((thisLine = bufferedReader.readLine()) != null) {
                        String tempString = thisLine.trim();
                        if (tempString.startsWith("#")) {
                            continue;
                        }
                        int commaPos = tempString.indexOf('=');
                        if (commaPos != -1) {
                            String packageName = tempString.substring(0, commaPos).trim();
                            String levelName = tempString.substring(1 + commaPos).trim();
                            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(levelName)) {
                                continue;
                            }
                            synchronized (levelConfigs) {
                                levelConfigs.put(packageName, levelName);
                            }
                        }
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Drops the first four frames of the current thread's stack and writes each remaining frame as
     * "at <frame>" on its own line. If the map has no entry for this thread, the result is empty.
     */
    public String getStackTraceString() {
        // Return normal stack info
        StackTraceElement[] stackTraceElements = (StackTraceElement[]) (java.lang.Thread.getAllStackTraces()
                .get(Thread.currentThread()));
        if (stackTraceElements != null) {
            StringBuilder builder = new StringBuilder();
            int skip = 0;
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                if (skip >= 4) {
                    builder.append("at ");
                    builder.append(stackTraceElement.toString());
                    builder.append('\n');
                }
                skip++;
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * fatal and error both write through Log.e; only the threshold they are checked against
     * differs.
     */
    public void fatal(String s, Object... format) {
        if (isLevelEnabled(LEVEL_FATAL)) {
            String msg = formatMessage(s, format);
            Log.e(getCallerTag(), msg);
        }
    }

    public void error(String s, Object... format) {
        if (isLevelEnabled(LEVEL_ERROR)) {
            String msg = formatMessage(s, format);
            Log.e(getCallerTag(), msg);
        }
    }

    public void warn(String s, Object... format) {
        if (isLevelEnabled(LEVEL_WARN)) {
            String msg = formatMessage(s, format);
            Log.w(getCallerTag(), msg);
        }
    }

    public void info(String s, Object... format) {
        if (isLevelEnabled(LEVEL_INFO)) {
            String msg = formatMessage(s, format);
            Log.i(getCallerTag(), msg);
        }
    }

    public void debug(String s, Object... format) {
        if (isLevelEnabled(LEVEL_DEBUG)) {
            String msg = formatMessage(s, format);
            Log.d(getCallerTag(), msg);
        }
    }

    public void trace(String s, Object... format) {
        if (isLevelEnabled(LEVEL_TRACE)) {
            String msg = formatMessage(s, format);
            Log.v(getCallerTag(), msg);
        }
    }

    public void traceStack(String s) {
        // Gated on the DEBUG level but written with Log.v. The tag is the class name of the fifth
        // frame, so the stack must have at least five frames.
        if (isLevelEnabled(LEVEL_DEBUG)) {
            StackTraceElement[] stkTrace = (StackTraceElement[]) (java.lang.Thread.getAllStackTraces()
                    .get(Thread.currentThread()));
            if (stkTrace != null) {
                String tag = stkTrace[4].getClassName();
                StringBuilder msg = new StringBuilder().append("#StackTrace of : ").append(s).append('\n');
                int skip = 0;
                for (StackTraceElement e : stkTrace) {
                    if (skip >= 4) {
                        msg.append("at ").append(e.toString()).append('\n');
                    }
                    skip++;
                }
                Log.v(tag, msg.toString());
            }
        }
    }

    public void errorThrowable(Throwable t) {
        if (isLevelEnabled(LEVEL_ERROR)) {
            Log.e(getCallerTag(), "Throwable:", t);
        }
    }

    public void warnThrowable(Throwable t) {
        if (isLevelEnabled(LEVEL_WARN)) {
            Log.w(getCallerTag(), "Throwable:", t);
        }
    }

    public void verbose(String s, Object... format) {
        if (isLevelEnabled(LEVEL_TRACE)) {
            String msg = formatMessage(s, format);
            Log.v(getCallerTag(), msg);
        }
    }

    /**
     * Example: the WARN logger has level 8, so warn (8), error (16) and fatal (32) print while
     * info (4) does not.
     */
    public final boolean isLevelEnabled(int logLevel) {
        return logLevel >= level;
    }

    /**
     * True for thresholds 0, 1 and 2, that is the trace and debug loggers and any logger built
     * with LEVEL_ALL.
     */
    public boolean isDebugEnabled() {
        return level <= LEVEL_DEBUG;
    }

    /**
     * With no arguments the text is returned as is, so a literal '%' survives. With arguments, a
     * bad pattern has its exception printed to stderr and the raw text is returned.
     */
    public final String formatMessage(String s, Object... format) {
        if (s == null) {
            return "";
        }

        if (format != null && format.length > 0) {
            try {
                return String.format(s, format);
            } catch (Exception e) {
                e.printStackTrace();
                return s;
            }
        }
        return s;
    }

    public final String getCallerTag() {
        // Index 4 assumes the fixed depth Thread stack helpers, getCallerTag, one public log
        // method, then the caller. Any extra wrapper shifts this by one. For example, one public
        // log method calling another would make the tag name the outer NGLog method.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String clazz = caller.getClassName();
        return clazz.substring(clazz.lastIndexOf('.') + 1, clazz.length()) + "." + caller.getMethodName()
                + "#" + String.valueOf(caller.getLineNumber());
    }

}
