package com.rsa.tools.common.action;

/**
 * Exit codes of the command-line tools: each constant's ordinal is the program's exit status.
 */
public enum CLUExitCodes {
    SUCCESS,
    REQUIRED_ARGUMENT_MISSING_ERROR
}
