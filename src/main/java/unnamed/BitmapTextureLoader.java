/*
 * Loads textures through libGDX, but decodes ".webp" files itself with Android's BitmapFactory
 * (through the NBS instrumentation wrapper) and passes the pixels to libGDX as ready-made texture
 * data. For such a file, loadAsync copies the caller's parameters into a new TextureParameter and
 * decodes the file into a Bitmap. It then repacks the Bitmap's ARGB ints into RGBA bytes with
 * convertBitmapToPixmap and copies them into a new RGBA8888 Pixmap. That Pixmap, wrapped in a
 * FileTextureData, goes to the superclass. The Bitmap is recycled once its pixels are copied, so
 * the Pixmap alone holds the image.
 */
package unnamed;

import android.graphics.Bitmap;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.StreamUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@NBSInstrumented
public class BitmapTextureLoader extends TextureLoader {
    public BitmapTextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        // Supplied texture data is used as is and the file is never read; so is every file but a
        // ".webp" one, which the library's loader reads. The suffix match is case-sensitive, so
        // ".WEBP" goes down the libGDX path.
        if ((parameter != null && parameter.textureData != null) || !fileName.endsWith(".webp")) {
            super.loadAsync(manager, fileName, file, parameter);
            return;
        }
        // A new parameter object is filled, so the caller's parameter is never modified; its
        // textureData is not copied because it is null on this path.
        TextureLoader.TextureParameter webp = new TextureLoader.TextureParameter();
        if (parameter != null) {
            webp.format = parameter.format;
            webp.genMipMaps = parameter.genMipMaps;
            webp.texture = parameter.texture;
            webp.minFilter = parameter.minFilter;
            webp.magFilter = parameter.magFilter;
            webp.wrapU = parameter.wrapU;
            webp.wrapV = parameter.wrapV;
            webp.loadedCallback = parameter.loadedCallback;
        }
        // The finally block closes the stream whether or not decoding throws.
        InputStream in = file.read();
        Bitmap bitmap;
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
        } finally {
            StreamUtils.closeQuietly(in);
        }
        // The conversion must run before recycle below, since it reads the Bitmap's pixels.
        ByteBuffer buffer = convertBitmapToPixmap(bitmap);
        Pixmap pixmap = new Pixmap(bitmap.getWidth(), bitmap.getHeight(), Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        ((Buffer) pixels).clear();
        // The clear above sets position 0 and limit to capacity, so put fills the Pixmap from its
        // first byte with width*height*4 bytes; the position is then reset so readers start at the
        // beginning.
        pixels.put(buffer);
        ((Buffer) pixels).position(0);
        // Recycling frees the Bitmap's pixel memory; the Bitmap must not be touched after this.
        bitmap.recycle();
        webp.textureData = new FileTextureData(file, pixmap, webp.format, webp.genMipMaps);
        // The library's loader prepares the data once, as for supplied data.
        super.loadAsync(manager, fileName, file, webp);
    }

    // Repacks ARGB pixels into RGBA byte order
    private static ByteBuffer convertBitmapToPixmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int count = width * height;
        // A direct buffer of 4 bytes per pixel, e.g. a 2x3 bitmap gives 6 pixels and 24 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(count * 4);
        int[] colors = new int[count];
        bitmap.getPixels(colors, 0, width, 0, 0, width, height);
        for (int i = 0; i < count; i++) {
            int color = colors[i];
            // Bytes are written red, green, blue, alpha: the colour 0x80FF0040 becomes FF 00 40
            // 80.
            buffer.put((byte) ((color >> 16) & 255));
            buffer.put((byte) ((color >> 8) & 255));
            buffer.put((byte) (color & 255));
            buffer.put((byte) ((color >> 24) & 255));
        }
        ((Buffer) buffer).position(0);
        // The position was reset to 0 so the caller's put copies the whole buffer.
        return buffer;
    }
}
