/*
 * Provider whose get and zzb each build a new ExecutorTask around
 * DefaultProvider.getCheckedValue().
 */
package unnamed;

public final class SessionProvider2 implements Provider2 {
    private SessionProvider2(Provider4 provider4) {
    }

    public static SessionProvider2 create(Provider4 provider4) {
        return new SessionProvider2(provider4);
    }

    /**
     * Static, so a session can be created without a provider instance.
     */
    public static final ExecutorTask createSession() {
        return new ExecutorTask(DefaultProvider.getCheckedValue());
    }

    @Override
    public final Object get() {
        return zzb();
    }

    public final Object zzb() {
        return createSession();
    }
}
