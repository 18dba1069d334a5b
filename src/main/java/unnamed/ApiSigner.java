/*
 * Signs a request by sorting the parameters by key and joining them as key=value& pairs. It then
 * appends the method name and a cleaned body, and hashes the whole string with MD5. A separate
 * getter fetches a sign code once and caches it.
 */
package unnamed;

import com.misadex.magic.MagicData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class ApiSigner {
    /**
     * It is cached after the first lookup and is volatile so other threads see the stored value.
     * Two threads may both fetch it before either one stores it.
     */
    private static volatile String signCode;

    public static String getSignCode() {
        String str = signCode;
        if (str != null) {
            return str;
        }
        String apiSignCode = MagicData.getApiSignCode();
        signCode = apiSignCode;
        return apiSignCode;
    }

    /**
     * Example: params {b=2, a=1}, method "get" and body "x_y*" give the hashed text
     * "a=1&b=2&method=getxy%2A". A null value is written as "null".
     */
    public static String sign(Map<String, String> params, String method, String signBody) {
        ArrayList<String> arrayList = new ArrayList<>(params.keySet());
        Collections.sort(arrayList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            String key = arrayList.get(i);
            sb.append(key + "=" + String.valueOf(params.get(key)) + "&");
        }
        return Md5Utils2.getMd5(sb.append("method=" + method).append(signBody.replace("_", "").replace("*", "%2A")).toString());
    }

}
