package unnamed;

import android.content.Context;
import android.os.Build;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.util.LanguageHelper;
import com.wx.desktop.core.util.HonorCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's common parameters as the H5 page reads them (getPhoneInfo): the fields the
 * X-Device request header carries, without the imei, and the app's version code. An instance made
 * with the four-argument constructor is an XHttpClient's params provider: the GRS app and service
 * its requests are routed by, the GRS key, and where the country (or a fixed URL) comes from.
 */
public class CommonParams {
    private static final String TAG = "CommonParams";

    private static final CommonParams INSTANCE = new CommonParams();

    private final String appName;
    private final String serviceName;
    private final String grsKey;
    private final CountryInfoProvider countryProvider;

    private CommonParams() {
        this(null, null, null, null);
    }

    public CommonParams(String appName, String serviceName, String grsKey, CountryInfoProvider countryProvider) {
        this.appName = appName;
        this.serviceName = serviceName;
        this.grsKey = grsKey;
        this.countryProvider = countryProvider;
    }

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        return appName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getGrsKey() {
        return grsKey;
    }

    public CountryInfoProvider getCountryProvider() {
        return countryProvider;
    }

    public JSONObject getCommonParamJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            String machineId = SpUtils.getMachineID();
            json.put("androidVersion", Build.VERSION.SDK_INT);
            json.put("osVersion", HonorCommonUtils.Companion.getSystemVersion());
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("screenHeight", DisplayUtil.getRealScreenHeight(context));
            json.put("screenWidth", DisplayUtil.getRealScreenWidth(context));
            json.put("machineID", machineId == null ? "" : machineId);
            json.put("lang", LanguageHelper.getOverseaSupportLanguageCode());
            json.put("versionCode", DeviceInfoUtil.getVersionCode(context));
        } catch (JSONException e) {
            ModuleSharedComponents.logger.e(TAG, "getCommonParamJson", e);
        }
        return json;
    }
}
