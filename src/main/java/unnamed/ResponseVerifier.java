package unnamed;

import okhttp3.Response;

/**
 * Marked deprecated, so new callers should not depend on it.
 */
@Deprecated
public interface ResponseVerifier {

    /**
     * 校验服务器响应
     *
     * @param response 服务器响应
     * @param e        请求过程中的异常信息
     */
    boolean verify(Response response, Throwable e);
}
