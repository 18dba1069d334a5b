/*
 * Lazily creates and caches two iv7 sessions, each guarded by its own lock so building one never
 * blocks callers of the other. The string passed to each session depends on isRegionRestricted:
 * restricted devices use the registry's RU_KEY value, others a flag or registry default. Once
 * built, a session is returned as is, so later context, version or config arguments are ignored;
 * only the primary one can be released and rebuilt.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.Locale;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class SessionManager2 {

    @Nullable
    private iv7 primarySession;
    private final Object primaryLock = new Object();

    private iv7 secondarySession;
    private final Object secondaryLock = new Object();

    public SessionManager2() {
    }

    /**
     * Prefers the application context so the cached session keeps that context instead of the one
     * passed in, falling back to the given context when none exists.
     */
    private static final Context unwrapContext(Context context) {
        Context applicationContext = context.getApplicationContext();

        if (applicationContext == null) {
            return context;
        }
        return applicationContext;
    }

    private static final boolean isRegionRestricted(Context context) {
        // While this flag is set, no region is treated as restricted
        if ((Boolean) StaticFlags.REGION_CHECK.get()) {
            return false;
        }

        // Root-locale lowercasing keeps the comparison independent of the device language.
        return DeviceUtils2
                .forContext(unwrapContext(context))
                .getCountryCode()
                .toLowerCase(Locale.ROOT)
                .equals("ru");
    }

    public final iv7 getSecondarySession(
            Context context,
            VersionInfoParcel versionInfo,
            AdConfig4 config) {
        synchronized (secondaryLock) {
            if (secondarySession == null) {
                Context appContext = unwrapContext(context);

                final String path;
                if (isRegionRestricted(context)) {
                    path = (String) ServiceRegistry.getRegistry().getValue(ConfigKeys.RU_KEY);
                } else {
                    path = (String) StringFlags.DEFAULT_PATH_FLAG.get();
                }

                secondarySession = new iv7(appContext, versionInfo, path, config);
            }

            return secondarySession;
        }
    }

    public final iv7 getPrimarySession(
            Context context,
            VersionInfoParcel versionInfo,
            @Nullable AdConfig4 config) {
        synchronized (primaryLock) {
            if (primarySession == null) {
                final String configKey;

                if (isRegionRestricted(context)) {
                    configKey = (String) ServiceRegistry.getRegistry().getValue(ConfigKeys.RU_KEY);
                } else if ((Boolean) StaticFlags.MAGIC_UI_CHECK.get()) {
                    configKey = (String) ServiceRegistry.getRegistry().getValue(ConfigKeys.MAGIC_UI_KEY);
                } else {
                    configKey = (String) ServiceRegistry.getRegistry().getValue(ConfigKeys.DEFAULT_KEY);
                }

                primarySession = new iv7(unwrapContext(context), versionInfo, configKey, config);
            }

            return primarySession;
        }
    }

    public final void releasePrimarySession() {
        synchronized (primaryLock) {
            if (primarySession != null) {
                primarySession.release();
                // Clearing the field lets the next getPrimarySession build a new session.
                primarySession = null;
            }
        }
    }
}
