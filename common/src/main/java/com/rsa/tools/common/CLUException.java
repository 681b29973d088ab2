package com.rsa.tools.common;

/**
 * Exception of the command-line tools that carries the program's exit code
 */
public class CLUException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int exitCode;

    /**
     * Create the instance
     * @param msg Exception message
     * @param cause Root cause
     * @param exitCode The CLI program exit code
     */
    public CLUException(String msg, Throwable cause, int exitCode) {
        super(msg, cause);
        this.exitCode = exitCode;
    }

    /**
     * @return The exit code
     */
    public final int getExitCode() {
        return exitCode;
    }
}
