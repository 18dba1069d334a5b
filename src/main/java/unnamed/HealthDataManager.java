/*
 * Talks to the health app's data service. connect stores the listener on the shared
 * HealthDataServiceBinder and binds, while disConnect unbinds with the kept context.
 * getServiceApiLevel reads the version the binder recorded, and getTodaySportData registers the
 * requested types with DataServiceProxy. WearKitException and RemoteException are turned into
 * return codes or callback failures rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.service.DataServiceProxy;

import java.util.List;

/**
 * The app's client of the health app's today-data service: binds it through
 * HealthDataServiceBinder and reads the day's sport data through DataServiceProxy. connect and
 * disConnect return 0 on success, else the WearKitException error code.
 */
public class HealthDataManager implements FitnessClient {
    private static final String TAG = "HealthDataManager";

    private final Context context;

    public HealthDataManager(Context context) {
        // Keeps the application context when there is one, so the manager does not hold an
        // Activity; a null context throws here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public int connect(Context context, ServiceConnectionListener callback) {
        HealthDataServiceBinder binder = HealthDataServiceBinder.getInstance();
        // Sets the listener before binding and replaces any earlier one, because the binder is a
        // single shared instance.
        binder.callback = callback;
        try {
            // Falls back to the stored context when the caller passes null.
            binder.bind(context != null ? context : this.context);
            return 0;
        } catch (WearKitException e) {
            LogUtil2.error(TAG, "connect failed: " + e.getErrorCode());
            return e.getErrorCode();
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "connect failed: " + e.getMessage());
            // -1 marks a failure that carries no WearKit error code.
            return -1;
        }
    }

    @Override
    public int disConnect() {
        try {
            // Unbinds with the stored context, which may differ from the one passed to connect.
            HealthDataServiceBinder.getInstance().unbind(context);
            return 0;
        } catch (WearKitException e) {
            return e.getErrorCode();
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "disConnect failed: " + e.getMessage());
            return -1;
        }
    }

    @Override
    public Response<Integer> getServiceApiLevel() {
        Response<Integer> response = new Response<>();
        int version = HealthDataServiceBinder.getInstance().serverVersionCode;
        // A negative version is reported as failure but still returned, so -1 gives success false
        // with data -1.
        response.setSuccess(version >= 0);
        response.setData(version);
        return response;
    }

    @Override
    public void getTodaySportData(List<Integer> typesList, SportDataCallback callback) {
        try {
            DataServiceProxy.getInstance().registerTodayDataTypes(typesList, callback);
        } catch (WearKitException e) {
            callback.onFail(e.getErrorCode(), e.getMessage());
        } catch (RemoteException e) {
            // RemoteException carries no WearKit code, so -1 is reported.
            callback.onFail(-1, e.getMessage());
        }
    }
}
