/*
 * Result callback for the consume-failure log upload; it ignores both the flag and the response,
 * so nothing follows logging.
 */
package kr.ixvanor.activity;

import kr.ixvanor.commonlib.ResultCallback;

class ConsumeFailNoopCallback implements ResultCallback {
    final PointConsumeListener parent;

    ConsumeFailNoopCallback(PointConsumeListener parent) {

        this.parent = parent;
    }

    @Override
    public void onResult(Boolean success, String response) {

    }
}
