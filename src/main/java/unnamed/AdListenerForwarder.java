/*
 * Relays an ad event to the receiver first. If a listener was given, it then gets the event twice
 * over its remote interface: once as the whole event and once as its zza field. A RemoteException
 * from either listener call is logged and does not stop the other.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

final class AdListenerForwarder implements AdEventListener12 {
	private final AppEventReceiver delegate;
	private final AdCallback2 listener;

	AdListenerForwarder(AppEventReceiver appEventReceiver, AdCallback2 adCallback2) {
		this.delegate = appEventReceiver;
		this.listener = adCallback2;
	}

	@Override // unnamed.AdEventListener12
	public final void onAdEvent(final zze adEvent) {
		this.delegate.forwardAdEvent(adEvent);
		AdCallback2 listener = this.listener;
		if (listener != null) {
			try {
				listener.notifyEvent(adEvent);
			} catch (RemoteException e) {
				Signal.logError("#007 Could not call remote method.", e);
			}
		}
		// The listener is read and null-checked again, so each remote call stands on its own.
		AdCallback2 adCallback2 = this.listener;
		if (adCallback2 != null) {
			try {
				adCallback2.notifyEventCode(adEvent.zza);
			} catch (RemoteException e2) {
				Signal.logError("#007 Could not call remote method.", e2);
			}
		}
	}
}
