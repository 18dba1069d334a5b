/*
 * Declares the binder interface of the purchase service and its Stub, which turns an IBinder into
 * an IapInvoke. The interface declares no calls of its own, so Proxy only keeps the remote binder.
 */
package com.hihonor.iap.framework.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the purchase service that the SDK binds to.
 */
public interface IapInvoke extends IInterface {
    String DESCRIPTOR = "com.hihonor.iap.framework.aidl.IapInvoke";

    abstract class Stub extends Binder implements IapInvoke {
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface in the same process find this object.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, and a Proxy around it
         * otherwise. A null binder yields null.
         */
        public static IapInvoke asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IapInvoke) {
                return (IapInvoke) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IapInvoke {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
