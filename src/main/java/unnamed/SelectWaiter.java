/*
 * Joins a kotlinx select instance and a coroutine waiter in one type.
 */
package unnamed;

import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.selects.SelectInstance;

public interface SelectWaiter<R> extends SelectInstance<R>, Waiter {
}
