package unnamed;

/**
 * Callback for task cancellation; it gets no details of the task.
 */
public interface CancelListener3 {
  /**
   * The task has been cancelled.
   */
  void onCanceled();
}
