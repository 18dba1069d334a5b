/*
 * Declares a factory for package fragment providers and exposes one shared implementation through
 * Companion. The implementation is not chosen in code. On the first getInstance call, a Kotlin
 * lazy value looks it up with ServiceLoader and caches it for every later call.
 */
package unnamed;

import java.util.ServiceLoader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public interface BuiltInsLoader {
    @NotNull
    public static final Companion Companion = BuiltInsLoader.Companion.INSTANCE;

    /**
     * The only abstract method; implementations combine storage, module, class descriptor
     * factories, the filters and the parts provider into a provider.
     */
    @NotNull
    PackageFragmentProvider2 createPackageFragmentProvider(@NotNull StorageManager storageManager, @NotNull ModuleDescriptor module, @NotNull Iterable<? extends ClassDescriptorFactory> classDescriptorFactories, @NotNull FunctionAvailabilityFilter functionAvailabilityFilter, @NotNull AdditionalClassPartsProvider additionalClassPartsProvider, boolean platformDependentDeclarationFilter);

    final class Companion {
        static final Companion INSTANCE = new Companion();
        @NotNull
        private static final Lazy<BuiltInsLoader> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, InstanceDelegateLambda.INSTANCE);

        private Companion() {
        }

        // Returns the first implementation registered through ServiceLoader.
        static final BuiltInsLoader Instance_delegate$lambda$0() {
            // Lookup uses the interface's own class loader, so implementations must be listed in
            // META-INF/services visible to that loader.
            ServiceLoader<BuiltInsLoader> implementations = ServiceLoader.load(BuiltInsLoader.class, BuiltInsLoader.class.getClassLoader());
            // When several implementations are registered, the first one yielded by ServiceLoader
            // iteration wins.
            BuiltInsLoader builtInsLoader = (BuiltInsLoader) CollectionsKt.firstOrNull(implementations);
            if (builtInsLoader != null) {
                return builtInsLoader;
            }
            throw new IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager");
        }

        @NotNull
        public final BuiltInsLoader getInstance() {
            // The first call triggers the lazy initializer; later calls return the cached
            // instance.
            return (BuiltInsLoader) instanceLazy.getValue();
        }
    }
}
