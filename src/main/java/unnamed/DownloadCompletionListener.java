/*
 * Callback that is handed a Task2 of T through onComplete.
 */
package unnamed;

public interface DownloadCompletionListener<T> {
    void onComplete(Task2<T> task);
}
