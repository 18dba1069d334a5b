/*
 * Lets a source expose itself as a Flowable of the same element type.
 */
package unnamed;

public interface FlowableSource<T> {
    Flowable<T> fuseToFlowable();
}
