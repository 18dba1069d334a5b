/*
 * Callback for a Play services Task: onComplete receives the finished task, and onCancel signals
 * cancellation.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

interface TaskCallback<TResult> {
    void onComplete(@NonNull Task<TResult> task);
    void onCancel();
}
