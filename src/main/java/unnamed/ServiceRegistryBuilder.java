/*
 * Collects services for a ConfigSnapshot. The with-methods each set one collaborator and register
 * adds named factories; all of them return the builder for chaining. build hands the builder
 * itself to ConfigSnapshot, and anything never set stays null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

public final class ServiceRegistryBuilder {
    final SimpleArrayMap optionalFactories;
    SessionStore sessionStore;
    TokenSource tokenSource;
    RemoteResultCallback headerProvider;
    IAdOverlayCreator clockSource;
    AdCallback2 logSink;
    final SimpleArrayMap factories;

    public ServiceRegistryBuilder() {
        factories = new SimpleArrayMap();
        optionalFactories = new SimpleArrayMap();
    }

    public final ServiceRegistryBuilder withSessionStore(SessionStore sessionStore) {
        this.sessionStore = sessionStore;
        return this;
    }

    public final ServiceRegistryBuilder withTokenSource(TokenSource tokenSource) {
        this.tokenSource = tokenSource;
        return this;
    }

    public final ServiceRegistryBuilder withHeaderProvider(RemoteResultCallback headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }

    public final ServiceRegistryBuilder withClockSource(IAdOverlayCreator clockSource) {
        this.clockSource = clockSource;
        return this;
    }

    public final ServiceRegistryBuilder withLogSink(AdCallback2 logSink) {
        this.logSink = logSink;
        return this;
    }

    /**
     * A repeated name replaces the earlier factory. A null optional factory leaves the optional
     * map untouched, so an optional entry from an earlier registration of the same name stays.
     */
    public final ServiceRegistryBuilder register(String name, ServiceFactory7 factory, @Nullable IAdCallback optionalFactory) {
        factories.put(name, factory);
        if (optionalFactory != null) {
            optionalFactories.put(name, optionalFactory);
        }
        return this;
    }

    /**
     * Each call makes a new ConfigSnapshot from the builder's current state.
     */
    public final ConfigSnapshot build() {
        return new ConfigSnapshot(this, 0);
    }
}
