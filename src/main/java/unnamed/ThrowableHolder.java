/*
 * Pairs a throwable with a flag saying whether error UI should be suppressed, plus an execution
 * scope object that can be set after construction.
 */
package unnamed;

public class ThrowableHolder implements ExecutionScopeHolder {
    protected final Throwable throwable;
    protected final boolean suppressErrorUi;
    /**
     * Null until setExecutionScope is called; unlike the other fields it can change later.
     */
    private Object executionScope;

    public ThrowableHolder(final Throwable throwable) {
        this.throwable = throwable;
        // The one-argument form leaves error UI enabled.
        this.suppressErrorUi = false;
    }

    public ThrowableHolder(final Throwable throwable, final boolean suppressErrorUi) {
        this.throwable = throwable;
        this.suppressErrorUi = suppressErrorUi;
    }

    @Override
    public Object getExecutionScope() {
        return executionScope;
    }

    @Override
    public void setExecutionScope(final Object executionScope) {
        this.executionScope = executionScope;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isSuppressErrorUi() {
        return suppressErrorUi;
    }
}
