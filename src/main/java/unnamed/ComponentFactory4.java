/*
 * Abstract factory whose subclasses supply shared pipeline pieces through accessors and build a
 * RequestComponent from an ad request pair and a component context.
 */
package unnamed;

public abstract class ComponentFactory4 {
    public abstract DataSource4 getExecutor();

    public abstract AdRequestPipeline getStorage();

    public abstract ResourceLookup getCrypto();

    public abstract DataResult getTaskRunner();

    public abstract RequestComponent createRequest(AdRequestPair adRequestPair, ComponentContext componentContext);
}
