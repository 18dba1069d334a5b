/*
 * Singleton holding one BooleanFlag taken from KotlinFlags.Companion.booleanFirst() during static
 * initialization. That block also calls booleanAfter on a second booleanFirst() result, which is
 * not kept.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 接口伴生
 */
public final class InterfaceCompanionFlags {
    @NotNull
    public static final InterfaceCompanionFlags INSTANCE = new InterfaceCompanionFlags();
    private static final KotlinFlags.BooleanFlag isMovedFromInterfaceCompanion;

    private InterfaceCompanionFlags() {
    }

    public final KotlinFlags.BooleanFlag getIS_MOVED_FROM_INTERFACE_COMPANION() {
        return isMovedFromInterfaceCompanion;
    }

    static {
        isMovedFromInterfaceCompanion = KotlinFlags.Companion.booleanFirst();
        KotlinFlags.Companion.booleanAfter(KotlinFlags.Companion.booleanFirst());
    }
}
