/*
 * A one-method contract that takes a QueuedTask together with any payload object.
 */
package unnamed;

interface TaskQueue {
    void enqueue(QueuedTask task, Object payload);
}
