/*
 * Empty generic class with one type parameter T and no members.
 */
package unnamed;

public class GenericHolder<T> {
}
