// Stand-in for the vendor security lib's HiPkgSignManager (com.hihonor.secure.android.common.sign):
// SHA-256 (hex, upper case) of an installed package's first signing certificate; "" when unknown.
package com.hihonor.secure.android.common.sign;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import com.hihonor.secure.android.common.encrypt.utils.HexUtil;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HiPkgSignManager {
    private HiPkgSignManager() {
    }

    public static String getInstalledAppHash(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] sigs = info.signingInfo == null ? info.signatures
                    : info.signingInfo.getApkContentsSigners();
            if (sigs == null || sigs.length == 0) {
                return "";
            }
            return HexUtil.byteArray2HexStr(MessageDigest.getInstance("SHA-256").digest(sigs[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException | RuntimeException e) {
            return "";
        }
    }
}
