/*
 * Stand-in for the desugar runtime helper (com.google.devtools.build.android.desugar.runtime),
 * which build tools put into Android builds and which is not served. It hands on to Throwable.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
