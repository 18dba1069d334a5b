/*
 * One-method callback that receives a single untyped value through accept.
 */
package unnamed;

public interface ValueCallback2 {
    void accept(Object obj);
}
