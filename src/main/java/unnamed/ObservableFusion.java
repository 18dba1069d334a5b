/*
 * Lets a type expose itself as a ClickObservable of the same element type.
 */
package unnamed;

public interface ObservableFusion<T> {

    ClickObservable<T> fuseToObservable();
}
