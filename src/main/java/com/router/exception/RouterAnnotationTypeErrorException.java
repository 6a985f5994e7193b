package com.router.exception;

/**
 * Thrown when a route is registered in a way its kind does not allow, such as a second
 * @SingleRoute for the same interface.
 */
public class RouterAnnotationTypeErrorException extends RuntimeException {

    public RouterAnnotationTypeErrorException(String message) {
        super(message);
    }
}
