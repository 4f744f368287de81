/*
 * Checked exception whose constructors pass a message, a cause, or both straight to Exception.
 */
package com.nordevex.common;

public class NordeVexException extends Exception {

	private static final long serialVersionUID = -7912360080985736515L;

    public NordeVexException(String msg) {
        super(msg);
    }

    public NordeVexException(Throwable thrw) {
        super(thrw);
    }

    public NordeVexException(String msg, Throwable thrw) {
        super(msg, thrw);
    }
}
