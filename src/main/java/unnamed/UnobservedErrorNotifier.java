/*
 * Reports an unobserved task error at finalization: unless setObserved has cleared the task first,
 * its error is wrapped in UnobservedTaskException and passed to the registered handler, if any.
 */
package unnamed;

import bolts.UnobservedTaskException;

class UnobservedErrorNotifier {
    private BoltsTask<?> task;

    public UnobservedErrorNotifier(BoltsTask<?> task) {
        this.task = task;
    }

    @Override
    protected final void finalize() throws Throwable {
        try {
            BoltsTask<?> task = this.task;
            if (task != null) {
                BoltsTask.UnobservedExceptionHandler handler = BoltsTask.getUnobservedExceptionHandler();
                if (handler != null) {
                    handler.unobservedException(task, new UnobservedTaskException(task.getError()));
                }
            }
        } finally {
            // Runs even if the handler throws.
            super.finalize();
        }
    }

    public void setObserved() {
        task = null;
    }
}
