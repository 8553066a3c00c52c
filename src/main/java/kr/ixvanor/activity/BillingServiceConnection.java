/*
 * Keeps PayInAppActivity.billingService in step with the binding to the in-app billing service.
 * The field is set to the wrapped binder on connect and cleared on disconnect.
 */
package kr.ixvanor.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {

    final PayInAppActivity activity;

    BillingServiceConnection(PayInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Any code that reads billingService must allow for null, since it is cleared whenever the
        // service drops.
        activity.billingService = null;
    }
}
