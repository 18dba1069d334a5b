/*
 * Supplies a future by submitting a new CallableTask that wraps this object to the held
 * TaskExecutor. getEvent returns what AdServicesVersionBundler.access$6900 yields for the stored
 * VersionInfoParcel. getId always reports 54.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.common.util.concurrent.ListenableFuture;

public final class VersionInfoTask implements FutureProvider {
    private final VersionInfoParcel versionInfo;
    private final TaskExecutor taskRunner;

    VersionInfoTask(VersionInfoParcel versionInfo, TaskExecutor taskRunner) {
        this.versionInfo = versionInfo;
        this.taskRunner = taskRunner;
    }

    final AdServicesVersionBundler getEvent() {
        return AdServicesVersionBundler.access$6900(versionInfo);
    }

    @Override
    public final ListenableFuture getFuture() {
        CallableTask callableTask = new CallableTask(this);
        return taskRunner.submit(callableTask);
    }

    @Override
    public final int getId() {
        return 54;
    }
}
