/*
 * Ignores the reply to the purchase-success log upload; the consume that follows does not depend
 * on whether logging worked.
 */
package kr.ixvanor.activity;

import kr.ixvanor.commonlib.ResultCallback;

class PurchaseSuccessNoopCallback implements ResultCallback {
    final PurchaseServerCallback parent;

    PurchaseSuccessNoopCallback(PurchaseServerCallback parent) {

        this.parent = parent;
    }

    @Override
    public void onResult(Boolean success, String response) {

    }

}
