/*
 * Continuation that ignores the task it is chained to and returns a new ArrayList of getResult()
 * from each task in the stored collection, in iteration order.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 结果列表
 */
final class TaskResultCollector implements TaskContinuation2 {
    final Collection tasks;

    @Override
    public final Object then(@NonNull Task task) throws Exception {
        ArrayList resultList = new ArrayList();
        Iterator iterator = this.tasks.iterator();
        while (iterator.hasNext()) {
            // getResult throws if a task is unfinished or failed, so every task must have
            // succeeded first.
            resultList.add(((Task) iterator.next()).getResult());
        }
        return resultList;
    }

    TaskResultCollector(Collection tasks) {
        this.tasks = tasks;
    }
}
