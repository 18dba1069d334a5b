/*
 * A Callback8 implementation with no state whose constructor does nothing.
 */
package unnamed;

final class NoOpCallback3 implements Callback8 {

    // 无操作过程
    public NoOpCallback3() {

    }
}
