package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlHostUtil {
    public static String getHost(String urlString) {

        URL url = null;
        try {
            url = new URL(urlString);
        } catch (IllegalArgumentException | MalformedURLException e) {
            ModuleSharedComponents.logger.e(UrlHostUtil.class.getSimpleName(), "getHost error!", e);
        }
        if (url == null) {
            return "";
        }
        if (url.getUserInfo() != null) {
            return "";
        }
        return url.getHost();
    }
}
