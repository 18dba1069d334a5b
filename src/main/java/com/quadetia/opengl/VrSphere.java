/*
 * Draws a textured sphere of radius 5000 as a single non-indexed batch through the cached camera
 * program. initProgram tessellates the sphere into interleaved position and texture-coordinate
 * triangles. updateUniform passes the projection matrix and the model matrix in the order the
 * program registered them, and updateTexture replaces the sphere's texture when a new image path
 * has been set. rotate and setVRImage only replace volatile fields that the other methods read, so
 * they can be called from another thread.
 */
package com.quadetia.opengl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.quadetia.engine.EngineUtil;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import unnamed.GLHelper;
import unnamed.RenderConfig2;

public class VrSphere extends GLDrawable {

    private EngineUtil context;
    private volatile FloatBuffer modelMatrix;
    private float radius = 5000f;
    /**
     * There are slices latitude bands, each with slices*2 longitude steps, so 90 slices give 90 ×
     * 180 quads.
     */
    private int slices = 90;
    private volatile String vrImagePath;
    private volatile boolean imageDirty;

    public VrSphere(EngineUtil context) {
        this.context = context;
    }

    @Override
    public void updateUniform() {
        uniforms.clear();
        uniforms.add(RenderConfig2.mProjectionMatrixbuffer);
        // This is the second global uniform, so it feeds u_Camera, and being array-backed with 16
        // floats it is uploaded as a mat4.
        uniforms.add(modelMatrix);
    }

    @Override
    public void initProgram() throws Exception {
        programId = 4;
        program = ShaderProgram.getCameraProgram();

        ArrayList<Float> datas = new ArrayList<>();
        // a and b span polar angles 0..π, while c and d span azimuth 0..2π, each in steps of
        // π/slices.
        for (int i = 0; i < slices; i++) {
            double delta = Math.PI / slices;
            double a = i * delta;
            double b = (i + 1) * delta;

            double sinA = Math.sin(a);
            double cosA = Math.cos(a);
            double sinB = Math.sin(b);
            double cosB = Math.cos(b);

            for (int j = 0; j < slices * 2; j++) {
                double delta2 = Math.PI / slices;
                double c = j * delta2;
                double d = (j + 1) * delta2;

                double sinC = Math.sin(c);
                double cosC = Math.cos(c);
                double sinD = Math.sin(d);
                double cosD = Math.cos(d);

                // 按照上北下南
                datas.add((float) (radius * sinA * cosD));
                datas.add((float) (radius * cosA));
                datas.add((float) (radius * sinA * sinD));
                datas.add((float) (d / Math.PI / 2)); // 横坐标
                datas.add((float) (a / Math.PI)); // 纵坐标

                datas.add((float) (radius * sinA * cosC));
                datas.add((float) (radius * cosA));
                datas.add((float) (radius * sinA * sinC));
                datas.add((float) (c / Math.PI / 2));
                datas.add((float) (a / Math.PI));

                datas.add((float) (radius * sinB * cosC));
                datas.add((float) (radius * cosB));
                datas.add((float) (radius * sinB * sinC));
                datas.add((float) (c / Math.PI / 2));
                datas.add((float) (b / Math.PI));

                datas.add((float) (radius * sinA * cosD));
                datas.add((float) (radius * cosA));
                datas.add((float) (radius * sinA * sinD));
                datas.add((float) (d / Math.PI / 2));
                datas.add((float) (a / Math.PI));

                datas.add((float) (radius * sinB * cosC));
                datas.add((float) (radius * cosB));
                datas.add((float) (radius * sinB * sinC));
                datas.add((float) (c / Math.PI / 2));
                datas.add((float) (b / Math.PI));

                datas.add((float) (radius * sinB * cosD));
                datas.add((float) (radius * cosB));
                datas.add((float) (radius * sinB * sinD));
                datas.add((float) (d / Math.PI / 2));
                datas.add((float) (b / Math.PI));
            }
        }
        // Five floats per vertex match the camera program's 20-byte stride with position at offset
        // 0 and texture coordinates at offset 12.
        RenderBatch batch = new RenderBatch(1);
        batch.bufferIds[0] = GLHelper.makeArrayBuffer(datas);
        // This is the vertex count used by glDrawArrays: 90 × 180 × 6 = 97200. bufferIds[3] is
        // left unset, so draw takes the non-indexed path.
        batch.bufferIds[1] = datas.size() / 5;
        batches.add(batch);

        // A matrix already set by rotate before initialisation is kept rather than reset to
        // identity.
        if (modelMatrix == null) {
            // 设置模型矩阵
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            modelMatrix = FloatBuffer.wrap(matrix);
        }

    }

    public void rotate(FloatBuffer value) {
        modelMatrix = value;
    }

    public void setVRImage(String bitmapPath) {
        vrImagePath = bitmapPath;
        imageDirty = true;
    }

    @Override
    public void updateTexture() {
        // Clearing the flag before loading means a setVRImage call that arrives during the load
        // sets it again, so that newer image is loaded on the next call.
        if (imageDirty) {
            imageDirty = false;
            if (batches.size() > 0) {
                GLES20.glDeleteTextures(1, batches.get(0).textureIds, 0);
            }
            batches.get(0).textureIds[0] = GLHelper.loadTextureFromBitmap(vrImagePath, context);
        }
    }

}
