package com.common.common;

import android.content.Context;

import app.reflect.AnnotationReflector;

/**
 * Reports an error message, such as a detected emulator or a crash log, to the crash reporting
 * providers as a caught exception.
 */
public class ErrorReporter {
    public static void reportError(Context context, String message) {
        AnnotationReflector.reportException(new Throwable(message));
    }
}
