/*
 * Value callback that, when accept is called with a Bundle, writes six optional package fields
 * into it under short fixed keys. The fields are set once in the constructor, so every accept
 * writes the same values and one instance can fill several bundles.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class PackageInfoBundle implements ValueCallback2 {
    @Nullable
    private final String packageName;
    @Nullable
    private final Integer versionCode;
    @Nullable
    private final String versionName;
    @Nullable
    private final String deepLink;
    @Nullable
    private final String installPackageName;
    @Nullable
    private final String initialPackageName;

    public PackageInfoBundle(
            @Nullable String packageName,
            @Nullable Integer versionCode,
            @Nullable String versionName,
            @Nullable String deepLink,
            @Nullable String installPackageName,
            @Nullable String initialPackageName) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.deepLink = deepLink;
        this.installPackageName = installPackageName;
        this.initialPackageName = initialPackageName;
    }

    @Override
    public void accept(Object c) {
        // The argument must be a Bundle; any other type throws ClassCastException.
        Bundle bundle = (Bundle) c;
        // Fields may be null; how a null value is stored is left to BundleUtils2.
        BundleUtils2.putString(bundle, "pn", packageName);
        BundleUtils2.putInteger(bundle, "vc", versionCode);
        BundleUtils2.putString(bundle, "vnm", versionName);
        BundleUtils2.putString(bundle, "dl", deepLink);
        BundleUtils2.putString(bundle, "ins_pn", installPackageName);
        BundleUtils2.putString(bundle, "ini_pn", initialPackageName);
    }
}
