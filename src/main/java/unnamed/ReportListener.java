package unnamed;

/**
 * 成功、失败回调的基类
 */
@Deprecated
public interface ReportListener {
    /**
     * 成功返回的请求时间数据
     */
    void onSuccessInfo(RequestTimingInfo requestTimingInfo);

    /**
     * 异常返回的请求时间数据
     */
    void onFailInfo(RequestTimingInfo requestTimingInfo);
}
