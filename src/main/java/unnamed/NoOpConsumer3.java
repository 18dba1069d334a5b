/*
 * Casts each accepted object to PlayerEventListener3, so any other type throws ClassCastException.
 */
package unnamed;

final class NoOpConsumer3 implements ResultCallback6 {
    // 仅做类型转换，不执行其他操作
    @Override
    public final void accept(Object obj) {
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }

    public NoOpConsumer3() {
    }
}
