/*
 * produce() submits a RequesterTypeTask built around this object to the executor and reports the
 * fixed id 21. getRequesterType() turns the request info's attribution service into a
 * GbidBundleSetter flag.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class RequesterTypeProvider implements FutureProvider {
    private final TaskExecutor executor;
    private final ConfigSource2 requestInfo;

    RequesterTypeProvider(TaskExecutor taskManager, ConfigSource2 requestInfo) {
        this.executor = taskManager;
        this.requestInfo = requestInfo;
    }

    final GbidBundleSetter getRequesterType() {
        String messageType = ErrorClassifier.getType(this.requestInfo.attributionService);
        // The flag is true only when getType returns exactly this string; a null or any other type
        // gives false.
        boolean isMessageType = "requester_type_2".equals(messageType);
        return new GbidBundleSetter(isMessageType);
    }

    @Override
    public final ListenableFuture produce() {
        return this.executor.submit(new RequesterTypeTask(this));
    }

    @Override
    public final int getId() {
        return 21;
    }
}
