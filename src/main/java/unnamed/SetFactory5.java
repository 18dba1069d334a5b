/*
 * Supplies a Set by taking a ModuleSet from the stored provider and wrapping it with
 * SetWrappers.wrapFifth together with DefaultProvider.getCheckedValue().
 */
package unnamed;

import java.util.Set;

/**
 * 提供由 {@link ModuleSet} 包装生成的 Set。
 */
@SuppressWarnings({"InjectAnnotations", "PMD.UseObjectForClearerAPI",})
public final class SetFactory5 implements Provider2 {
    private final Provider4 provider;

    private SetFactory5(
            SetWrappers setWrappers,
            Provider4 setWrappersProvider, Provider4 setWrappersProvider2) {
        // Only this provider is kept. setWrappers and setWrappersProvider2 are accepted but not
        // stored.
        this.provider = setWrappersProvider;
    }

    public static SetFactory5 create(SetWrappers setWrappers,
                                     Provider4 setWrappersProvider, Provider4 setWrappersProvider2) {
        return new SetFactory5(setWrappers, setWrappersProvider, setWrappersProvider2);
    }

    @Override
    public final Object get() {
        Object obj = this.provider.get();
        // The cast throws ClassCastException if the provider yields anything other than a
        // ModuleSet.
        Set result =
                SetWrappers.wrapFifth(
                        (ModuleSet) obj, DefaultProvider.getCheckedValue());
        Preconditions4.checkNotNullReturn(result);
        return result;
    }
}
