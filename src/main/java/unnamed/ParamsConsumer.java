/*
 * Passes the payload and extra held by a delivery task to each receiver it is given, casting the
 * payload to the expected params type.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfoj;

final class ParamsConsumer implements ThrowingCallback {
    private final DeliveryTask paramsHolder;

    ParamsConsumer(DeliveryTask paramsHolder) {
        this.paramsHolder = paramsHolder;
    }

    @Override
    public final void accept(Object o) {
        ParamsReceiver consumer = (ParamsReceiver) o;
        DeliveryTask holder = this.paramsHolder;
        consumer.onParams((zzfoj) holder.getPayload(), holder.getExtra());
    }
}
