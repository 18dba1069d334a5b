package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.4")
public interface FunctionDelegateProvider {

    /**
     * The wildcard leaves the delegate's type argument to each implementer.
     */
    FunctionDelegate<?> getFunctionDelegate();
}
