package com.rsa.tools.common.action.exception;

import com.rsa.tools.common.action.CLUExitCodes;

/**
 * Exception for CLUActions that have exit codes
 */
public class ExitException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final int exitCode;

    public ExitException() {
        super();
        // With no code given, the exit code is 0.
        this.exitCode = 0;
    }

    public ExitException(int exitCode) {
        super();
        this.exitCode = exitCode;
    }

    public ExitException(CLUExitCodes exitCode) {
        super();
        // The stored code is the enum ordinal, so it depends on the declaration order of
        // CLUExitCodes.
        this.exitCode = exitCode.ordinal();
    }

    /**
     * Create the instance
     * @param msg Exception message
     * @param cause Root cause
     * @param exitCode The CLI program exit code
     */
    public ExitException(String msg, Throwable cause, int exitCode) {
        super(msg, cause);
        this.exitCode = exitCode;
    }

    /**
     * Create the instance
     * @param msg Exception message
     * @param cause Root cause
     * @param exitCode The CLI program exit code, see CLUExitCodes
     */
    public ExitException(String msg, Throwable cause, CLUExitCodes exitCode) {
        super(msg, cause);
        // The ordinal is taken here as well, so this constructor and the int one agree only when
        // the int passed equals the ordinal.
        this.exitCode = exitCode.ordinal();
    }

    /**
     * @return The exit code
     */
    public final int getExitCode() {
        return exitCode;
    }
}
