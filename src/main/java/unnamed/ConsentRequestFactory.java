/*
 * Assembles a ConsentRequestData from the request settings, the application's manifest and package
 * data, the locale, build fields and the activity's screen state. buildRequest is the entry point
 * and calls the private helpers in order. Each helper reads the application through the form
 * builder. A missing application ID is the only failure that throws. Other absent data leaves
 * fields null or empty lists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.google.android.gms.internal.consent_sdk.zzcg;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.ump.ConsentDebugSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Builds the consent request payload from the request settings and the device state.
 */
final class ConsentRequestFactory {

    private final ConsentRequest consentRequest;
    private final ConsentDebugSettings consentDebugSettings;
    private final ConsentFormBuilder consentFormBuilder;
    private final Activity activity;

    ConsentRequestFactory(
            ConsentFormBuilder consentFormBuilder,
            Activity activity,
            ConsentDebugSettings consentDebugSettings,
            ConsentRequest consentRequest) {
        this.consentFormBuilder = consentFormBuilder;
        this.activity = activity;
        this.consentDebugSettings = consentDebugSettings;
        this.consentRequest = consentRequest;
    }

    /**
     * Resolves the app ID first, because without one the method throws zzg with code 3 and none of
     * the later fields are computed.
     */
    static ConsentRequestData buildRequest(ConsentRequestFactory factory) throws zzg {
        ConsentRequestData requestData = new ConsentRequestData();
        ConsentRequest consentRequest = factory.consentRequest;
        String applicationId = consentRequest.getApplicationId();
        ConsentFormBuilder formBuilder = factory.consentFormBuilder;
        // An ID set on the request takes precedence. The manifest meta-data is read only when the
        // request's ID is null or empty.
        if (TextUtils.isEmpty(applicationId)) {
            // Fall back to the application ID declared in the manifest meta-data
            BaseBundle metaData = null;
            try {
                // Without GET_META_DATA, metaData would be null
                // and the manifest ID could never be found.
                metaData = ConsentFormBuilder.getApplication(formBuilder).getPackageManager()
                        .getApplicationInfo(ConsentFormBuilder.getApplication(formBuilder).getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                // metaData stays null
            }

            if (metaData != null) {
                applicationId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            }

            // This also catches a meta-data entry that exists but holds an empty string.
            if (TextUtils.isEmpty(applicationId)) {
                throw new zzg(3, "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">");
            }
        }
        requestData.appId = applicationId;

        ConsentDebugSettings debugSettings = factory.consentDebugSettings;
        List debugGeographies;
        // Non-test devices send no overrides. For test devices, geography 1 maps to EEA, 2 to
        // NON_EEA, 3 to REGULATED_US_STATE and 4 to OTHER, and any other value adds no geography.
        // PREVIEWING_DEBUG_MESSAGES is always appended for test devices. So geography 2 gives
        // [NON_EEA, PREVIEWING_DEBUG_MESSAGES], and geography 0 gives [PREVIEWING_DEBUG_MESSAGES].
        if (!debugSettings.isTestDevice()) {
            debugGeographies = Collections.emptyList();
        } else {
            ArrayList overrides = new ArrayList();
            int debugGeography = debugSettings.getDebugGeography();
            if (debugGeography != 1) {
                if (debugGeography != 2) {
                    if (debugGeography != 3) {
                        if (debugGeography == 4) {
                            overrides.add(zzcg.GEO_OVERRIDE_OTHER);
                        }
                    } else {
                        overrides.add(zzcg.GEO_OVERRIDE_REGULATED_US_STATE);
                    }
                } else {
                    overrides.add(zzcg.GEO_OVERRIDE_NON_EEA);
                }
            } else {
                overrides.add(zzcg.GEO_OVERRIDE_EEA);
            }
            overrides.add(zzcg.PREVIEWING_DEBUG_MESSAGES);
            debugGeographies = overrides;
        }

        requestData.debugGeographies = debugGeographies;
        // The current status comes from the form builder's consent info loader, not from the
        // request.
        requestData.consentStatus = ConsentFormBuilder.getConsentInfoLoader(formBuilder).getStatus();
        requestData.tagForUnderAge = consentRequest.isTagForUnderAgeOfConsent();
        // BCP 47 tag of the default locale, for example "en-US".
        requestData.language = Locale.getDefault().toLanguageTag();
        requestData.optionalConfig = getOptionalConfig();
        // The activity may be null. getScreenInfo then still returns sizes and density, with an
        // empty list.
        requestData.screenInfo = getScreenInfo(formBuilder, factory.activity);
        requestData.appInfo = getAppInfo(formBuilder);
        SdkInfo sdkInfo = new SdkInfo();
        // A fixed SDK version string is sent with every request.
        sdkInfo.version = "4.0.0";
        requestData.sdkInfo = sdkInfo;
        requestData.consentSyncId = consentRequest.getConsentSyncId();
        return requestData;
    }

    /**
     * Builds the app info from the package manager. The label and the version code are filled in
     * only when they can be read.
     */
    private static AppInfo3 getAppInfo(ConsentFormBuilder formBuilder) {
        Context context = ConsentFormBuilder.getApplication(formBuilder);
        PackageInfo packageInfo = null;
        try {
            // Flags 0 request the basic package info only. A NameNotFoundException leaves
            // versionCode unset instead of failing the request.
            packageInfo = ConsentFormBuilder.getApplication(formBuilder).getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // packageInfo stays null
        }

        AppInfo3 appInfo = new AppInfo3();
        appInfo.packageName = context.getPackageName();
        appInfo.appName = null;
        CharSequence label = ConsentFormBuilder.getApplication(formBuilder).getPackageManager().getApplicationLabel(ConsentFormBuilder.getApplication(formBuilder).getApplicationInfo());
        // appName stays null if the package manager returns no label.
        if (label != null) {
            appInfo.appName = label.toString();
        }

        if (packageInfo != null) {
            // Uses the full 64-bit version code as a decimal string, so a version code of 42
            // becomes "42".
            appInfo.versionCode = Long.toString(packageInfo.getLongVersionCode());
        }

        return appInfo;
    }

    private static OptionalConfig getOptionalConfig() {
        OptionalConfig config = new OptionalConfig();
        // Reports the device's API level and model from android.os.Build.
        config.apiLevel = Build.VERSION.SDK_INT;
        config.model = Build.MODEL;
        config.osType = 2;
        return config;
    }

    /**
     * Width and height are taken in dp from the configuration, and density from the display
     * metrics. The cutout is reached through activity, window, decor view and root insets.
     */
    private static ScreenInfo getScreenInfo(ConsentFormBuilder formBuilder, Activity activity) {
        Configuration configuration = ConsentFormBuilder.getApplication(formBuilder).getResources().getConfiguration();
        ConsentFormBuilder.getApplication(formBuilder).getResources().getConfiguration();
        ScreenInfo screenInfo = new ScreenInfo();
        screenInfo.width = configuration.screenWidthDp;
        screenInfo.height = configuration.screenHeightDp;
        screenInfo.density = (double) ConsentFormBuilder.getApplication(formBuilder).getResources().getDisplayMetrics().density;

        Window window;
        if (activity == null) {
            window = null;
        } else {
            window = activity.getWindow();
        }

        View decorView;
        if (window == null) {
            decorView = null;
        } else {
            decorView = window.getDecorView();
        }

        WindowInsets insets;
        // getRootWindowInsets returns null while the decor view is not attached. Like a null
        // activity or window, this ends in an empty list.
        if (decorView == null) {
            insets = null;
        } else {
            insets = decorView.getRootWindowInsets();
        }

        DisplayCutout cutout;
        if (insets == null) {
            cutout = null;
        } else {
            cutout = insets.getDisplayCutout();
        }

        List safeInsets;
        if (cutout == null) {
            safeInsets = Collections.emptyList();
        } else {
            cutout.getSafeInsetBottom();
            ArrayList rects = new ArrayList();
            // Each non-null bounding rectangle of the cutout is copied edge by edge into a
            // SafeInsetRect. Null entries are skipped. The list stored as safeInsets is therefore
            // built from bounding rectangles.
            for (Rect rect : cutout.getBoundingRects()) {
                if (rect != null) {
                    SafeInsetRect insetRect = new SafeInsetRect();
                    insetRect.left = rect.left;
                    insetRect.right = rect.right;
                    insetRect.top = rect.top;
                    insetRect.bottom = rect.bottom;
                    rects.add(insetRect);
                }
            }
            safeInsets = rects;
        }

        screenInfo.safeInsets = safeInsets;
        return screenInfo;
    }
}
