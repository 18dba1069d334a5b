/*
 * Switches a system service's dark theme mode to match the power theme setting. bindService stores
 * the context in static state and binds the shared serviceConnection. When the service connects,
 * the callback sets mode 1 or 0 from PowerThemeHelper.isPowerThemeOn. It then unbinds through the
 * stored context and calls ThemeApplyHelper2.updateConfiguration. bindService must run first,
 * because the callback reads the appContext that it saved.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.android.hnaps.IApsService;
import com.hihonor.android.thememanager.common.PowerThemeHelper;

public class ApsServiceHelper {
    private static Context appContext;
    private static IApsService apsService;
    /**
     * A single static connection serves both binding and unbinding; unbindService only works with
     * the same instance that was passed to bindService.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil2.info("IApsUtils", "IApsUtils service connected");
            ApsServiceHelper.setApsService(IApsService.Stub.asInterface(iBinder));
            try {
                // Mode 1 is sent when the power theme is on and mode 0 when it is off; the value
                // comes from a fresh check at connect time.
                if (PowerThemeHelper.isPowerThemeOn(ApsServiceHelper.getAppContext())) {
                    LogUtil2.info("IApsUtils", "call set 1 ");
                    ApsServiceHelper.getApsService().setDarkThemeMode(1);
                } else {
                    LogUtil2.info("IApsUtils", "call set 0 ");
                    ApsServiceHelper.getApsService().setDarkThemeMode(0);
                }
            } catch (RemoteException unused) {
                LogUtil2.error("IApsUtils", "IApsUtils onServiceConnected RemoteException ");
            } finally {
                // Unbinding uses the stored appContext. This unbind and the configuration update
                // run even if setDarkThemeMode throws.
                ApsServiceHelper.unBindService(ApsServiceHelper.getAppContext());
                LogUtil2.info("IApsUtils", "updateConfiguration from Iap");
                ThemeApplyHelper2.updateConfiguration();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil2.info("IApsUtils", "IApsUtils service disconnected");
            // Only the cached interface is cleared here; appContext is kept.
            ApsServiceHelper.setApsService(null);
        }
    };

    private ApsServiceHelper() {
    }

    static Context getAppContext() {
        return appContext;
    }

    static IApsService getApsService() {
        return apsService;
    }

    public static void bindService(Context context) {
        LogUtil2.info("IApsUtils", "IApsUtils bindService");
        // A null context only logs, so appContext and the binding are left unchanged.
        if (context != null) {
            // The context is saved before binding so that onServiceConnected can later read it for
            // the theme check and the unbind.
            appContext = context;
            try {
                Intent intent = new Intent();
                intent.setAction("com.hihonor.android.hnaps.ApsService");
                intent.setPackage("com.hihonor.android.hnaps");
                // BIND_AUTO_CREATE starts the service if needed; the boolean result is ignored, so
                // a failed bind is only visible as a missing connect callback.
                appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException unused) {
                LogUtil2.error("IApsUtils", "IApsUtils SecurityException ");
            } catch (Exception unused2) {
                LogUtil2.error("IApsUtils", "IApsUtils bindService ");
            }
        } else {
            LogUtil2.info("IApsUtils", "service already binded");
        }
    }

    static void setApsService(IApsService iApsService) {
        apsService = iApsService;
    }

    public static void unBindService(Context context) {
        LogUtil2.info("IApsUtils", "IApsUtils unBindService");
        // With a null context nothing happens, and apsService keeps its value.
        if (context != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (SecurityException unused) {
                LogUtil2.error("IApsUtils", "IApsUtils SecurityException ");
            } catch (Exception unused2) {
                LogUtil2.error("IApsUtils", "IApsUtils e");
            }
            // Cleared after the try, so the reference is dropped even when unbindService threw.
            apsService = null;
        }
    }
}
