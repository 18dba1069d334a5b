package unnamed;

/**
 * 沉浸式模式 监听器
 *
 */
public interface ImmersiveModeListener {

    /**
     * 监听更新
     *
     * @param isImmersiveMode true-更新为沉浸式；false-更新为非沉浸式
     */
    void onImmersiveModeUpdated(boolean isImmersiveMode);

}
