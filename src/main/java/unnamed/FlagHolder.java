/*
 * Holds an int bit set. The final accessors test fixed bits through hasFlag, setFlags replaces
 * every bit at once, and reset clears them all.
 */
package unnamed;

import androidx.annotation.CallSuper;

public class FlagHolder {
    private int flags;

    protected final boolean hasFlag(int flag) {
        // Every bit in the mask must be set. For example, flags 5 with mask 4 gives true, but mask
        // 6 gives false, since 5 & 6 is 4.
        return (flags & flag) == flag;
    }

    @CallSuper
    public void reset() {
        flags = 0;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final boolean hasBit2() {
        return hasFlag(4);
    }

    public final boolean hasBit0() {
        return hasFlag(1);
    }

    public final boolean hasBit29() {
        return hasFlag(536870912);
    }

    public final boolean hasBit28() {
        return hasFlag(268435456);
    }

    public final boolean hasBit26() {
        return hasFlag(67108864);
    }

    /**
     * ORs in bit 29 (536870912) and leaves the other bits as they were.
     */
    public final void setBit29(int newFlag) {
        flags |= 536870912;
    }
}
