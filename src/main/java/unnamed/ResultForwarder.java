/*
 * Forwards each onEvent callback to the owner's emit, ignoring every argument.
 */
package unnamed;

final class ResultForwarder implements ResultListener4 {
    private final ValueEmitter owner;

    ResultForwarder(ValueEmitter owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(boolean success, int i, String str, String str2) {
        owner.emit();
    }
}
