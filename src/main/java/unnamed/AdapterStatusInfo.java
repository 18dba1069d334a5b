/*
 * Immutable value object implementing the ads SDK's AdapterStatus: the constructor fixes state,
 * description and latency once, and the three getters hand them back unchanged.
 */
package unnamed;

import com.google.android.gms.ads.initialization.AdapterStatus;

//适配器初始化状态
public final class AdapterStatusInfo implements AdapterStatus {
    private final State initializationState;
    private final String description;
    /**
     * Stored exactly as passed; no unit or range check is made here.
     */
    private final int latency;

    public AdapterStatusInfo(State initializationState, String description, int latency) {
        this.initializationState = initializationState;
        this.description = description;
        this.latency = latency;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final State getInitializationState() {
        return this.initializationState;
    }

    @Override
    public final int getLatency() {
        return this.latency;
    }
}
