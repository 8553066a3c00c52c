/*
 * Keeps PointActivity.billingService in step with the billing service binding. The field holds the
 * typed billing interface while the service is bound and is null after a disconnect, so code that
 * reads it must check for null.
 */
package kr.ixvanor.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection2 implements ServiceConnection {
    final PointActivity activity;

    BillingServiceConnection2(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface turns the raw binder into the typed billing API that the activity calls.
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }
}
