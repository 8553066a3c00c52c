/*
 * Result callback for the consume-success log upload; it ignores both the flag and the response,
 * so nothing follows logging.
 */
package kr.ixvanor.activity;

import kr.ixvanor.commonlib.ResultCallback;

class ConsumeSuccessNoopCallback implements ResultCallback {
    final PointConsumeListener parent;

    ConsumeSuccessNoopCallback(PointConsumeListener parent) {

        this.parent = parent;
    }

    @Override
    public void onResult(Boolean success, String response) {

    }
}
