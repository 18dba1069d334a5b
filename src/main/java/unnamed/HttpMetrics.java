package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * http链路耗时统计
 */
public interface HttpMetrics {

    /**
     * 纪录接口耗时
     *
     * @return durationMetrics
     */
    @NonNull
    DurationMetrics getDuration();

    /**
     * 耗时拆分指标
     */
    interface DurationMetrics {
        /**
         * 队列等待，客户端开始请求到请求发送的时间
         *
         * @return 毫秒值
         */
        long getQueueWaitingMs();

        /**
         * dns
         *
         * @return 毫秒值
         */
        long getDnsLookupMs();

        /**
         * tcp
         *
         * @return 毫秒值
         */
        long getTcpConnectionMs();

        /**
         * 加解密（SSL）
         *
         * @return 毫秒值
         */
        long getSslHandshakeMs();

        /**
         * 客户端发送请求体时间
         *
         * @return 毫秒值
         */
        long getRequestSendingMs();

        /**
         * 服务端处理（发送头部与回复头部时间）
         *
         * @return 毫秒值
         */
        long getServerProcessingMs();

        /**
         * http response请求时间
         *
         * @return 毫秒值
         */
        long getResponseReceivingMs();

        /**
         * 内部处理时间
         *
         * @return 毫秒值
         */
        long getClientProcessingMs();

        /**
         * 连接时间
         *
         * @return 毫秒值
         */
        long getConnectionMs();

        /**
         * 返回时间，结果返回到call时间
         *
         * @return 毫秒值
         */
        long getResponseReturningMs();

        /**
         * http接口整体执行时间
         *
         * @return 毫秒值
         */
        long getCallTotalMs();

        /**
         * 空對象
         *
         * @return durationMetrics
         */
        static DurationMetrics empty() {
            // A new instance is built on each call. Every phase, including the total, reports 0
            // ms, so sums over it stay zero.
            return new DurationMetrics() {
                @Override
                public long getQueueWaitingMs() {
                    return 0;
                }

                @Override
                public long getDnsLookupMs() {
                    return 0;
                }

                @Override
                public long getTcpConnectionMs() {
                    return 0;
                }

                @Override
                public long getSslHandshakeMs() {
                    return 0;
                }

                @Override
                public long getRequestSendingMs() {
                    return 0;
                }

                @Override
                public long getServerProcessingMs() {
                    return 0;
                }

                @Override
                public long getResponseReceivingMs() {
                    return 0;
                }

                @Override
                public long getClientProcessingMs() {
                    return 0;
                }

                @Override
                public long getConnectionMs() {
                    return 0;
                }

                @Override
                public long getResponseReturningMs() {
                    return 0;
                }

                @Override
                public long getCallTotalMs() {
                    return 0;
                }
            };
        }
    }

    /**
     * http状态code
     *
     * @return code
     */
    int getCode();

    /**
     * 接口地址
     *
     * @return 字符串
     */
    @NonNull
    String getUrl();

    /**
     * 安全的接口地址
     *
     * @return 字符串
     */
    @NonNull
    String getSecureUrl();

    /**
     * 请求method，例如："POST"、"GET"
     *
     * @return 字符串
     */
    @NonNull
    String getMethod();

    /**
     * 请求协议
     *
     * @return 字符串
     */
    @Nullable
    String getProtocol();

    /**
     * 网络类型
     *
     * @return 字符串
     */
    @NonNull
    String getNetworkType();

    /**
     * dns开始时间
     *
     * @return 返回值
     */
    long getDnsStartTimeMillis();

    /**
     * dns结束时间
     *
     * @return 返回值
     */
    long getDnsEndTimeMillis();

    /**
     * 获取tcp开始时间
     *
     * @return 返回值
     */
    long getConnectStartTimeMillis();

    /**
     * 获取tcp连接结束时间
     *
     * @return 返回值
     */
    long getConnectEndTimeMillis();

    /**
     * 获取加解密段开始时间
     *
     * @return 返回值
     */
    long getSecureConnectStartTimeMillis();

    /**
     * 获取加解密段结束时间
     *
     * @return 返回值
     */
    long getSecureConnectEndTimeMillis();

    /**
     * 获取发送请求开始时间
     *
     * @return 返回值
     */
    long getRequestSendingStartTimeMillis();

    /**
     * 客户端发送请求体的结束时间
     *
     * @return 返回值
     */
    long getRequestSendingEndTimeMillis();

    /**
     * 开始接收响应的时间
     *
     * @return 返回值
     */
    long getResponseReceivingStartTimeMillis();

    /**
     * 接收响应结束的时间
     *
     * @return 返回值
     */
    long getResponseReceivingEndTimeMillis();

    /**
     * 客户端调用了 httpRequest的开始时间。
     *
     * @return 返回值
     */
    long getCallStartTimeMillis();

    /**
     * 客户端调用了 httpRequest的结束时间。
     *
     * @return 返回值
     */
    long getCallEndTimeMillis();
}
