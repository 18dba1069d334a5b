/*
 * Defines a drawable whose draw call refreshes textures, then uniforms, then hands its program id,
 * render batches and uniform buffers to the shader program. Subclasses supply the program and fill
 * these fields.
 */
package com.quadetia.opengl;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLDrawable {
    protected int programId;
    protected ArrayList<RenderBatch> batches = new ArrayList<>();
    protected ArrayList<FloatBuffer> uniforms = new ArrayList<>();
    protected ShaderProgram program;

    /**
     * Holds one drawable unit: GL buffer ids, texture ids and per-batch float data that the shader
     * program consumes.
     */
    public class RenderBatch {
        public int[] bufferIds = new int[4];
        // 1：材质id
        // 2；顶点数组id起始位置在bufferIds[0];总顶点个数 bufferIds[1]
        // 3: 材质id起始位置在textureIds[0];总个数textureIds.length
        // 4：dataBuffers 着色器对应顺序
        public int[] textureIds;
        public ArrayList<FloatBuffer> dataBuffers;

        public RenderBatch(int textureNum) {
            textureIds = new int[textureNum];
            dataBuffers = new ArrayList<>();
        }
    }

    public abstract void initProgram() throws Exception;

    public abstract void updateTexture();

    public abstract void updateUniform();

    /**
     * Order matters: updateTexture may rebuild the batches before the uniforms are gathered and
     * everything is drawn.
     */
    public void draw(GL10 gl) {
        updateTexture();
        updateUniform();
        program.draw(gl, programId, batches, uniforms);
    }
}
