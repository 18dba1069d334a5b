/*
 * Submits a LoaderCallable2 built around this provider to the executor and returns its future,
 * tagged with the fixed type 57. buildResult wraps an integer queried from the context in a
 * DspCountBundleWriter.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class ContextIdProvider implements FutureProvider {

  private final Context context;
  private final TaskExecutor executor;

  ContextIdProvider(TaskExecutor executor, Context context) {
    this.executor = executor;
    this.context = context;
  }

  @Override
  public ListenableFuture getFuture() {
    return executor.submit(
        new LoaderCallable2(this));
  }

  @Override
  public int getType() {
    return 57;
  }

  final DspCountBundleWriter buildResult() {
    // The logger lookup's return value is discarded.
    ServiceLocator4.getEventLogger();
    Integer dspVersion = DeviceUtils2.queryInteger(context);
    return new DspCountBundleWriter(dspVersion);
  }
}
