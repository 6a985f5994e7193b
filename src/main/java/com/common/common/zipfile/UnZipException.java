package com.common.common.zipfile;

/**
 * Thrown when a zip archive cannot be unpacked: bad paths, an entry outside the target directory,
 * or a read or write failure.
 */
public class UnZipException extends Exception {
    public UnZipException(String message) {
        super(message);
    }
}
