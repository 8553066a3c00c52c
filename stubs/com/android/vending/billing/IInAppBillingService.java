// Stand-in for com.android.vending.billing.IInAppBillingService (the store's in-app billing AIDL
// interface, not on Maven Central). The app only wraps the bound binder; it calls none of the
// service's methods, so none are declared here.
package com.android.vending.billing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public static IInAppBillingService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            // Generated AIDL code returns a Proxy that calls transact; this one only wraps the
            // binder.
            return new IInAppBillingService() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
