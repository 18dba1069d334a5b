package unnamed;

import com.hihonor.hm.networkkit.strategies.RetryStrategy;

import okhttp3.Response;

/**
 * 重试决策验证器
 * 用于验证是否应该重试请求
 */
public interface RetryVerifier {
    /**
     * 验证是否应该重试
     * @param response HTTP响应对象
     * @param exception 异常对象
     * @return 重试模式
     */
    RetryStrategy.RetryMode verify(Response response, Throwable exception);
}
