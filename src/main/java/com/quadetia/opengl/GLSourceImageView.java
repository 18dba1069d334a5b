/*
 * Texture view that shows one image file on a quad covering the whole viewport, rendering only on
 * request. setImage records the path and a dirty flag on the caller's thread. On the next frame
 * the GL thread's updateTexture sees the flag, frees the previous texture and loads the file as an
 * ETC1 texture.
 */
package com.quadetia.opengl;

import com.dorbebex.vieweffect.glview.GLTextureView;
import android.content.Context;
import android.opengl.GLES20;

import java.util.ArrayList;

import unnamed.GLHelper;
import unnamed.RenderConfig2;

public class GLSourceImageView extends GLTextureView {
    /**
     * Both fields are volatile because setImage writes them on the caller's thread and
     * updateTexture reads them on the render thread.
     */
    private volatile String         imagePath;
    private volatile boolean        imageDirty;
    
    public GLSourceImageView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        ImageTexture drawable = new ImageTexture();
        RenderConfig2 renderer = new RenderConfig2();
        renderer.addGLObject(drawable);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
    
    public void setImage(String path) {
        this.imagePath = path;
        this.imageDirty = true;
        requestRender();
    }
    
    private class ImageTexture extends GLDrawable {
        @Override
        public void initProgram() throws Exception {
            programId = 5;
            program = ShaderProgram.getImageProgram();
            RenderBatch batch = new RenderBatch(1);
            // x, y, z, u, v per vertex
            batch.bufferIds[0] = GLHelper.makeArrayBuffer(new float[] {
                    -1, -1, 0,     0, 1,
                    1,  -1, 0,     1, 1,
                    -1, 1,  0,     0, 0,
                    1,  1,  0,     1, 0,
            });
            // vertex count
            batch.bufferIds[1] = 4;
            batches.add(batch);
        }

        @Override
        public void updateTexture() {
            if(imageDirty) {
                // The flag is cleared before loading, so a setImage that arrives during the load
                // sets it again and triggers another load.
                imageDirty = false;
                ArrayList<RenderBatch> bl = this.batches;
                if(bl.size() > 0)
                    GLES20.glDeleteTextures(1, bl.get(0).textureIds, 0);
                String img = imagePath;
                bl.get(0).textureIds[0] = GLHelper.loadTextureFromETC1(img);
            }
        }

        @Override
        public void updateUniform() {
        }
    }
}
