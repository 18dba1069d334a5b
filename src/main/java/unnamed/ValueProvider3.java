/*
 * get returns Object, so callers cast the result to T themselves.
 */
package unnamed;

public interface ValueProvider3<T> {
  Object get();
}
