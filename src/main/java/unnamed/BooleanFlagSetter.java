/*
 * Captures a boolean; accept casts its argument to FlagTarget and passes that boolean to setFlag.
 */
package unnamed;

final class BooleanFlagSetter implements ThrowingCallback {
    private final boolean overrideAllowedCommands;


    BooleanFlagSetter(boolean z) {
        this.overrideAllowedCommands = z;
    }


    @Override
    public final void accept(Object obj) {
        ((FlagTarget) obj).setFlag(this.overrideAllowedCommands);
    }
}
