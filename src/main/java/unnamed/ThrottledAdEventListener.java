/*
 * Passes ad load and error outcomes to the listener as a true or false flag. This happens only
 * while delivery is enabled in the third store and settings are not in debug mode, and only until
 * a static count, shared by all instances, reaches the configured maximum.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class ThrottledAdEventListener implements AdListener2, AdEventListener12 {

    /** The underlying listener we deliver to. */
	private final com.google.android.gms.internal.ads.xj listener;
	private final SettingsStore settings;
    private static final Object sLock = new Object();
    /**
     * Guarded by sLock. It is only ever incremented here, so once it reaches the maximum, every
     * later outcome is dropped.
     */
    private static int sDeliveryCount;

    public ThrottledAdEventListener(com.google.android.gms.internal.ads.xj listener, SettingsStore settings) {
        this.listener = listener;
		this.settings = settings;
    }

	@Override
	public void onAdLoaded() {
		this.dispatchThrottled(true);
	}

	@Override
	public void onAdError(zze aDError) {
		this.dispatchThrottled(false);
	}
	
	private void dispatchThrottled(boolean success){
		if ((Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.DELIVERY_ENABLED) && !settings.isDebugMode()) {
			int deliveryCount;
            synchronized (sLock) {
                deliveryCount = sDeliveryCount;
                final ConfigKey maxDeliveryCount = ConfigKeys.MAX_DELIVERY_COUNT;
                final int maxCountPerUser = (Integer) ServiceRegistry.getThirdStore().getValue(maxDeliveryCount);
                // With a maximum of 3, the first three deliveries go through and the fourth
                // returns here once the count reads 3. The count rises only after the listener
                // call, and the lock is not held while the listener runs.
                if (deliveryCount >= maxCountPerUser) {
                    //throttled
                    return;
                } 
            }
            listener.zza(success);
            synchronized (sLock) {
                sDeliveryCount++;
            }
        }
	}
}
