package unnamed;

import java.util.Map;

public interface RequestInterceptor {

    /**
     * 是否需要拦截这此请求
     * @param urlString 请求地址
     * @param headerMapWithBase 拼装的请求头信息
     * @return true 表示之间取消
     */
    boolean interceptorRequest(String urlString,Map<String,String> headerMapWithBase);
}
