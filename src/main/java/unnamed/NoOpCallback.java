/*
 * ResultCallback6 whose accept has no effect beyond a cast to PlayerEventListener3, which throws
 * ClassCastException for any other argument type.
 */
package unnamed;

final class NoOpCallback implements ResultCallback6 {
    @Override
    public final void accept(Object obj) {
        // only checks the argument's type
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }

    public NoOpCallback() {
    }
}
