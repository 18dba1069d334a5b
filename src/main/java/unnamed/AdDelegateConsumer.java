/*
 * Callback that casts each delivered result to AppEventReceiver and hands it the zze client
 * captured at construction.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

final class AdDelegateConsumer implements ResultCallback15
{
    private final zze client;

    AdDelegateConsumer(zze adDelegatePublisher)
    {
        this.client = adDelegatePublisher;
    }

    @Override
    public final void onResult(Object obj)
    {
        ((AppEventReceiver) obj).handleAdEvent(this.client);
    }
}
