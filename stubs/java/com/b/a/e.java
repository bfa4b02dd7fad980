/*
 * Stand-in for a logging library's front (package com.b.a, as the app imports it), which is not
 * served. It hands on to android.util.Log under the tag given to a(tag) (init), or to b(tag) for
 * one tag; level NONE silences it. Messages with arguments are formatted with String.format.
 *
 * static a(tag) init -> Settings; a(Object) debug; a(String, Object...) error; a(Throwable, String) error
 * static b(tag) for one tag -> Printer; b(String, Object...) info; c(String, Object...) warn
 */
package com.b.a;

import android.util.Log;

public class e {
    private static final Settings settings = new Settings();

    public static Settings a(String tag) {
        settings.tag = tag;
        return settings;
    }

    public static void a(Object message) {
        new Printer(settings.tag).a(message);
    }

    public static void a(String message, Object... args) {
        new Printer(settings.tag).a(message, args);
    }

    public static void a(Throwable throwable, String message) {
        if (settings.level == d.FULL) {
            Log.e(settings.tag, message, throwable);
        }
    }

    public static Printer b(String tag) {
        return new Printer(tag);
    }

    public static void b(String message, Object... args) {
        new Printer(settings.tag).c(format(message, args));
    }

    public static void c(String message, Object... args) {
        new Printer(settings.tag).b(format(message, args));
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    public static class Settings {
        String tag = "PRETTYLOGGER";
        d level = d.FULL;
        int methodCount = 2;
        int methodOffset;

        /** Log level. */
        public Settings a(d level) {
            this.level = level;
            return this;
        }

        /** Number of caller methods printed with each log. */
        public Settings a(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        /** Number of own frames skipped when printing the callers. */
        public Settings b(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        /** Debug. */
        public void a(Object message) {
            if (settings.level == d.FULL) {
                Log.d(tag, String.valueOf(message) + caller());
            }
        }

        /** Error. */
        public void a(String message, Object... args) {
            if (settings.level == d.FULL) {
                Log.e(tag, format(message, args) + caller());
            }
        }

        /** Warning. */
        public void b(String message) {
            if (settings.level == d.FULL) {
                Log.w(tag, message + caller());
            }
        }

        /** Info. */
        public void c(String message) {
            if (settings.level == d.FULL) {
                Log.i(tag, message + caller());
            }
        }

        // The callers' methods, methodCount of them after skipping this class's frames and then
        // methodOffset more (the app's own log wrapper), as " (Class.method:line <- ...)".
        private static String caller() {
            if (settings.methodCount <= 0) {
                return "";
            }
            StackTraceElement[] trace = new Throwable().getStackTrace();
            int start = 0;
            while (start < trace.length && trace[start].getClassName().startsWith(e.class.getName())) {
                start++;
            }
            start += settings.methodOffset;
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < trace.length && i < start + settings.methodCount; i++) {
                sb.append(sb.length() == 0 ? " (" : " <- ").append(trace[i].getClassName()).append('.')
                        .append(trace[i].getMethodName()).append(':').append(trace[i].getLineNumber());
            }
            return sb.length() == 0 ? "" : sb.append(')').toString();
        }
    }
}
