/*
 * Provider that builds a new ResultSupplier on each get(). Each one pairs the TaskExecutor from
 * DefaultProvider with a Context taken from the stored context provider.
 */
package unnamed;

import android.content.Context;

public final class ContextualFactory2 implements Provider2 {
    private final Provider4 contextSource;

    private ContextualFactory2(Provider4 executor, Provider4 contextSource) {
        this.contextSource = contextSource;
    }

    /**
     * 创建工厂
     *
     * @param executor 未使用的提供者
     * @param contextSource 上下文提供者
     * @return 上下文工厂
     */
    public static ContextualFactory2 create(Provider4 executor, Provider4 contextSource) {
        return new ContextualFactory2(executor, contextSource);
    }

    /**
     * 获取供应产品
     *
     * @return ResultSupplier
     */
    @Override
    public final ResultSupplier get() {
        return build();
    }

    public final ResultSupplier build() {
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        // At runtime contextSource must be a com.google.android.gms.internal.ads.ke, because it is
        // cast to that type before zza() supplies the Context.
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextSource).zza();
        return new ResultSupplier(executor, context);
    }
}
