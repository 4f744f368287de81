/*
 * Checked exception type whose four constructors pass an optional message and cause straight to
 * Exception's matching constructors.
 */
package com.nordevex.algo.exception;

public class AlgoException extends Exception {
    public AlgoException() {
    }

    public AlgoException(String message) {
        super(message);
    }

    public AlgoException(String message, Throwable cause) {
        super(message, cause);
    }

    public AlgoException(Throwable cause) {
        super(cause);
    }
}
