/*
 * Request subclass whose constructor hands the superclass an enum constant and a URL formed from
 * the given base url plus a fixed AccountServer file path. When a response arrives, f writes the
 * text to a local file under that name and then reinitializes and refreshes the site and country
 * data.
 */
package unnamed;

import android.content.Context;

import com.hihonor.honorid.request.b;

public class CountrySiteRequest extends b {
    private Context context;
    private String configPath = "/global_cfg_for_android_mobile_honor.xml";

    public CountrySiteRequest(Context context, String url) {
        this.context = context;
        a(b.c.FileType);
        a(url + "/AccountServer/global_cfg_for_android_mobile_honor.xml");
    }

    // Stores the downloaded configuration and refreshes the site data from it.
    @Override
    protected final void f(String str) {
        LogUtil3.info("GetCountrySiteRequest", "unPack response", true);
        // A null response returns early, so the saved file and site data stay as they were.
        if (str == null) {
            return;
        }
        this.b_3 = 0;
        Context context = this.context;
        ConfigFileStore.save(context, "global_cfg_for_android_mobile_honor.xml", str);
        // Both reinitialization steps run only after the save call has returned.
        SiteCountryDataManager.getInstance().innerInit(context);
        String stCode = StCodeStore.get(context, "");
        // The refresh gets the stored code and the fixed mode value 2.
        SiteCountryDataManager.getInstance().refreshAccountInfo(context, stCode, 2);
    }

    @Override
    protected final String s() {
        return null;
    }

    @Override
    public void a(Context context, int i) {
        // This override only writes a log line.
        LogUtil3.info("GetCountrySiteRequest", "", true);
    }

    @Override
    public String h() {
        // Returns the file name with a leading slash, while the constructor's URL embeds the same
        // name after the AccountServer segment.
        return this.configPath;
    }
}
