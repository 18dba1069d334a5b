/*
 * A fluent builder that fills two lists, created by ivb.zza with the given capacities, and hands
 * both lists to a new SetProvider6 on build.
 */
package unnamed;

import java.util.List;

public final class TwoListBuilder {
    private final List firstItems;
    private final List secondItems;

    TwoListBuilder(int firstCapacity, int secondCapacity) {
        this.firstItems = ivb.zza(firstCapacity);
        this.secondItems = ivb.zza(secondCapacity);
    }

    /**
     * Returns this for chaining; nothing checks for null or duplicate items before they are added.
     */
    public final TwoListBuilder addFirst(Provider4 service) {
        this.firstItems.add(service);
        return this;
    }

    public final TwoListBuilder addSecond(Provider4 service) {
        this.secondItems.add(service);
        return this;
    }

    public final SetProvider6 build() {
        return new SetProvider6(this.firstItems, this.secondItems);
    }
}
