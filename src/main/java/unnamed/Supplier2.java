/*
 * Untyped supplier: get returns an Object that callers must cast.
 */
package unnamed;

public interface Supplier2 {

    Object get();
}
