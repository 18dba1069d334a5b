/*
 * Adapts a static lambda body in IndexedTransforms to Kotlin's Function1. invoke casts its
 * argument to IndexedElement and passes it on with the captured source and index state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class IndexedTransformFunction implements Function1 {

    private final IndexedTransforms source;

    private final IndexState indexer;

    public IndexedTransformFunction(IndexedTransforms source, IndexState indexer) {
        this.source = source;
        this.indexer = indexer;
    }

    @Override
    public Object invoke(Object rawFrame) {
        // An argument of any other type fails here with ClassCastException.
        IndexedTransforms.IndexedElement frame = (IndexedTransforms.IndexedElement) rawFrame;
        return IndexedTransforms.toIndexed$lambda$23$lambda$22(this.source, this.indexer, frame);
    }
}
