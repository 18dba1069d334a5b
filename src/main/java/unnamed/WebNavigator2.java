/*
 * Routes web links for the member-card screens, using a type string and a formId to decide whether
 * a url opens in an in-app web activity, in the system browser or as a parsed intent.
 * openWithWebActivity is the entry point: it checks the url with isUrl, then hands off to
 * openWithWebView, which first lets McNavigate.navigate take the link and otherwise starts the
 * activity chosen by formId, passing url, title and formId as extras. The domain checks read base
 * urls from McLoader and retry with the suffix rewritten by convertToHiHonor. The static mallUrl
 * is the shared state, written when formId is 80. The remaining helpers handle WebView teardown,
 * link overriding, cookie lookup and dark-mode page matching.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.hihonor.membercard.internal.McStore;
import com.hihonor.membercard.loader.McLoader;
import com.hihonor.membercard.navigate.McNavigate;
import com.hihonor.membercard.ui.webview.CommonWebWenXinAcitivity;
import com.hihonor.membercard.ui.webview.McCommonWebActivity;
import com.hihonor.membercard.ui.webview.McCommonWebMemberAcitivity;
import com.hihonor.membercard.ui.webview.McCommonWebMemberGroupAcitivity;
import com.hihonor.secure.android.common.webview.UriUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebNavigator2 {


    /**
     * Extra keys under which startActivity and initIntent store the module tag (formId), url and
     * title.
     */
    public static final String INTENT_MODULE_TAG = "tag";

    public static final String INTENT_URL = "url";

    public static final String INTENT_TITLE = "title";

    public static final String INTENT_FROM_PRIVACY = "fromPrivacy";

    /**
     * Written in this class only by parseUrlForMall, as the url cut before its cid parameter.
     */
    protected static String mallUrl;

    protected static String honorMallUrl;

    protected static final Pattern URL_PATTERN;

    /**
     * The same list appears as the literal default passed to McStore.getMember in
     * isH5InDarkModeList.
     */
    public static final String PAGE_H5_ADAPTER_TO_DARK_MODE = "minisite,privacy,open_source_license";

    static {
        URL_PATTERN = Pattern.compile("((http|ftp|https)://)"
                + "(([a-zA-Z0-9._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))"
                + "(:[0-9]{1,4})*([/\\?][\\s\\S]*)?", Pattern.CASE_INSENSITIVE);
    }

    /**
     * 加载网页时都可以用这个方法
     *
     * @param context 上下文对象
     * @param title   title 默认标题，可为空
     * @param url     url地址
     * @param type    type
     * @return 结果
     */
    public static boolean openWithWebActivity(Context context, @Nullable String title, String url, String type) {
        // The formId is chosen from the url alone: 73 when isHonorMall matches, otherwise -100.
        return openWithWebActivity(
                context, title, url, type, isHonorMall(url) ? 73 : -100);
    }

    /**
     * A url counts when it starts with a configured base domain followed by one of the listed
     * paths. The base from McLoader is tried first, then its rewritten form. An empty or null url
     * is false.
     */
    public static boolean isHonorMall(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String honorDomain = getHonorDomain();
        List<String> suffixPaths = Arrays.asList("/cn/m", "/cn/sale", "/cn/msale", "/cn/asale/", "/cn/shop");
        for (String suffix : suffixPaths) {
            if (url.startsWith(honorDomain + suffix)) {
                return true;
            }
        }

        // Second pass with the base after convertToHiHonor has swapped the suffix.
        honorDomain = getHiHonorDomain();
        for (String suffix : suffixPaths) {
            if (url.startsWith(honorDomain + suffix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取域名
     *
     * @return 结果
     */
    public static String getHonorDomain() {
        return McLoader.INSTANCE.getString("HONOR_DOMAIN_URL");
    }

    /**
     * 是否为主域名
     *
     * @param url
     * @return
     */
    public static boolean isHonorDomain(String url) {
        String host = UriUtil.getHostByURI(url);
        // The test is a suffix test on the host, so any subdomain matches; a null or empty host
        // gives false.
        return !TextUtils.isEmpty(host) && host.endsWith(".vendor.example");
    }

    /**
     * 是否为转换后的域名
     *
     * @param url
     * @return
     */
    public static boolean isHiHonorDomain(String url) {
        String host = UriUtil.getHostByURI(url);
        return !TextUtils.isEmpty(host) && host.endsWith(".globalvendor.example");
    }

    /**
     * 获取域名
     *
     * @return 结果
     */
    public static String getHiHonorDomain() {
        // Derived on every call from the HONOR_DOMAIN_URL value, not stored.
        return convertToHiHonor(getHonorDomain());
    }

    private static String convertToHiHonor(@Nullable String url) {
        // Every occurrence of the suffix is replaced. A null or empty input becomes "", so callers
        // never get null back.
        if (!TextUtils.isEmpty(url)) {
            url = url.replace(".vendor.example", ".globalvendor.example");
        } else {
            url = "";
        }
        return url;
    }

    /**
     * 判断是否为亲选链接，用于web页面的判断
     *
     * @param url
     * @return
     */
    public static boolean isQinXuan(String url) {
        String loader = McLoader.INSTANCE.getString("HONOR_QINXUAN_URL");
        // The url is tested against the configured prefix first; on a miss, including an empty url
        // or prefix, it is tested again against the rewritten prefix, and an empty url or
        // rewritten prefix gives false.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(loader) || !url.startsWith(loader)) {
            loader = WebNavigator2.convertToHiHonor(loader);
            return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(loader) && url.startsWith(loader);
        }
        return true;
    }

    /**
     * 加webview 显示的activity
     *
     * @param context 上下文
     * @param title   title
     * @param url     地址
     * @param formId  formId
     */
    public static void openWithWebView(Context context, @Nullable String title, String url, int formId) {
        // When McNavigate.navigate reports true, no web activity is started.
        if (McNavigate.navigate(context, url)) {
            return;
        }
        Intent tmpIntent = new Intent();
        // Its lasting effect is that a formId of 80 makes parseUrlForMall update mallUrl.
        initIntent(title, url, formId, tmpIntent);
        // Only 70, 72 and 333 pick a dedicated activity; every other formId, -100 and 73 included,
        // opens McCommonWebActivity.
        switch (formId) {
            case 70:
                startActivity(context, McCommonWebMemberAcitivity.class, title, url, formId);
                break;
            case 72:
                startActivity(context, McCommonWebMemberGroupAcitivity.class, title, url, formId);
                break;
            case 333:
                startActivity(context, CommonWebWenXinAcitivity.class, title, url, formId);
                break;
            default:
                startActivity(context, McCommonWebActivity.class, title, url, formId);
                break;
        }
    }

    /**
     * start activity
     *
     * @param context
     * @param clazz
     * @param title
     * @param url
     * @param tag
     */
    private static void startActivity(
            Context context, Class<?> clazz, String title, String url, int tag) {
        Intent intent = new Intent(context, clazz);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so application or service contexts get it here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_MODULE_TAG, tag);
        context.startActivity(intent);
    }

    public static boolean startSystemWeb(Context context, String url) {
        // The url passes through UtmUrlHelper.addParamsUTM before it is parsed, so the browser
        // receives that result rather than the raw url.
        String tmpUrl = UtmUrlHelper.addParamsUTM(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(tmpUrl));
        // Returns false, after logging, only when no activity can handle the view intent.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException exception) {
            McCardLogger.error(exception);
            return false;
        }
    }

    private static void initIntent(@Nullable String title, String url, int formId, Intent intent) {
        // The mall url is recorded only for formId 80; other forms leave mallUrl as it was.
        if (80 == formId){
            parseUrlForMall(url);
        }
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_MODULE_TAG, formId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static void parseUrlForMall(String url) {
        Uri uri = Uri.parse(url);
        try {
            // Nothing happens unless the cid query parameter is non-empty. Any exception from
            // parsing or slicing is logged and leaves mallUrl unchanged.
            if (!TextUtils.isEmpty(uri.getQueryParameter("cid"))) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("cid"))) {
                    uri.getQueryParameter("cid");
                }
                int cidIndex = url.indexOf("?cid=");
                if (cidIndex < 0) {
                    cidIndex = url.indexOf("&cid=");
                }
                mallUrl = url.substring(0, cidIndex);
                McCardLogger.i("mMallUrl:" + mallUrl);
            }
        } catch (Exception e) {
            McCardLogger.error(e);
        }
    }

    /**
     * 加webview 显示的activity
     *
     * @param context 上下文
     * @param title   title
     * @param url     地址 不可为空
     * @param type    type
     * @param formId  formId
     * @return 结果
     */
    public static boolean openWithWebActivity(Context context, @Nullable String title, String url, String type,
            int formId) {
        // An empty type or url returns false before any navigation is tried.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            return false;
        }
        switch (type) {
            case "IN":
            case "R_IN":
                // For IN and R_IN, a url that fails isUrl is dropped without any navigation.
                if (isUrl(url)) {
                    openWithWebView(context, title, url, formId);
                }
                // These types fall through to return false even after a web activity was started,
                // so the result does not report success for in-app opens.
                break;
            case "OUT":
                if (isUrl(url)) {
                    // Only OUT returns the outcome of the launch; an OUT url that fails isUrl also
                    // ends in false.
                    return startSystemWeb(context, url);
                }
                break;
            case "APK":
                try {
                    // APK urls go through Intent.parseUri instead of isUrl, so intent-style urls
                    // are accepted here.
                    Intent intent = Intent.parseUri(url, 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With component and selector cleared, the intent can resolve only through
                    // intent filters, and the added BROWSABLE category limits it to activities
                    // that declare that category.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // A parse error or a failed launch is logged and ends in false.
                    McCardLogger.error(e);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 是否为合法的 http/ftp 链接
     *
     * @param url
     * @return
     */
    public static boolean isUrl(String url) {
        // Empty or null input returns false without running the pattern.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Matcher matcher = URL_PATTERN.matcher(url);
        return matcher.matches();
    }

    /**
     * 销毁 webview
     *
     * @param webView webview
     */
    public static void destroyWeb(WebView webView) {
        if (null == webView) {
            return;
        }

        // The WebView is detached from its parent before teardown, so the layout stops holding it.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        // JavaScript is switched off and loading stopped before history and child views are
        // cleared; destroy() comes last because the WebView cannot be used after it.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.stopLoading();
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    public static boolean overrideUrlLoading(String url, Activity context) {
        String tmpUrl = UtmUrlHelper.addParamsUTM(url);
        // A null result from UtmUrlHelper.addParamsUTM returns false and starts nothing.
        if (tmpUrl == null) {
            return false;
        }

        // mailto links open in a mail app. The method returns true even when no app handles the
        // link and the failure is only logged.
        if (tmpUrl.startsWith("mailto:")) { // 发送邮件
            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
            emailIntent.setData(Uri.parse(tmpUrl));
            try {
                context.startActivity(emailIntent);
            } catch (ActivityNotFoundException exception) {
                McCardLogger.error(exception);
            }
            // True tells the caller that this method has handled the url itself.
            return true;
        } else if (tmpUrl.startsWith("file:///")) {
            // 不处理 file 类型的 url
            return false;
        } else { // 其他 url 用系统浏览器打开
            Intent urlIntent = new Intent();
            urlIntent.setAction(Intent.ACTION_VIEW);
            urlIntent.setData(Uri.parse(tmpUrl));
            try {
                context.startActivity(urlIntent);
            } catch (ActivityNotFoundException exception) {
                McCardLogger.error(exception);
            }
            return true;
        }
    }

    /**
     * 调用系统浏览器打开链接
     *
     * @param activity
     * @param url
     */
    public static void gotoBrowser(Activity activity, String url) {
        // The url is not passed through UtmUrlHelper here, and a failed launch is logged without
        // telling the caller.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            McCardLogger.error(exception);
        }
    }

    /**
     * 获取cookie中的attributeName属性的值
     *
     * @param cookiesStr    cookie原始字符串，必须是有效的，如 username=fffff;age=12;card_type=V001
     * @param attributeName 需要查询的属性名称，如 card_type
     * @return 特定属性名称的值，如 V001
     */
    @Nullable
    public static String getSpecifiedCookie(String cookiesStr, String attributeName) {
        // Null input, or no segment with that name, gives null. The first segment whose name
        // equals attributeName wins: "a=1;card_type=V001" with "card_type" gives "V001".
        if (cookiesStr != null) {
            // Names are trimmed, so a space after ";" still matches. Only the text between the
            // first and second "=" is returned, so "k=a=b" gives "a".
            String[] cookies = cookiesStr.split(";");
            for (String s : cookies) {
                if (s.split("=")[0].trim().equals(attributeName)) {
                    return s.split("=")[1].trim();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static boolean isH5InDarkModeList(Context context, String url) {
        String darkModeDeeplinkList = McStore.getMember("mc_dark_mode_list", "minisite,privacy,open_source_license");
        String[] deeplinks = darkModeDeeplinkList.split(",");
        for (String deeplink : deeplinks) {
            if (url.contains(deeplink)) {
                McCardLogger.d("isH5InDarkModeList,success=true");
                return true;
            }
        }
        return false;
    }
}
