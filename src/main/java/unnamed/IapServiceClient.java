package unnamed;

import com.hihonor.iap.sdk.ipc.AIDLConnectionClient;

/**
 * The IAP SDK's service client side of an AIDL connection: the listener that IapAidlConnection and
 * AidlServiceConnection hand their connection result to.
 */
public final class IapServiceClient {

    private IapServiceClient() {
    }

    /**
     * Told when the IAP service is bound and usable, or why binding failed.
     */
    public interface ConnectionListener extends AIDLConnectionClient.ConnectionCallback {
        void onConnected();

        void onConnectFailed(int result, String message);
    }
}
