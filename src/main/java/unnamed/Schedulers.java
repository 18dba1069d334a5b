/*
 * Static access point for the shared RxJava schedulers: single, computation, io, new-thread and
 * trampoline. The first four are each built at class load through an ErrorReporter init hook fed
 * by a supplier, and each accessor then passes its scheduler through another ErrorReporter hook,
 * so a hook can substitute a different scheduler. start and shutdown fan out over all five
 * schedulers and then SchedulerLifecycle, and from wraps any Executor.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.annotations.Experimental;
import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Schedulers {
  /**
   * The init hook gets a supplier rather than a scheduler, so the hook decides whether the default
   * is ever built.
   */
  @NonNull static final Scheduler singleScheduler = ErrorReporter.initSingleScheduler(new SingleSupplier());

  @NonNull static final Scheduler computationScheduler = ErrorReporter.initComputationScheduler(new ComputationSupplier());

  @NonNull static final Scheduler ioScheduler = ErrorReporter.initIoScheduler(new IoSupplier());

  /**
   * Not routed through any hook; trampoline() returns this instance directly.
   */
  @NonNull
  static final TrampolineScheduler trampolineScheduler = TrampolineScheduler.instance();

  @NonNull static final Scheduler newThreadScheduler = ErrorReporter.initNewThreadScheduler(new NewThreadSupplier());

  @NonNull
  public static Scheduler from(@NonNull Executor executor) {
    // Workers created here are not interruptible; use the two-argument form to choose.
    return new ExecutorScheduler(executor, false);
  }

  /**
   * Wraps an Executor into a new Scheduler instance.
   * @param executor the executor to wrap
   * @param interruptibleWorker passed on to the ExecutorScheduler
   * @return the new Scheduler wrapping the Executor
   */
  @Experimental
  @NonNull
  public static Scheduler from(@NonNull Executor executor, boolean interruptibleWorker) {
    return new ExecutorScheduler(executor, interruptibleWorker);
  }

  private Schedulers() {
    throw new IllegalStateException("No instances!");
  }

  @NonNull
  public static Scheduler computation() {
    // The hook is applied on every call, so replacing it changes what later callers get.
    return ErrorReporter.onComputationScheduler(computationScheduler);
  }

  @NonNull
  public static Scheduler io() {
    return ErrorReporter.onIoScheduler(ioScheduler);
  }

  @NonNull
  public static Scheduler newThread() {
    return ErrorReporter.onNewThreadScheduler(newThreadScheduler);
  }

  public static void shutdown() {
    // Goes through the accessors, so it shuts down whatever the hooks currently return, which may
    // differ from the stored defaults.
    computation().shutdown();
    io().shutdown();
    newThread().shutdown();
    single().shutdown();
    trampoline().shutdown();
    // Runs only after all five schedulers have been shut down.
    SchedulerLifecycle.shutdown();
  }

  @NonNull
  public static Scheduler single() {
    return ErrorReporter.onSingleScheduler(singleScheduler);
  }

  public static void start() {
    // Same order as shutdown, ending with SchedulerLifecycle.
    computation().start();
    io().start();
    newThread().start();
    single().start();
    trampoline().start();
    SchedulerLifecycle.start();
  }

  @NonNull
  public static Scheduler trampoline() {
    return trampolineScheduler;
  }

  /**
   * Supplier for the init hook. Reading ComputationHolder.scheduler here is what creates the
   * default computation scheduler.
   */
  @NBSInstrumented
  static final class ComputationSupplier implements Callable<Scheduler> {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override
    public Scheduler call() throws Exception {
      NBSRunnableInstrumentation.preRunMethod(this);
      // The NBS hooks surround only this field read.
      ComputationScheduler scheduler = ComputationHolder.scheduler;
      NBSRunnableInstrumentation.sufRunMethod(this);
      return scheduler;
    }
  }

  @NBSInstrumented
  static final class SingleSupplier implements Callable<Scheduler> {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override
    public Scheduler call() throws Exception {
      NBSRunnableInstrumentation.preRunMethod(this);
      io.reactivex.internal.schedulers.d scheduler = SingleHolder.scheduler;
      NBSRunnableInstrumentation.sufRunMethod(this);
      return scheduler;
    }
  }

  @NBSInstrumented
  static final class NewThreadSupplier implements Callable<Scheduler> {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override
    public Scheduler call() throws Exception {
      NBSRunnableInstrumentation.preRunMethod(this);
      NewThreadScheduler scheduler = NewThreadHolder.scheduler;
      NBSRunnableInstrumentation.sufRunMethod(this);
      return scheduler;
    }
  }

  @NBSInstrumented
  static final class IoSupplier implements Callable<Scheduler> {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override
    public Scheduler call() throws Exception {
      NBSRunnableInstrumentation.preRunMethod(this);
      IoScheduler scheduler = IoHolder.scheduler;
      NBSRunnableInstrumentation.sufRunMethod(this);
      return scheduler;
    }
  }

  /**
   * The holder class is initialised on first access to its field, so each default scheduler is
   * created lazily and only once. Java's class initialisation makes that creation thread-safe.
   */
  static final class NewThreadHolder {
    static final NewThreadScheduler scheduler = new NewThreadScheduler();
  }

  static final class IoHolder {
    static final IoScheduler scheduler = new IoScheduler();
  }

  static final class ComputationHolder {
    static final ComputationScheduler scheduler = new ComputationScheduler();
  }

  /**
   * Same lazy-holder pattern for the single-thread default.
   */
  static final class SingleHolder {
    static final io.reactivex.internal.schedulers.d scheduler = new io.reactivex.internal.schedulers.d();
  }
}
