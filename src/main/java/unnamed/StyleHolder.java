/*
 * Generic holder exposing a style value of type T through a getter and a setter.
 */
package unnamed;

public interface StyleHolder<T> {
    T getStyle();

    void setStyle(T object);
}
