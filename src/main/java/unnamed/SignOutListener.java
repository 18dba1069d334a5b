/*
 * When the client reports that sign-out has completed, posts a SignOutCompleteRunnable to the
 * handler tied to the owner's client, so the follow-up runs on that handler's thread.
 */
package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

final class SignOutListener implements BaseGmsClient.SignOutCallbacks {
    final ClientConnection owner;

    SignOutListener(ClientConnection clientConnection) {
        super();
        this.owner = clientConnection;
    }

    @Override
    public final void onSignOutComplete() {
        ClientHandlers.handlerOf(this.owner.client).post(new SignOutCompleteRunnable(this));
    }
}
