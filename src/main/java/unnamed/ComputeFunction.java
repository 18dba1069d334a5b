package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * 可查询参数是否已计算的函数
 *
 * @param <P> 参数类型
 * @param <R> 返回类型
 */
public interface ComputeFunction<P, R> extends Function1<P, R> {

    /**
     * Lets callers check whether the result for param already exists.
     */
    boolean isComputed(P param);
}
