/*
 * Checks that both exception types report, as their exit code, the ordinal of
 * REQUIRED_ARGUMENT_MISSING_ERROR, which is 1 because it is the second constant after SUCCESS.
 */
package com.rsa.tools.common.action.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rsa.tools.common.action.CLUExitCodes;

import org.junit.jupiter.api.Test;

class ExitCodeTest {

    @Test
    void exceptionsReportTheExitCodesOrdinal() {
        int missing = CLUExitCodes.REQUIRED_ARGUMENT_MISSING_ERROR.ordinal();
        assertEquals(1, missing);
        assertEquals(missing, new MissingArgumentException("no file given").getExitCode());
        assertEquals(missing, new CLUExitException("no file given", null,
                CLUExitCodes.REQUIRED_ARGUMENT_MISSING_ERROR).getExitCode());
    }
}
