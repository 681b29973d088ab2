package com.rsa.tools.common.action.exception;

import com.rsa.tools.common.CLUException;
import com.rsa.tools.common.action.CLUExitCodes;

/**
 * Exception for CLUActions that have exit codes
 */
public class CLUExitException extends CLUException {
    private static final long serialVersionUID = 1L;

    /**
     * Create the instance
     * @param msg Exception message
     * @param cause Root cause
     * @param exitCode The CLI program exit code
     */
    public CLUExitException(String msg, Throwable cause, int exitCode) {
        super(msg, cause, exitCode);
    }

    /**
     * Create the instance
     * @param msg Exception message
     * @param cause Root cause
     * @param exitCode The CLI program exit code, see CLUExitCodes
     */
    public CLUExitException(String msg, Throwable cause, CLUExitCodes exitCode) {
        // The exit code is the constant's ordinal, so reordering or inserting CLUExitCodes
        // constants changes the exit status this exception reports.
        super(msg, cause, exitCode.ordinal());
    }
}
