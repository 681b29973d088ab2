package com.rsa.tools.common.action.exception;

import com.rsa.tools.common.action.CLUExitCodes;

/**
 * This CLI program has a required argument that was not given
 */
public class MissingArgumentException extends ExitException {
    private static final long serialVersionUID = 1L;

    /**
     * Create the exception
     * @param message Exception message
     */
    public MissingArgumentException(String message) {
        // Both constructors always report REQUIRED_ARGUMENT_MISSING_ERROR; this one leaves the
        // cause null.
        super(message, null, CLUExitCodes.REQUIRED_ARGUMENT_MISSING_ERROR);
    }

    /**
    * Create the exception
    * @param message Exception message
    * @param cause Root cause
    */
    public MissingArgumentException(String message, Throwable cause) {
        super(message, cause, CLUExitCodes.REQUIRED_ARGUMENT_MISSING_ERROR);
    }
}
