package unnamed;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Texture loader that decodes .webp through Android's Bitmap and everything else through libGDX.
 */
@NBSInstrumented
public class BitmapTextureLoader extends TextureAssetLoader {
    public BitmapTextureLoader(Resolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetLoaderManager manager, String fileName, JsonReader2 file, TextureAssetLoader.TextureParameters parameter) {
        TextureAssetLoader.LoadedTextureData loadedTextureData = this.loadData;
        // Supplied texture data is used as is and the file is never read.
        if (parameter != null && parameter.textureData != null) {
            loadedTextureData.textureData = parameter.textureData;
            loadedTextureData.texture = parameter.texture;
        } else {
            Pixmap.Format format = null;
            // Cleared so a texture from an earlier load is not reused when parameter gives none.
            loadedTextureData.texture = null;
            boolean useMipMaps = false;
            if (parameter != null) {
                format = parameter.format;
                useMipMaps = parameter.useMipMaps;
                loadedTextureData.texture = parameter.texture;
            }
            // The suffix match is case-sensitive, so ".WEBP" goes down the libGDX path.
            if (fileName.endsWith(".webp")) {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(file.read());
                ByteBuffer buffer = convertBitmapToPixmap(bitmap);
                Pixmap pixmap = new Pixmap(bitmap.getWidth(), bitmap.getHeight(), Pixmap.Format.RGBA8888);
                ByteBuffer pixels = pixmap.getPixels();
                ((Buffer) pixels).clear();
                pixels.put(buffer);
                ((Buffer) pixels).position(0);
                // Safe to recycle here because the pixels were already copied into the pixmap.
                bitmap.recycle();
                loadedTextureData.textureData = new FilePixmapTextureData(file, pixmap, format, useMipMaps);
            } else {
                loadedTextureData.textureData = TextureData.Factory.loadFromFile(file, format, useMipMaps);
            }
        }
        // Prepared only once; supplied data may already be prepared.
        if (!loadedTextureData.textureData.isPrepared()) {
            loadedTextureData.textureData.prepare();
        }
    }

    // Repacks ARGB pixels into RGBA byte order
    private static ByteBuffer convertBitmapToPixmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int count = width * height;
        // Four bytes per pixel; a 100x50 bitmap needs 5000 * 4 = 20000 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(count * 4);
        int[] colors = new int[count];
        bitmap.getPixels(colors, 0, width, 0, 0, width, height);
        for (int i = 0; i < count; i++) {
            int color = colors[i];
            // The ARGB int 0x80FF2010 is written as bytes FF 20 10 80, that is R, G, B, then A.
            buffer.put((byte) ((color >> 16) & 255));
            buffer.put((byte) ((color >> 8) & 255));
            buffer.put((byte) (color & 255));
            buffer.put((byte) ((color >> 24) & 255));
        }
        ((Buffer) buffer).position(0);
        return buffer;
    }
}
