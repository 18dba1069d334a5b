/*
 * Carries a stylize-segmentation request between a Bundle and public fields. convertToBundle
 * writes the image and mask as raw bytes in shared memory, each with its width and height, plus
 * flags and strings under literal keys. convertBundleToParam reads the same keys back into this
 * instance and rebuilds the bitmaps from bytes and sizes. Keys, size entries and bitmap configs
 * must match across the two methods. businessName is read from "client_info", but convertToBundle
 * never writes that key.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylizesegment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SharedMemory;
import android.text.TextUtils;

import com.hihonor.mcs.intelligence.visionkit.data.ClientInfo;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.UUID;

/**
 * 风格化分割请求参数类(该类属于内部使用类，不直接对外)
 */
public class StylizeSegParameter {
    private static final String TAG = "StylizeSegParameter";
    /**
     * 标识是否风格化
     */
    public static final String ENABLE_STYLIE = "enable_stylize";

    /**
     * 业务名:businessName
     */
    public String businessName;

    /**
     * 输入图像
     */
    public Bitmap image;

    /**
     * 输入人像分割掩膜
     */
    public Bitmap mask;

    /**
     * imageRect表示图像的Rect
     */
    public Rect rect;

    /**
     * 风格化开关
     */
    public int enableStyle = 1;

    /**
     * clientSessionId
     */
    public String clientSessionId;

    /**
     * Engine 侧请求函数key
     */
    public String function;

    /**
     * 跟踪消息链
     */
    public String callChainInfo;

    /**
     * 擦除涉密标识
     */
    public int secType;

    /**
     * 将Bundle转换为请求参数
     *
     * @param bundle bundle
     * @return StylizeSegParameter
     */
    @SuppressLint("RestrictedApi")
    public StylizeSegParameter convertBundleToParam(Bundle bundle){
        // A null bundle gives a fresh default instance rather than this one, so the caller's
        // object stays unchanged.
        if(bundle == null){
            VisionLog.error(TAG, "bundle is invalid when convertToParam");
            return new StylizeSegParameter();
        }

        // image
        Object imageInput = bundle.get("image_input");
        // The image is rebuilt only when the value is SharedMemory; otherwise image keeps whatever
        // it held before.
        if(imageInput != null && imageInput instanceof SharedMemory){
            SharedMemory sharedMemory = (SharedMemory) imageInput;
            byte[] bytes = VisionSharedMemoryUtil.getBytesFromSharedMemoryAndRelease(sharedMemory);
            // Width and height fall back to 0 when absent; convertToBundle writes them only
            // together with a valid image.
            int originWidth = bundle.getInt("origin_width");
            int originHeight = bundle.getInt("origin_height");
            this.image = BitmapUtils.convertBytesToBitmap(bytes,
                        originWidth, originHeight, Bitmap.Config.ARGB_8888);
        }

        // disable stylize
        enableStyle = bundle.getInt(ENABLE_STYLIE, 1);

        // businessName
        ClientInfo clientInfo = bundle.getParcelable("client_info");
        // Only a warning; the conversion goes on with whatever name is available.
        if (clientInfo == null || TextUtils.isEmpty(clientInfo.getBusinessName())) {
            VisionLog.warn(TAG, "clientInfo or businessName is empty when convertBundleToParams");
        }
        // A null clientInfo yields an empty name; a non-null one passes its name through
        // unchanged, even if that name is empty.
        businessName = clientInfo == null ? "" : clientInfo.getBusinessName();

        // function key
        function = bundle.getString("input_function_key", "");

        // clientSessionId
        clientSessionId = bundle.getString("clientSessionId",
                UUID.randomUUID().toString());

        // 跟踪消息链
        callChainInfo = bundle.getString("visionengine_call_chain_info", "");

        // mask
        Object maskObj = bundle.get("human_mask");
        // Same pattern as the image, but rebuilt as single-channel ALPHA_8 from "mask_width" and
        // "mask_height".
        if(maskObj != null && maskObj instanceof SharedMemory){
            SharedMemory sharedMemory = (SharedMemory) maskObj;
            byte[] bytes = VisionSharedMemoryUtil.getBytesFromSharedMemoryAndRelease(sharedMemory);
            int width = bundle.getInt("mask_width");
            int height = bundle.getInt("mask_height");
            this.mask = BitmapUtils.convertBytesToBitmap(bytes,
                    width, height, Bitmap.Config.ALPHA_8);
        }

        // Null when "imageRect" is absent; no default rectangle is supplied.
        rect = (Rect) bundle.getParcelable("imageRect");

        // 擦除涉密标识
        secType = bundle.getInt("eraser_image_sec_type", -1);

        // Returns this instance with its fields overwritten, so the call is meant to be made on a
        // fresh object.
        return this;
    }

    /**
     * 将请求参数转换为Bundle传递到Engine
     *
     * @return Bundle
     */
    @SuppressLint("RestrictedApi")
    public Bundle convertToBundle(){
        Bundle bundle = new Bundle();

        // image
        if(BitmapUtils.checkImageValid(image)){
            // The sizes are stored beside the bytes because the reader needs them to turn the
            // bytes back into a bitmap.
            bundle.putInt("origin_width", image.getWidth());
            bundle.putInt("origin_height", image.getHeight());
            byte[] bytes = BitmapUtils.convertBitmapToBytes(image, false);
            // The plain "image_input" name is the key convertBundleToParam looks up; the other
            // string appends this bundle's hash code to it.
            VisionSharedMemoryUtil.putBytesToBundle(bundle, "image_input" + bundle.hashCode(),
                        "image_input", bytes);
        }

        // disable stylize
        bundle.putInt(ENABLE_STYLIE, enableStyle);


        // function key
        bundle.putString("input_function_key", function);

        // clientSessionId
        bundle.putString("clientSessionId", clientSessionId);

        // 跟踪消息链
        bundle.putString("visionengine_call_chain_info", callChainInfo);

        // mask
        if(BitmapUtils.checkImageValid(mask)){
            // Mirrors the image branch; an invalid mask writes neither its sizes nor its bytes, so
            // the reader leaves mask untouched.
            bundle.putInt("mask_width", mask.getWidth());
            bundle.putInt("mask_height", mask.getHeight());
            byte[] bytes = BitmapUtils.convertBitmapToBytes(mask, false);
            VisionSharedMemoryUtil.putBytesToBundle(bundle, "human_mask" + bundle.hashCode(),
                    "human_mask", bytes);
        }

        // crop position
        bundle.putParcelable("imageRect", rect);

        // 擦除涉密标识
        bundle.putInt("eraser_image_sec_type", secType);

        // secType goes out as is, default 0, while the reader substitutes -1 only when the key is
        // absent.
        return bundle;
    }
}
