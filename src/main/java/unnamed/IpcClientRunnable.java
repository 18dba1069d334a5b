/*
 * When run, applies one of two static IpcClient actions to the stored client: mode 0 takes the
 * disconnect path.
 */
package unnamed;

import com.misadex.ipspace.ipc.client.IpcClient;

public final class IpcClientRunnable implements Runnable {
    public final int mode;
    public final IpcClient client;

    public IpcClientRunnable(IpcClient client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                IpcClient.runDisconnect(client);
                break;

            // Every mode other than 0, negative values included, binds the service.
            default:
                IpcClient.runBindService(client);
                break;
        }
    }
}
