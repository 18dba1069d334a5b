/*
 * Gives H5 pages file access: the external storage root path, a system file picker, and turning a
 * local image path into a URL. getLocalFiles starts an ACTION_GET_CONTENT activity with
 * REQUEST_CODE_FILE_SELECT. The @ActivityCallback annotation with the same code marks
 * onActivityResult as the receiver of that result, which resolves the picked URI to a path and
 * reports its path, name and size. generateLocalImageUrl runs its checks in sequence and stops at
 * the first one that fails.
 */
package com.hihonor.hm.h5.container.js.method;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.annotation.ActivityCallback;
import com.hihonor.hm.h5.container.annotation.ActivityStart;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CommonHelper;
import unnamed.FileUtil2;
import unnamed.H5LogFacade;
import unnamed.ImageUtil;

/** js实现类
 */
@Keep
@AutoService(BaseJsMethod.class)
public class FileMethods extends BaseJsMethod {
    private static final int REQUEST_CODE_FILE_SELECT = 251662099;
    private static final String TAG = "FileMethods";

    @Override public String getNamespace() {
        return "file";
    }


    /**
     * Safe version of startActivityForResult with additional checks
     *
     * @param activity    The current activity
     * @param intent      The intent to start
     * @param requestCode The request code
     */
    public static void startActivityForResultSafe(Activity activity, Intent intent, int requestCode) {
        // With a null activity or intent nothing is launched and no callback is sent.
        if (activity == null || intent == null) {
            return;
        }

        try {
            // Launch errors, such as no activity able to handle the intent, are only logged; the
            // page receives no callback for them.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            H5LogFacade.e(TAG, "startActivityForResultSafe", e);
        }
    }


    @TargetJsGroup("HONOR")
    public void getSdCardPath(JSONObject params) {
        File path = Environment.getExternalStorageDirectory();
        callbackSuccess("sdRootPath", path.getAbsolutePath());
    }

    @ActivityStart
    @TargetJsGroup("HONOR")
    public void getLocalFiles(JSONObject params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResultSafe(getActivity(), intent, REQUEST_CODE_FILE_SELECT);
    }

    @ActivityCallback(requestCode = REQUEST_CODE_FILE_SELECT)
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results with any other request code are left alone.
        if (requestCode == REQUEST_CODE_FILE_SELECT) {
            // A null data intent is reported as a cancellation; resultCode is not checked.
            if (data != null) {
                String fileUri = data.getDataString();
                // Only the single URI from getDataString is used; a multi-item selection held in
                // clip data is not read here.
                Uri[] uriArray = fileUri != null ? new Uri[]{Uri.parse(fileUri)} : null;
                if (uriArray != null) {
                    String path = FileUtil2.getFileAbsolutePath(getContext(), uriArray[0]);
                    File file = new File(path);
                    String fileName = file.getName();
                    // getPrintSize turns the byte length into a display string for the page.
                    String size = FileUtil2.getPrintSize(file.length());

                    Map<String, String> map = new HashMap<>();
                    map.put("filePath", path);
                    map.put("fileName", fileName);
                    map.put("fileSize", size);

                    callbackSuccess(map);
                } else {
                    callbackFailOther("data is empty");
                }
            } else {
                callbackFailCancel();
            }
        }
    }

    @TargetJsGroup("HONOR")
    public void generateLocalImageUrl(JSONObject params) {
        try {
            String filePath = params.optString("filePath");
            
            // A missing or empty filePath fails before any file access.
            if (filePath == null || filePath.isEmpty()) {
                callbackFailOther("filePath parameter is required");
                return;
            }

            // Decode the file path before processing
            String decodedFilePath = filePath;
            try {
                // Percent-encoded paths are decoded first, e.g. "/sdcard/My%20Pic.jpg" becomes
                // "/sdcard/My Pic.jpg". URLDecoder also turns '+' into a space, and if decoding
                // fails the original string is used.
                decodedFilePath = URLDecoder.decode(filePath, "UTF-8");
            } catch (Exception e) {
                H5LogFacade.e(TAG, "URL decode failed, using original filePath", e);
            }

            File file = new File(decodedFilePath);
            // Checks run in order: the path exists and is a regular file, it is readable, its
            // image type is recognised, and a URL is produced. The first failure returns a message
            // that includes the decoded path.
            if (!file.exists() || !file.isFile()) {
                callbackFailOther("File does not exist or is not a file: " + decodedFilePath);
                return;
            }

            if (!file.canRead()) {
                callbackFailOther("File is not readable: " + decodedFilePath);
                return;
            }

            String mimeType = ImageUtil.getImageMimeType(decodedFilePath);
            // A null MIME type from ImageUtil means the format is not supported, so the request
            // stops here.
            if (mimeType == null) {
                callbackFailOther("Unsupported image format: " + decodedFilePath);
                return;
            }

            String imageUrl = ImageUtil.generateLocalImageUrl(decodedFilePath);
            if (imageUrl == null) {
                callbackFailOther("Failed to generate local image URL");
                return;
            }

            Map<String, String> result = new HashMap<>();
            result.put("imageUrl", imageUrl);
            result.put("filePath", decodedFilePath);
            result.put("mimeType", mimeType);
            result.put("fileSize", FileUtil2.getPrintSize(file.length()));

            // The page receives imageUrl, the decoded filePath, mimeType and a formatted fileSize.
            callbackSuccess(result);
        } catch (Exception e) {
            H5LogFacade.e(TAG, "generateLocalImageUrl error", e);
            // Any unexpected exception is reported with its message appended after "Internal
            // error: ".
            callbackFailOther(CommonHelper.appendExceptionMessage(e, new StringBuilder("Internal error: ")));
        }
    }
}
