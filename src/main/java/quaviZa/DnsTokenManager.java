package quaviZa;

import android.text.TextUtils;
import android.util.Base64;

import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Dns Token Manager
 */

public class DnsTokenManager {

    public static final HashMap<String, String> tokenMap = new HashMap<>();
    public static String defaultToken;


    /**
     * Obtain the Token content corresponding to the tag.
     * If the Token is empty, the token from the local asset file is returned.
     *
     * @param tag token head
     */
    public static String getToken(String tag) {
        String s = tokenMap.get(tag);
        // An empty or missing tag entry falls back to the asset token.
        return TextUtils.isEmpty(s) ? loadTokenFromAsset() : s;
    }


    /**
     * Read the Token file locally and store it in the cache
     */
    public static String loadTokenFromAsset() {
        // The file is read again on each call until it yields a token. Until then, this returns
        // null.
        if (TextUtils.isEmpty(defaultToken)) {
            String content = AssetFileReader.readAssetFile(BaseUtil.getContext(), "hihonor/dns_config.json");
            String token = JsonUtil2.jsonToMap(content).get("token");
            CloudLog.d("HostDnsTokenManager->", "loadTokenFromAsset. defaultToken empty=" + TextUtils.isEmpty(token));
            if (!TextUtils.isEmpty(token)) {
                // The asset stores the token Base64-encoded. The decoded UTF-8 text is what gets
                // cached.
                byte[] decodeBytes = Base64.decode(token, Base64.DEFAULT);
                defaultToken = new String(decodeBytes, StandardCharsets.UTF_8);
            }
            CloudLog.d("HostDnsTokenManager->",
                    "loadTokenFromAsset. mDefaultToken empty=" + TextUtils.isEmpty(defaultToken));
        }
        return defaultToken;
    }


    /**
     * Stores the Token corresponding to tag.
     *
     * @param tag   store tag
     * @param token The token content
     */
    public static void saveTagToken(String tag, String token) {
        tokenMap.put(tag, token);
    }
}
