/*
 * Control surface for a running task: cancel, query cancellation, pause and resume.
 */
package unnamed;

public interface TaskController {
    void cancel();

    boolean isCancelled();

    void pause();

    void resume();
}
