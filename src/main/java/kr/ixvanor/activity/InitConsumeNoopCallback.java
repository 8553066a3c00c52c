/*
 * Ignores the reply to the log upload sent when an already owned purchase is consumed at startup;
 * nothing depends on whether logging worked.
 */
package kr.ixvanor.activity;

import kr.ixvanor.commonlib.ResultCallback;

class InitConsumeNoopCallback implements ResultCallback {
    final InventoryListener parent;

    InitConsumeNoopCallback(InventoryListener parent) {

        this.parent = parent;
    }

    @Override
    public void onResult(Boolean success, String response) {

    }

}
