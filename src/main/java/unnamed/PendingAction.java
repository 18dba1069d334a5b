package unnamed;

/**
 * Abstract unit of deferred work; each subclass defines what execute does.
 */
public abstract class PendingAction {
    public abstract void execute();
}
