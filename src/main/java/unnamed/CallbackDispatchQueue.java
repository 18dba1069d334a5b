/*
 * Lock-guarded FIFO of TaskCallbacks. addCallback enqueues, and runCallbacks hands one Task to
 * each queued callback until the queue is empty; the running flag lets only one thread drain at a
 * time.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;

final class CallbackDispatchQueue {

   private ArrayDeque pendingCallbacks;
   private final Object lock = new Object();
   private boolean running;

   public final void addCallback(@NonNull TaskCallback callback) {
      synchronized(this.lock) {
         if(this.pendingCallbacks == null) {
            Object newQueue = new ArrayDeque();
            this.pendingCallbacks = (ArrayDeque)newQueue;
         }
         ArrayDeque queue = this.pendingCallbacks;
         queue.add(callback);
      }
   }

   public final void runCallbacks(@NonNull Task result) {
      synchronized(this.lock) {
         // Returns at once if nothing was ever added or another thread is already draining.
         if(pendingCallbacks != null && !running) {
            running = true;
         } else {
            return;
         }
      }

      while(true) {
         TaskCallback callback;
         synchronized(this.lock) {
            callback = (TaskCallback)pendingCallbacks.poll();
            if(callback == null) {
               running = false;
               return;
            }
         }
         // Called outside the lock, so a callback may add more callbacks and this same loop runs
         // them.
         callback.onComplete(result);
      }

   }
}
