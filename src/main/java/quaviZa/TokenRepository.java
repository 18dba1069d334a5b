package quaviZa;

import java.util.List;

/**
 * token相关需求assembles接口
 *
 */
public interface TokenRepository {

    /**
     * 根据请求获取对应类型的token
     *
     * @param typeName type
     * @return token
     */
    TokenProvider getAccessToken(String typeName);

    /**
     * get all access token
     *
     * @return List<TokenProvider>
     */
    List<TokenProvider> getAllAccessTokens();
}
