/*
 * Turns a result callback into work on the host's worker: each outcome builds a task that carries
 * the dispatcher, request id and target, and posts it instead of handling the result on the
 * calling thread. A failure task also receives this bridge.
 */
package unnamed;

import java.util.Objects;

final class CallbackBridge implements ResultCallback20 {
    final TaskHost host;
    final AdRequestDispatcher dispatcher;
    final String requestId;
    final ResponseTarget target;

    CallbackBridge(TaskHost taskHost, AdRequestDispatcher adRequestDispatcher, String str, ResponseTarget responseTarget) {
        this.dispatcher = adRequestDispatcher;
        this.requestId = str;
        this.target = responseTarget;
        // Only the host is null-checked, and only after the other fields are set. A null host
        // throws NullPointerException here, while the other arguments may be null.
        Objects.requireNonNull(taskHost);
        this.host = taskHost;
    }

    @Override // unnamed.ResultCallback20
    public final void onFailure(Throwable th) {
        this.host.getWorker().post(new FailureTask(this, th, this.dispatcher, this.requestId, this.target));
    }

    @Override // unnamed.ResultCallback20
    public final void onSuccess(Object obj) {
        // The success value must be a String, or the cast throws ClassCastException before
        // anything is posted.
        this.host.getWorker().post(new SuccessTask(this.dispatcher, (String) obj, this.target));
    }
}
