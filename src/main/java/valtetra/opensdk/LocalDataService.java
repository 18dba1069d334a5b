/*
 * Reads app usage data from a global system setting on the device instead of asking the remote
 * service.
 */
package valtetra.opensdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.dorbebex.valtetra.ipcbase.ipc.model.Response;

public abstract class LocalDataService {

    /**
     * Returns 200 with the setting's string, which is null when the key is unset; a null context
     * or a read failure gives 1015.
     */
    public static Response readAppUsageData(Context context) {
        if (context == null) {
            Log.i("ValteTraLocalService", "context is null");
            return new Response(1015, "context not initialized", null);
        }

        try {
            String appUsageData = Settings.Global.getString(context.getContentResolver(),
                "valtetra_settings_app_usage_data");

            return new Response(200, "", appUsageData);
        } catch (Exception e) {
            Log.e("ValteTraLocalService", "failed to read appdata");
            return new Response(1015, "failed to read appdata", null);
        }
    }
}
