/*
 * Presents a ServiceInfo2 as a RewardItem2: the amount is the delegate's getVersion and the type
 * is its getName, each forwarded as is.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.Nullable;

public final class RewardItemAdapter implements RewardItem2 {
    private final ServiceInfo2 delegate;

    public RewardItemAdapter(ServiceInfo2 serviceInfo2) {
        this.delegate = serviceInfo2;
    }

    @Override
    public final int getAmount() {
        ServiceInfo2 delegate = this.delegate;
        // A null delegate gives 0 here and null from getType. A RemoteException gives the same
        // results after being logged, so callers never see the exception.
        if (delegate != null) {
            try {
                return delegate.getVersion();
            } catch (RemoteException e) {
                Log2.log("Could not forward getAmount to RewardItem", e);
                return 0;
            }
        }
        return 0;
    }

    @Override
    @Nullable
    public final String getType() {
        ServiceInfo2 delegate = this.delegate;
        if (delegate != null) {
            try {
                return delegate.getName();
            } catch (RemoteException e) {
                Log2.log("Could not forward getType to RewardItem", e);
                return null;
            }
        }
        return null;
    }
}
