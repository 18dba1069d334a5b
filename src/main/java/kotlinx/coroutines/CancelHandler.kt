/*
 * Cancellation callback contract whose UserSupplied variant passes the cause, which may be null,
 * straight to a wrapped lambda; its toString shows the lambda's class name and a hex address.
 */
package kotlinx.coroutines

import unnamed.ThrowableHandler

public interface CancelHandler : ThrowableHandler {
  public operator fun invoke(cause: Throwable?)

  public class UserSupplied(
    private val handler: (Throwable?) -> Unit,
  ) : CancelHandler {
    public override operator fun invoke(cause: Throwable?) {
      handler(cause)
    }

    public override fun toString(): String =
        "CancelHandler.UserSupplied[${handler.classSimpleName}@${hexAddress}]"
  }
}
