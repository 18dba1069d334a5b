/*
 * Declares the configuration contract that concrete providers fill in, and builds a session of ad
 * service components from a request pair and listener.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class BaseConfigProvider implements AdConfig2 {
    @Override
    public abstract AdRequestPipeline getMetadata();

    @Override
    public abstract ConfigSource2 getSchema();

    @Override
    @Nullable
    public abstract AdOverlay getError();

    @Override
    public abstract DataResult getFlags();

    public abstract DataSource4 getDataSource();

    /**
     * Each call hands back a new set of components for the given request pair, reporting through
     * the given listener.
     */
    public abstract AdServiceComponents createSession(AdRequestPair adRequestPair, AdComponentListener adComponentListener);
}
