package unnamed;

/**
 * 数据上报接口类
 */

public interface AnalyticsTracker {

    /**
     * 跟踪类名
     *
     * @return 跟踪器名字
     */
    String getName();

    /**
     * 事件类型事件数据发送
     *
     * @param event 数据参数
     */
    void onEvent(AnalyticsEvent2 event);

    /**
     * @param pageName 页面名称，不可为空
     * @param pageId   页面唯一ID，可为空
     */
    void onPageStart(String pageName, String pageId);

    /**
     * @param pageName 页面名称，不可为空
     * @param pageId   页面ID，可为空
     */
    void onPageEnd(String pageName, String pageId);

    /**
     * 配置是否启用上报本地crash报告
     *
     * @param enable true启用，false禁用
     */
    void crashReportEnabled(boolean enable);

    /**
     * 配置自动跟踪埋点事件
     *
     * @param enable true启用，false禁用
     */
    void autoTrackEnabled(boolean enable);

    /**
     * Unlike the page methods, this contract says nothing about whether userId may be null or
     * empty.
     */
    void setUserId(String userId);
}
