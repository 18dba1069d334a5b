/*
 * Runs four periodic trackers for a player on its application looper. A handler made from the
 * Clock dispatches message codes 1 to 4 to the matching tracker, and an EventForwarder is
 * registered as a player listener. Trackers get this controller and reach the player, transport,
 * shared PeriodInfo and handler through the package-private getters. attach clears the handler
 * callback and removes that same listener.
 */
package unnamed;

public final class SessionController2 {
    private final VideoPlayer2 host;
    private final ControllerState transport;
    private final PeriodInfo buffer;
    private final HandlerWrapper handler;

    private PlaybackStateTracker firstTask;
    private ActionTracker secondTask;
    private TimeoutTracker thirdTask;

    private StateChangeTracker fourthTask;

    private final PlayerEventListener listenerCallback;

    public SessionController2(VideoPlayer2 host, ControllerState transport, Clock clock, int prepareTasksProgressEvalIntervalMs, int sendMetadataEvalIntervalMs, int sendLoadIndicatorEvalIntervalMs, int sendBufferedMediaIndicatorEvalIntervalMs) {
        this.host = host;
        this.transport = transport;
        this.buffer = new PeriodInfo();
        // The callback reads the tracker fields only when a message arrives, so assigning them on
        // later lines works as long as no message is handled before the constructor ends.
        this.handler = clock.createHandler(host.getApplicationLooper(), message -> {
            switch (message.what) {
                case 1:
                    this.firstTask.checkForStateChange();
                    return true;
                case 2:
                    this.secondTask.check();
                    return true;
                case 3:
                    this.thirdTask.check();
                    return true;
                case 4:
                    this.fourthTask.evaluate();
                    return true;
                // Any other message code is reported as not handled.
                default:
                    return false;
            }
        });
        // Each tracker gets this controller and its own interval from the matching constructor
        // parameter.
        this.firstTask = new PlaybackStateTracker(this, prepareTasksProgressEvalIntervalMs);
        this.secondTask = new ActionTracker(this, sendMetadataEvalIntervalMs);
        this.thirdTask = new TimeoutTracker(this, sendLoadIndicatorEvalIntervalMs);
        this.fourthTask = new StateChangeTracker(this, sendBufferedMediaIndicatorEvalIntervalMs);
        this.listenerCallback = new EventForwarder(this);
        // Added last, once every tracker field is assigned.
        host.addListener(listenerCallback);
    }

    /**
     * Runs each tracker's check once, directly and in code order 1 to 4, without posting through
     * the handler.
     */
    final void releaseAll() {
        this.firstTask.checkForStateChange();
        this.secondTask.check();
        this.thirdTask.check();
        this.fourthTask.evaluate();
    }

    final VideoPlayer2 getHost() {
        return this.host;
    }

    final ControllerState getTransport() {
        return this.transport;
    }

    final PeriodInfo getBuffer() {
        return this.buffer;
    }

    final HandlerWrapper getHandler() {
        return this.handler;
    }

    public final void attach() {
        // With the callback cleared, codes 1 to 4 no longer reach the trackers; removal passes the
        // same instance that was added.
        this.handler.setCallback(null);
        host.removeListener(listenerCallback);
    }
}
