package com.common.common.utils;

/**
 * Unchecked error of the app framework, for example an unsupported device.
 */
public class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String message) {
        super(message);
    }
}
