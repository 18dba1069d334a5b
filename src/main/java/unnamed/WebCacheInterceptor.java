package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * WebCache拦截器接口
 */
public interface WebCacheInterceptor {
    /**
     * The one interceptor of the process.
     */
    static WebCacheInterceptor getInstance() {
        return WebInterceptorImpl.getInstance();
    }

    /**
     * 拦截请求
     * @param request 请求
     * @return WebResourceResponse
     */
    @Nullable
    WebResourceResponse interceptRequest(WebResourceRequest request);

    /**
     * 以GET方式获取资源，不带header
     * @param url 请求的url
     * @return WebResourceResponse
     */
    @Nullable
    default WebResourceResponse interceptRequest(String url) {
        // Passes a fresh empty HashMap, so implementations always get a non-null, mutable header
        // map that no caller shares.
        return interceptRequest(url, new HashMap<>());
    }

    /**
     * 以GET方式获取资源
     * @param url 请求的url
     * @param header url的http header
     * @return WebResourceResponse
     */
    @Nullable
    default WebResourceResponse interceptRequest(String url, Map<String, String> header) {
        // Both convenience overloads end in the three-argument form with method "GET", so
        // implementations need only that method and the WebResourceRequest one.
        return interceptRequest("GET", url, header);
    }

    /**
     * 获取资源
     * @param method 请求方式，GET POST等
     * @param url 请求的url
     * @param header url的http header
     * @return WebResourceResponse
     */
    @Nullable
    WebResourceResponse interceptRequest(String method, String url, Map<String, String> header);

    /**
     * 通过Url获取离线资源
     * @param url 资源的url
     * @return InputStream
     */
    @Nullable
    InputStream getCacheFile(String url);

    /**
     * 获取离线资源的存储路径
     * @return File
     */
    @Nullable
    File getCachePath();

    /**
     * 设置离线资源过期时间
     * @param age 过期时间
     */
    void setCacheAge(int age);

    /**
     * 获取离线资源过期时间
     */
    int getCacheAge();

    /**
     * 加载默认离线包
     */
    void initAssetsData();

    /**
     * 清理缓存数据
     */
    void clearCache();

    /**
     * 拦截域名
     * @param domain 域名
     */
    void filterDomain(String... domain);

    /**
     * 黑名单文件类型
     * @param type 文件类型
     */
    void filterFileType(String... type);

    /**
     * 白名单文件类型
     * @param type 文件类型
     */
    void forceNetworkFileType(String... type);

    /**
     * 添加request拦截
     *
     * @param requestInterceptor 拦截器
     */
    void addRequestInterceptor(RequestInterceptor requestInterceptor);

    /**
     * 打开所有缓存
     */
    void enableAllCache(boolean enable);

    /**
     * 设置Cookie拦截器
     */
    void setCookieInterceptor(CookieInterceptor cookieInterceptor);

    /**
     * 黑名单文件名称
     * @param name 文件名称
     */
    void filterFileName(String... name);

    /**
     * 白名单文件名称
     * @param name 文件名称
     */
    void forceNetworkFileName(String... name);
}
