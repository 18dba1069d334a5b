/*
 * Singleton Task with no members of its own, reached only through INSTANCE.
 */
package unnamed;

final class EmptyTask implements Task {
    static final Task INSTANCE = new EmptyTask();

    private EmptyTask() {
    }
}
