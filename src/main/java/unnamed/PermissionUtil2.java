/*
 * Static helpers that check one storage read permission, open the system image picker, and test
 * whether the platform downloads provider package is enabled. The permission check and the picker
 * helpers log problems through ModuleSharedComponents.logger instead of throwing, while
 * downLoadMangerIsEnable lets errors propagate.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class PermissionUtil2 {

    /**
     * Only index 0 is ever read, by getNeedPermissions.
     */
    static String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, };

    /**
     * Returns true when the permission is granted (checkSelfPermission gives 0,
     * PERMISSION_GRANTED) and false otherwise; if the check throws, the error is logged and true
     * is still returned.
     */
    public static boolean getNeedPermissions(Activity context) {
        boolean pss = true;
        try {
            String permission = permissions[0];
            int checkState = ContextCompat.checkSelfPermission(context, permission);
            if (checkState != 0) {// 表示没有权限
                ModuleSharedComponents.logger.d("getNeedPermissions", "checkSelfPermission---------------- permission " + permission);
                pss = false;
            }
            ModuleSharedComponents.logger.d("PermissionUtil", "getNeedPermissions---------------- psStr: " + pss);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("PermissionUtil", "getNeedPermissions", e);
        }
        return pss;
    }

    /**
     * Opens a picker for images in the external media store. If no activity handles ACTION_PICK,
     * the exception is logged and nothing starts, so no result arrives for requestCode.
     */
    public static void goPhotoAlbum(Activity context, int requestCode) {
        //打开手机中的相册
        Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Limits the pick to image MIME types from the external media collection.
        innerIntent.setDataAndType(uri, "image/*");
        try {
            context.startActivityForResult(innerIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            ModuleSharedComponents.logger.e("PermissionUtil", "notFound", e);
        }
    }

    public static boolean downLoadMangerIsEnable(Context cxt) {
        final String downloadsPackageName = "com.android.providers.downloads";
        boolean isEnable = true;
        // getApplicationEnabledSetting throws IllegalArgumentException if the package is not
        // installed, and nothing here catches it.
        final int state = cxt.getApplicationContext().getPackageManager()
                .getApplicationEnabledSetting(downloadsPackageName);
        switch (state) {
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                isEnable = false;
                break;
            // DEFAULT, ENABLED and any other value count as enabled; only the three disabled
            // states give false.
            default:
                isEnable = true;
                break;
        }
        return isEnable;
    }

    public static void useSystemAlbum(Activity activity, int requestCode) {
        // Catches whatever goPhotoAlbum lets escape besides ActivityNotFoundException, such as a
        // SecurityException from startActivityForResult, and logs it.
        try {
            goPhotoAlbum(activity, requestCode);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("PermissionUtil", "useSystemAlbum", e);
        }
    }
}
