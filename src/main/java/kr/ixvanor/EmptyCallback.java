/*
 * Result callback for the crash-log upload; it ignores the outcome, so a failed send triggers
 * nothing further.
 */
package kr.ixvanor;

import kr.ixvanor.commonlib.ResultCallback;

class EmptyCallback implements ResultCallback {

    final CrashReportHandler crashHandler;

    EmptyCallback(CrashReportHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void onResult(Boolean result, String resultString) {
        ;
    }
}
