/*
 * Declares no members; subclasses differ only in the type argument T.
 */
package unnamed;

public abstract class TypeHolder2<T> {}
