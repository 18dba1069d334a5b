/*
 * A result callback that passes a successful value, cast to ViewBinding, to the owner's receiver
 * and ignores failures.
 */
package unnamed;

import java.util.Objects;

final class SuccessForwarder implements ResultCallback20 {
    final ResultDispatcher owner;

    @Override
    public final void onFailure(Throwable error) {
    }

    @Override
    public final void onSuccess(Object obj) {
        this.owner.getReceiver().deliver((ViewBinding) obj);
    }

    SuccessForwarder(ResultDispatcher owner) {
        // A null owner is rejected here, at construction, instead of failing later in onSuccess.
        Objects.requireNonNull(owner);
        this.owner = owner;
    }
}
