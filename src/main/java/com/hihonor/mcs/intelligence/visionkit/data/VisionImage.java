/*
 * Wraps one input image for vision processing, held as a Bitmap, or as a byte array or ByteBuffer
 * together with VisionImageMetadata. The static factories fill a single source: fromMediaImage and
 * fromFilePath decode to a Bitmap at once, while fromByteArray and fromByteBuffer keep raw data
 * with its metadata. getBitmap returns the stored Bitmap when there is one and otherwise decodes
 * NV21 data through getBitmapFromBytes, which needs metadata with nonzero width and height.
 * convertBitmapConfig acts only on a stored Bitmap, and setBitmap or setMetadata can replace
 * either part after construction.
 */
package com.hihonor.mcs.intelligence.visionkit.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.YuvUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * VisionImage
 */
@NBSInstrumented
public class VisionImage {
    private static final String TAG = "VisionImage";

    private Bitmap mBitmap;
    private ByteBuffer mByteBuffer;
    private byte[] mBytes;
    private VisionImageMetadata mMetadata;

    @Keep
    public VisionImage() {
    }

    /**
     * from media image
     *
     * @param image image
     * @return VisionImage
     */
    private static VisionImage fromMediaImage(Image image) {
        // Passes ROTATION_90 as the rotation given to the YUV converter.
        return fromMediaImage(image, VisionImageMetadata.ROTATION_90);
    }

    /**
     * VisionImage
     *
     * @param bitmap bitmap
     * @param byteBuffer byteBuffer
     * @param bytes bytes
     * @param metadata metadata
     */
    private VisionImage(Bitmap bitmap, ByteBuffer byteBuffer, byte[] bytes, VisionImageMetadata metadata) {
        this.mBitmap = bitmap;
        this.mByteBuffer = byteBuffer;
        this.mBytes = bytes;
        this.mMetadata = metadata;
    }

