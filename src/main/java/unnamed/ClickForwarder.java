/*
 * Each click increments the counter named by the ad source's counterKey.
 */
package unnamed;

/**
 * Reports ad clicks to a {@link CounterStore}.
 */
public final class ClickForwarder implements AdClickListener {
    private final CounterStore target;
    private final ConfigSource2 ad;

    ClickForwarder(CounterStore target, ConfigSource2 ad) {
        this.target = target;
        this.ad = ad;
    }

    @Override
    public final void onAdClicked() {
        CounterStore store = this.target;
        ConfigSource2 source = this.ad;
        // The key is read at click time rather than at construction.
        store.increment(source.counterKey);
    }
}
