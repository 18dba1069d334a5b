package unnamed;

/**
 * 从两个 provider 分别取出依赖，再组装成 ResultSubscriber2
 */
public final class PairProvider implements Provider2 {

    /**
     * 提供 ContextAwareObject 的 provider
     */
    private final Provider4 contextProvider;

    /**
     * 提供 TaskExecutor 的 provider
     */
    private final Provider4 executorProvider;

    /**
     * 私有构造器，统一走 create 工厂方法
     *
     * @param contextProvider 提供 ContextAwareObject 的 provider
     * @param executorProvider 提供 TaskExecutor 的 provider
     */
    private PairProvider(Provider4 contextProvider, Provider4 executorProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * @param contextProvider  提供 ContextAwareObject 的 provider
     * @param executorProvider 提供 TaskExecutor 的 provider
     * @return 一份封装好的 PairProvider
     */
    public static PairProvider create(Provider4 contextProvider, Provider4 executorProvider) {
        return new PairProvider(contextProvider, executorProvider);
    }

    /**
     * 依次从 contextProvider 和 executorProvider 中拿到依赖，构建 ResultSubscriber2
     */
    @Override
    public final ResultSubscriber2 get() {
        // 从 contextProvider 里拿出一个 保存context上下文实例的对象
        ContextAwareObject contextItem = ((ContextSupplier) contextProvider).get();
        // 从 executorProvider 里拿出一个 任务执行器 实例
        TaskExecutor executor = (TaskExecutor) executorProvider.get();
        return new ResultSubscriber2(contextItem, executor);
    }
}
