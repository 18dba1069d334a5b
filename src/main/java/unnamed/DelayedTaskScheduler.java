/*
 * Runs tasks after a delay on a ScheduledExecutorService and keeps each one so it can be re-armed
 * later. schedule maps every future to an entry holding the task and an absolute deadline read
 * from the settings holder's clock. When the state listener receives onStateChanged(true), it
 * posts a RescheduleRunnable to the task executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTaskScheduler implements StateListener {
   private final TaskExecutor executor;
   /**
    * Maps each scheduled future to its entry, and is filled by schedule.
    */
   private final HashMap pendingTasks = new HashMap();
   private final ScheduledExecutorService scheduler;
   private boolean started = false;

   DelayedTaskScheduler(ScheduledExecutorService scheduler, TaskExecutor executor) {
      this.scheduler = scheduler;
      this.executor = executor;
   }

   // Cancels the pending tasks and schedules them again for their remaining delay.
   private final synchronized void rescheduleAll() {
      // The keys are copied first because schedule() adds to this same map inside the loop.
      ArrayList keys = new ArrayList(this.pendingTasks.keySet());
      int size = keys.size();

      for(int i = 0; i < size; ++i) {
         Future future = (Future)keys.get(i);
         ScheduledTaskEntry entry = (ScheduledTaskEntry)this.pendingTasks.get(future);
         if (entry != null && future != null && !future.isDone()) {
            future.cancel(false);
            this.pendingTasks.remove(future);
            // The stored deadline minus now. For example, a task scheduled at 1000 for 500 ms has
            // a deadline of 1500, so at 1200 it is re-armed for 300 ms. An overdue task is clamped
            // to zero.
            long remaining = entry.delayMillis - ServiceLocator4.getSettingsHolder().currentTimeMillis();
            this.schedule(entry.task, Math.max(0L, remaining), TimeUnit.MILLISECONDS);
         }
      }

   }

   final void a() {
      this.rescheduleAll();
   }

   final Executor b() {
      return this.executor;
   }

   final HashMap c() {
      return this.pendingTasks;
   }

   @Override
   public final void onStateChanged(boolean active) {
      if (active) {
         TaskExecutor taskExecutor = this.executor;
         RescheduleRunnable runnable = new RescheduleRunnable(this);
         taskExecutor.execute(runnable);
      }

   }

   public final synchronized void schedule(Runnable task, long delay, TimeUnit unit) {
      // Registering as a listener happens once, on the first schedule call, under the object lock.
      if (!this.started) {
         AdIdProvider4 provider = ServiceLocator4.getAdIdProvider();
         provider.addListener(this);
         this.started = true;
      }

      long now = ServiceLocator4.getSettingsHolder().currentTimeMillis();
      ScheduledTaskEntry entry = new ScheduledTaskEntry(this, task, now + unit.toMillis(delay));
      ScheduledFuture future = this.scheduler.schedule(new FutureTaskRunner(entry), delay, unit);
      // The entry is built before its future exists, so the future is attached to it afterwards.
      entry.future = future;
      this.pendingTasks.put(future, entry);
   }
}
