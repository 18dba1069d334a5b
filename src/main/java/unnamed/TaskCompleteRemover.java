/*
 * On completion of the task, removes the stored ResultTaskSource from the collection that
 * ConnectionState.getTaskSources returns for the owner, whatever the task's outcome.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

final class TaskCompleteRemover implements TaskCompleteListener {
    final ResultTaskSource listener;
    final ConnectionState owner;

    TaskCompleteRemover(ConnectionState connectionState, ResultTaskSource resultTaskSource) {
        this.owner = connectionState;
        this.listener = resultTaskSource;
    }

    @Override // unnamed.TaskCompleteListener
    public final void onComplete(@NonNull Task task) {
        ConnectionState.getTaskSources(this.owner).remove(this.listener);
    }
}
