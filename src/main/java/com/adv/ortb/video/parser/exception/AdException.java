package com.adv.ortb.video.parser.exception;

/**
 * A VAST chain failure with its error type, such as VAST_PARSER_ERROR.
 */
public class AdException extends Exception {
    private final String type;

    public AdException(String type, String message) {
        super(message);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
