/*
 * A Callback6 whose execute does nothing, for places that need a callback but have no work to run.
 */
package unnamed;

public final class NoOpCallback2 implements Callback6 {
    @Override
    public final void execute() {
    }
}
