/*
 * Supplies a Kotlin Function of any type through getFunctionDelegate.
 */
package unnamed;

import kotlin.Function;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.4")
public interface FunctionDelegateProvider {

    Function<?> getFunctionDelegate();
}
