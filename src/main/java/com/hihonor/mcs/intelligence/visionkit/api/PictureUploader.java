/*
 * Authenticates against a cloud gateway and uploads a single picture through
 * CommandEraserCloudTool. Instances come only from getClient; open runs the authentication and
 * turns its code into a vision code. uploadPic checks the image before handing its bitmap and an
 * order number to the upload tool, and it does not call open itself. getClient, open, close and
 * uploadPic all throw IllegalThreadStateException when called on the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.tool.CommandEraserCloudTool;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.Map;

import unnamed.CommonHelper;

@SuppressLint("RestrictedApi")
public class PictureUploader {

    private static final String TAG = "PictureUploader";

    private static final String MAIN_THREAD_ERROR_MESSAGE = "don't call vision api in main thread";

    /**
     * Passed to AntiReplayCloudManager.auth as the gateway argument in open.
     */
    private static final int DATAPLATFORM_GATEWAY = 2;

    private String mBusinessName;

    private Context mContext;

    private PictureUploader(@NonNull Context context, @NonNull String businessName) {
        mContext = context;
        mBusinessName = businessName;
    }

    /**
     * Throws before building anything when on the main thread; otherwise each call returns a new
     * uploader bound to the given context and business name.
     */
    @Nullable
    public static PictureUploader getClient(@NonNull Context context, @NonNull String businessName,
            @NonNull Map<Object, Object> params) {
        if (isMainThread()) {
            throw new IllegalThreadStateException(MAIN_THREAD_ERROR_MESSAGE);
        }

        // init PictureUploader object
        PictureUploader pictureUploader = new PictureUploader(context, businessName);

        return pictureUploader;
    }

    /**
     * Compares the id of the main looper's thread with the id of the current thread.
     */
    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Apart from the thread check, closing only writes a log line.
     */
    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException(MAIN_THREAD_ERROR_MESSAGE);
        }
        VisionLog.info(TAG, "PictureUploader close");
    }

    public int open() {
        VisionLog.info(TAG, "PictureUploader prepareNetworkAuth start");
        if (isMainThread()) {
            throw new IllegalThreadStateException(MAIN_THREAD_ERROR_MESSAGE);
        }

        // Returns 0 on success, -1 when auth returns null, and otherwise the converted code.
        IntelligentAccessAuthResp authResp = AntiReplayCloudManager.getInstance().auth(mContext, DATAPLATFORM_GATEWAY);
        if (authResp == null) {
            VisionLog.error(TAG, "auth fail, authResp is null");
            return -1;
        }
        if (authResp.getCode() == 0) {
            return 0;
        } else {
            VisionLog.error(TAG, "auth fail,code:" + authResp.getCode());
            return authCodeConvertToVisionCode(authResp.getCode());
        }
    }

    private int authCodeConvertToVisionCode(int authCode) {
        // Codes 400000 to 400004 map in order to 3001 to 3005, so 400002 becomes 3003; every other
        // code becomes 2101.
        switch (authCode) {
            case 400000:
                return 3001;
            case 400001:
                return 3002;
            case 400002:
                return 3003;
            case 400003:
                return 3004;
            case 400004:
                return 3005;
            default:
                return 2101;
        }
    }

    public VisionResult<String> uploadPic(VisionImage visionImage, String orderNumber) {
        VisionLog.info(TAG, "uploadPic process start");

        if (isMainThread()) {
            throw new IllegalThreadStateException(MAIN_THREAD_ERROR_MESSAGE);
        }

        // An invalid image is rejected with 2107 before its bitmap is read or logged.
        if (!BitmapUtils.checkImageValid(visionImage)) {
            return CommonHelper
                    .errorResult(TAG, "visionImage is invalid", 2107, null);
        }
        Bitmap inputBitmap = visionImage.getBitmap();
        VisionLog
                .info(TAG, "inputBitmap size: " + inputBitmap.getWidth() + "_" + inputBitmap.getHeight());
        // orderNumber is passed through without checks, and the tool's result is returned as it
        // is.
        return CommandEraserCloudTool.uploadPicture(inputBitmap, orderNumber);
    }

}
