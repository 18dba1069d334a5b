/*
 * Provider that builds a fresh Session on each get call from DefaultProvider's checked
 * TaskExecutor, a SessionSource from the source provider and a BackgroundExecutor from the
 * executor provider.
 */
package unnamed;

public final class SessionFactory implements Provider2 {
    private final Provider sourceProvider;
    private final Provider executorProvider;

    private SessionFactory(Provider provider, Provider sourceProvider, Provider executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }

    public static SessionFactory create(Provider provider, Provider sourceProvider, Provider executorProvider) {
        return new SessionFactory(provider, sourceProvider, executorProvider);
    }

    @Override
    public final Session get() {
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        // Casts the provider itself, so create needs a SessionSourceFactory here or get throws
        // ClassCastException.
        SessionSource source = ((SessionSourceFactory) this.sourceProvider).get();
        BackgroundExecutor executor = (BackgroundExecutor) this.executorProvider.get();
        return new Session(taskExecutor, source, executor);
    }
}
