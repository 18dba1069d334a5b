/*
 * Reports an asynchronous step's outcome to the owning pipeline's response holder. Failure marks
 * it unsucceeded and success marks it succeeded; the success value is cast to Void and otherwise
 * ignored.
 */
package unnamed;

import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class ConsentCallback implements ResultCallback20 {
    final AdRequestPipeline owner;

    ConsentCallback(AdRequestPipeline pipeline) {
        Objects.requireNonNull(pipeline);
        owner = pipeline;
    }

    @Override
    public final void onFailure(Throwable t) {
        owner.getResponseHolder().setSucceeded(false);
    }

    @Override
    public final void onSuccess(@NullableDecl Object obj) {
        Void result = (Void) obj;
        owner.getResponseHolder().setSucceeded(true);
    }
}
