/*
 * Mapping step that casts its input to ConfigPair, passes it to the pipeline's deliverResponse,
 * then returns the same pair unchanged.
 */
package unnamed;

final class ResultProcessor implements ListenerWrapper {
    private final AdRequestPipeline processor;

    ResultProcessor(AdRequestPipeline adRequestPipeline) {
        this.processor = adRequestPipeline;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        ConfigPair pair = (ConfigPair) obj;
        this.processor.deliverResponse(pair);
        return pair;
    }
}
