package com.self.api.utils;

/**
 * An answer of the own ad server that carries no ads (its status is not "success"); the message
 * is the server's.
 */
public class SDKException extends Exception {

    public SDKException(String message) {
        super(message);
    }
}
