/*
 * Stateless h61 singleton whose canSynthesizeEnumEntries always answers true; use INSTANCE, since
 * the constructor is private.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class EnumEntriesSynthesisPolicy implements h61 {

    @NotNull  public static final EnumEntriesSynthesisPolicy INSTANCE = new EnumEntriesSynthesisPolicy();

    private EnumEntriesSynthesisPolicy() {}

    @Override
    @NotNull
    public Boolean canSynthesizeEnumEntries() { return true; }

}