    /**
     * Builds the {@link VisionImage} from an {@link Image}
     *
     * @param image the input media image.
     * @param rotation the desired {@link VisionImageMetadata} rotation constant.
     * @return result {@link VisionImage}
     */
    @Keep
    public static VisionImage fromMediaImage(Image image, int rotation) {
        if (image == null) {
            throw new IllegalArgumentException("image is null");
        }
        Bitmap bitmap = null;
        // JPEG data in plane 0 is decoded as a whole; YUV_420_888 goes through the YUV converter
        // with the requested rotation; any other format throws.
        if (image.getFormat() == ImageFormat.JPEG) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The array is sized by capacity while get reads from the current position, so the
            // buffer needs position 0 and limit equal to capacity, or get throws
            // BufferUnderflowException.
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, null);
        } else if (image.getFormat() == ImageFormat.YUV_420_888) {
            bitmap = YuvUtil.yuvToBitmapAdapterDirection(BitmapUtils.getDataFromImage(image, true).getData(),
                    image.getWidth(), image.getHeight(), rotation);
        } else {
            throw new IllegalArgumentException("image format only support JPEG and YUV_420_888");
        }
        // Metadata stays null, so this image yields data only through its Bitmap; the
        // byte-decoding path would return null.
        return new VisionImage(bitmap, null, null, null);
    }

    /**
     * checkMetadata
     *
     * @return boolean
     */
    private boolean checkMetadata() {
        // Only a zero width or height is rejected here; a negative value passes this check.
        return mMetadata != null && mMetadata.getHeight() != 0 && mMetadata.getWidth() != 0;
    }

    @Keep
    @Nullable
    public static VisionImage fromBitmap(Bitmap bitmap) {
        // A null input is logged and returns null instead of throwing, unlike fromMediaImage.
        if (bitmap == null) {
            VisionLog.error(TAG, "bitmap is null");
            return null;
        }
        return new VisionImage(bitmap, null, null, null);
    }

    /**
     * fromByteArray
     *
     * @param byteArray byteArray
     * @param metadata metadata
     * @return VisionImage
     */
    @Nullable
    public static VisionImage fromByteArray(byte[] byteArray, VisionImageMetadata metadata) {
        if (byteArray == null) {
            VisionLog.error(TAG, "byteArray is null");
            return null;
        }
        // Bytes are kept as given with no size or format check; they are decoded only later in
        // getBitmap, and only when the metadata says NV21.
        return new VisionImage(null, null, byteArray, metadata);
    }

    /**
     * fromByteBuffer
     *
     * @param byteBuffer byteBuffer
     * @param metadata metadata
     * @return VisionImage
     */
    @Nullable
    private static VisionImage fromByteBuffer(ByteBuffer byteBuffer, VisionImageMetadata metadata) {
        if (byteBuffer == null) {
            VisionLog.error(TAG, "byteBuffer is null");
            return null;
        }
        return new VisionImage(null, byteBuffer, null, metadata);
    }

    /**
     * get Image from uri
     *
     * @param context context
     * @param uri uri
     * @return VisionImage
     */
    @Keep
    @Nullable
    public static VisionImage fromFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            VisionLog.error(TAG, "context or uri is null");
            return null;
        }
        Bitmap bitmap = null;
        InputStream in = null;
        // Exceptions other than FileNotFoundException propagate, but the finally block still
        // closes any opened stream.
        try {
            in = context.getContentResolver().openInputStream(uri);
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
        } catch (FileNotFoundException e) {
            VisionLog.error(TAG, "file not found");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    VisionLog.error(TAG, "close bitmap stream failed!");
                }
            }
        }
        // After a missing file or failed decode this returns a VisionImage holding a null bitmap,
        // not null.
        return new VisionImage(bitmap, null, null, null);
    }

    /**
     * getBitmapFromBytes
     *
     * @return Bitmap
     */
    private Bitmap getBitmapFromBytes() {
        // Decoding needs metadata with nonzero size and the NV21 format; any other format returns
        // null.
        if (!checkMetadata()) {
            return null;
        }
        if (mMetadata.getFormat() == ImageFormat.NV21) {
            // The byte array takes priority, and the buffer is used only when the array is null or
            // empty.
            if (mBytes == null || mBytes.length == 0) {
                if (mByteBuffer == null || !mByteBuffer.hasRemaining()) {
                    return null;
                }
                // Copies from the buffer's position to its limit, e.g. position 0 and limit 460800
                // give a 460800-byte array; get advances the position, so a second call finds
                // nothing remaining and returns null.
                byte[] arrays = new byte[mByteBuffer.remaining()];
                mByteBuffer.get(arrays);
                return BitmapUtils.decodeNv21ToBitmap(arrays, mMetadata.getWidth(), mMetadata.getHeight());
            }
            return BitmapUtils.decodeNv21ToBitmap(mBytes, mMetadata.getWidth(), mMetadata.getHeight());
        }
        return null;
    }

    /**
     * getByteBuffer
     *
     * @return ByteBuffer
     */
    private ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    /**
     * convertBitmapConfig
     *
     * @param config config
     * @return int.
     */
    @Keep
    public int convertBitmapConfig(Bitmap.Config config) {
        // Returns 200 when no bitmap is stored, even if getBitmap could decode one from bytes.
        // Bitmap.copy returns null for an unsupported config, in which case mBitmap is kept and
        // 200 is returned.
        if (mBitmap == null) {
            return 200;
        }
        Bitmap copied = mBitmap.copy(config, true);
        if (copied == null) {
            return 200;
        }
        // The previous Bitmap is dropped from this object but is not recycled here.
        mBitmap = copied;
        return 0;
    }

    @Keep
    public Bitmap getBitmap() {
        // Nothing is cached: a bitmap decoded from bytes is not stored in mBitmap, so every call
        // decodes again.
        if (mBitmap != null) {
            return mBitmap;
        }
        return getBitmapFromBytes();
    }

    /**
     * getByte Array
     *
     * @return byte[].
     */
    public byte[] getByteArray() {
        return mBytes;
    }

    @Keep
    public VisionImageMetadata getMetadata() {
        return mMetadata;
    }

    @Keep
    public void setBitmap(Bitmap bitmap) {
        // A non-null bitmap makes getBitmap return it and skip any stored bytes; setting null
        // brings the byte-decoding path back.
        mBitmap = bitmap;
    }

    @Keep
    public void setMetadata(VisionImageMetadata metadata) {
        mMetadata = metadata;
    }
}
