package unnamed;

/**
 * Package-private class whose only member is a constructor taking an AeadPrimitive and an int.
 */
final class PendingArgs {
    public PendingArgs(AeadPrimitive aeadPrimitive, int i) {
    }
}
