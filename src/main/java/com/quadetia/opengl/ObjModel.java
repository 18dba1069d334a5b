/*
 * Loads a Wavefront OBJ mesh and its MTL materials from a file into GL buffers and textures, with
 * one render batch per material, and supplies projection, view and offset uniforms. setModelPath
 * only records the path and raises a dirty flag. The next draw calls updateTexture, which runs
 * readObj on the drawing thread. readObj interleaves position, texcoord and normal for each face
 * vertex and recentres positions on the bounding-box centre. It then places the camera and the
 * model offset from the box size, and updateUniform rebuilds the uniform list every frame.
 */
package com.quadetia.opengl;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AbstractLogger;
import unnamed.Camera2;
import unnamed.FileUtils5;
import unnamed.GLHelper;
import unnamed.RenderConfig2;

public class ObjModel extends GLDrawable {
    private Camera2 camera;

    /**
     * These bounds cover all "v" positions of the current load. They restart at zero, so the box
     * always contains the origin.
     */
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float minZ;
    private float maxZ;
    /**
     * These fields are written by setModelPath or rotate and read during draw; volatile makes
     * those writes visible across threads.
     */
    private volatile String modelPath;
    private volatile boolean modelDirty;
    private String modelDir;
    private HashMap<String, Material> materials = new HashMap();
    private volatile FloatBuffer viewMatrix;
    private EngineUtil context;

    /**
     * Holds an x, y, z offset and a w that readObj sets to 0 when the camera distance is 0. It is
     * passed as the third uniform.
     */
    private float[] modelOffset = new float[]{0, 0, 0, 1f};

    /**
     * Appends every number after the keyword token, so "v 1 2 3" adds 1, 2 and 3.
     */
    private static void read(String[] items, ArrayList<Float> out) {
        for (int i = 1; i < items.length; i++) {
            float item = Float.parseFloat(items[i]);
            out.add(item);
        }
    }

    /**
     * Fills at most out.length slots and ignores extra tokens; slots not covered keep their
     * previous values.
     */
    private static void read(String[] items, float[] out) {
        for (int i = 1; i < items.length && i - 1 < out.length; i++) {
            float item = Float.parseFloat(items[i]);
            out[i - 1] = item;
        }
    }

    public ObjModel(Camera2 cam, EngineUtil con) {
        camera = cam;
        context = con;
    }


    /**
     * Rebuilds all batches from modelPath. On "usemtl" it selects the per-material vertex list and
     * batch, and "f" lines append to that list. Afterwards each list is centred, uploaded and
     * paired with its material texture and colours.
     */
    private void readObj() {
        ArrayList<Float> triangleVertices;
        ArrayList<Float> vertices = new ArrayList();
        ArrayList<Float> normals = new ArrayList();
        ArrayList<Float> texture = new ArrayList();

        FileInputStream fs = null;
        InputStreamReader isr = null;
        BufferedReader line = null;
        try {
            // Frees the first buffer id and first texture id of every previous batch before the
            // list is rebuilt.
            for (RenderBatch renderBatch : batches) {
                GLES20.glDeleteBuffers(1, renderBatch.bufferIds, 0);
                GLES20.glDeleteTextures(1, renderBatch.textureIds, 0);
            }
            batches.clear();
            minX = maxX = minY = maxY = minZ = maxZ = 0;
            // Maps each usemtl name to its interleaved vertex list and its batch. A repeated
            // usemtl name appends to the same list and batch.
            HashMap<String, ArrayList> map = new HashMap();
            HashMap<String, RenderBatch> batchMap = new HashMap();
            triangleVertices = null;
            RenderBatch batch = null;
            fs = new FileInputStream(modelPath);
            isr = new InputStreamReader(fs);
            line = new BufferedReader(isr);
            String st;
            while ((st = line.readLine()) != null) {
                if (TextUtils.isEmpty(st)) {
                    continue;
                }
                // Tokens are split on runs of spaces only, so tab-separated lines don't split.
                String[] items = st.split("[ ]+");
                switch (items[0].trim()) {
                    case "mtllib":
                        materials = readMtl(modelDir + items[1]);
                        break;
                    case "v":
                        read(items, vertices);
                        // The last three values just appended are this vertex's x, y and z,
                        // assuming three coordinates per "v" line.
                        float x = vertices.get(vertices.size() - 3);
                        float y = vertices.get(vertices.size() - 2);
                        float z = vertices.get(vertices.size() - 1);
                        if (x > maxX) maxX = x;
                        else if (x < minX) minX = x;

                        if (y > maxY) maxY = y;
                        else if (y < minY) minY = y;

                        if (z > maxZ) maxZ = z;
                        else if (z < minZ) minZ = z;
                        break;
                    case "vn":
                        read(items, normals);
                        break;
                    case "vt":
                        read(items, texture);
                        break;
                    case "f":
                        // Each face token becomes 8 floats: position, texcoord and normal.
                        for (int i = 1; i < items.length; i++) {
                            String[] index = items[i].split("/");
                            int pos;
                            if (index.length > 0) {
                                // OBJ indices start at 1, so for "f 2/1/3" the position uses
                                // floats 3 to 5, the texcoord floats 0 to 1 and the normal floats
                                // 6 to 8.
                                pos = (Integer.parseInt(index[0]) - 1) * 3;
                                // Faces before the first usemtl have no target list and are
                                // skipped.
                                if (null != triangleVertices) {
                                    triangleVertices.add(vertices.get(pos));
                                    triangleVertices.add(vertices.get(pos + 1));
                                    triangleVertices.add(vertices.get(pos + 2));
                                }
                            }

                            if (index.length > 1 && !TextUtils.isEmpty(index[1])) {
                                pos = (Integer.parseInt(index[1]) - 1) * 2;
                                if (null != triangleVertices) {
                                    triangleVertices.add(texture.get(pos));
                                    triangleVertices.add(texture.get(pos + 1));
                                }
                            } else if (null != triangleVertices) {
                                triangleVertices.add(0f);
                                triangleVertices.add(0f);
                            }

                            if (index.length > 2) {
                                pos = (Integer.parseInt(index[2]) - 1) * 3;
                                if (null != triangleVertices) {
                                    triangleVertices.add(normals.get(pos));
                                    triangleVertices.add(normals.get(pos + 1));
                                    triangleVertices.add(normals.get(pos + 2));
                                }
                            } else if (null != triangleVertices) {
                                triangleVertices.add(0f);
                                triangleVertices.add(0f);
                                triangleVertices.add(0f);
                            }
                        }
                        if (batch != null) {
                            // Adds one per face vertex, so "f 1 2 3" adds 3.
                            batch.bufferIds[1] += items.length - 1;
                        }
                        break;
                    case "usemtl":
                        triangleVertices = map.get(items[1]);
                        if (null == triangleVertices) {
                            triangleVertices = new ArrayList<>();
                            map.put(items[1], triangleVertices);
                        }
                        batch = batchMap.get(items[1]);
                        if (null == batch) {
                            batch = new RenderBatch(1);
                            batchMap.put(items[1], batch);
                        }
                        break;
                    default:
                        break;
                }
            }

            // The centre of the bounding box is subtracted from every position, so the mesh sits
            // around the origin.
            float centerX = (minX + maxX) / 2;
            float centerY = (minY + maxY) / 2;
            float centerZ = (minZ + maxZ) / 2;

            Material m;
            for (String key : batchMap.keySet()) {
                triangleVertices = map.get(key);
                int size = triangleVertices.size();
                float triangle[] = new float[size];
                int type = 0;
                // type cycles 0 to 7 across the 8-float stride (x, y, z, u, v, nx, ny, nz), so
                // only the first three floats of each vertex are shifted.
                for (int j = 0; j < size; j++) {
                    triangle[j] = (float) triangleVertices.get(j);
                    if (type == 0) triangle[j] -= centerX;
                    if (type == 1) triangle[j] -= centerY;
                    if (type == 2) triangle[j] -= centerZ;
                    type++;
                    if (type == 8) type = 0;
                }
                batch = batchMap.get(key);
                batch.bufferIds[0] = GLHelper.makeArrayBuffer(triangle);
                m = materials.get(key);
                // The material is looked up by the usemtl name. If the mtl file lacks that name, m
                // is null, the exception stops the loop and it is logged.
                batch.textureIds[0] = GLHelper.loadTextureFromBitmap(modelDir + m.textureName, context);
                batch.dataBuffers.add(FloatBuffer.wrap(m.ambient));
                batch.dataBuffers.add(FloatBuffer.wrap(m.diffuse));
                batches.add(batch);
            }
            // With distance 0, only the w of the offset is zeroed and the camera is left
            // unchanged.
            if (0 == camera.distance) {
                modelOffset[3] = 0;
            } else {
                // faranear is the largest half-extent of the box. For example, with a fov of 90,
                // tan(45°) = 1, so faranear 2 gives orthoHeight 2 and orthoWidth 2 divided by the
                // aspect ratio.
                float faranear = Math.max(maxX - centerX, Math.max((maxY - centerY), (maxZ - centerZ)));
                float orthoHeight = faranear / ((float) Math.tan(Math.toRadians(RenderConfig2.mCameraFovDegree) / 2) * 1.0f);
                float orthoWidth = faranear / ((float) Math.tan(Math.toRadians(RenderConfig2.mCameraFovDegree) / 2) * 1.0f * RenderConfig2.mScreenAspectRatio);
                //如果传入的distance是-1 就自己算距离
                if (camera.distance == -1) camera.setCameraRadius(Math.max(orthoHeight, orthoWidth) + faranear);
                camera.rotateCamera(0, 0);
                // Lowers the model by 1.2 times its half-height and pushes it along z by the
                // larger ortho size plus twice faranear.
                modelOffset[1] = -(maxY - centerY) * 1.2f;
                modelOffset[2] = Math.max(orthoHeight, orthoWidth) + 2 * faranear;
            }
            // The view matrix is read only after the camera radius and rotation are updated.
            viewMatrix = camera.getCameraMatrix();
        } catch (Exception e) {
            // Any parse, index or GL failure is only logged; batches added before the failure stay
            // in the list.
            AbstractLogger.getInstance().e("GL3DModelObject", "readObj error: " + AbstractLogger.printException(e));
        } finally {
            FileUtils5.close(fs);
            FileUtils5.close(isr);
            FileUtils5.close(line);
        }
    }


    @Override
    public void initProgram() throws Exception {
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        programId = 4;
        program = ShaderProgram.getCameraLightProgram();
        // An identity view is used until a model load or rotate supplies one.
        if (null == viewMatrix) {
            float[] viewMatrixTemp = new float[16];
            Matrix.setIdentityM(viewMatrixTemp, 0);
            viewMatrix = FloatBuffer.wrap(viewMatrixTemp);
        }
    }

    /**
     * Parses an MTL file into materials keyed by newmtl name. Ka, Kd and Ks fill RGB and force
     * alpha to 1, and map_Kd stores a texture name relative to modelDir.
     */
    public HashMap<String, Material> readMtl(String path) {
        HashMap<String, Material> materialMap = new HashMap<>();
        Material m = null;
        FileInputStream fs = null;
        InputStreamReader isr = null;
        BufferedReader line = null;
        try {
            fs = new FileInputStream(path);
            isr = new InputStreamReader(fs);
            line = new BufferedReader(isr);
            // Properties that appear before the first newmtl go into a material that is never
            // stored in the map.
            m = new Material();
            String st;
            while ((st = line.readLine()) != null) {
                String[] items = st.split("[ ]+");
                switch (items[0].trim()) {
                    case "newmtl":
                        m = new Material();
                        materialMap.put(items[1], m);
                        break;
                    case "Ka":
                        read(items, m.ambient);
                        // Up to four values are read, then alpha is overwritten with 1.
                        m.ambient[3] = 1;
                        break;
                    case "Kd":
                        read(items, m.diffuse);
                        m.diffuse[3] = 1;
                        break;
                    case "Ks":
                        read(items, m.specular);
                        m.specular[3] = 1;
                        break;
                    case "Ns":
                        float value = Float.parseFloat(items[1]);
                        break;
                    case "map_Kd":
                        m.textureName = items[1];
                        break;
                    case "illum":
                        int illum = Integer.parseInt(items[1]);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e("GL3DModelObject", "readMtl error: " + AbstractLogger.printException(e));
        } finally {
            FileUtils5.close(fs);
            FileUtils5.close(isr);
            FileUtils5.close(line);
        }
        // Materials parsed before an error are still returned.
        return materialMap;
    }

    /**
     * Replaces the view matrix used from the next updateUniform. A later model load overwrites it
     * with the camera matrix.
     */
    public void rotate(FloatBuffer afloat) {
        viewMatrix = afloat;
    }

    public void setModelPath(String path) {
        modelPath = path;
        // modelDir keeps the trailing slash, so "/a/b/m.obj" gives "/a/b/"; a path without "/"
        // gives no directory prefix.
        modelDir = modelPath.substring(0, modelPath.lastIndexOf("/") + 1);
        modelDirty = true;
    }

    @Override
    public void updateTexture() {
        if (modelDirty) {
            // The flag is cleared before loading, so a setModelPath call during the load triggers
            // another load on the next draw.
            modelDirty = false;
            readObj();
        }
    }

    @Override
    public void updateUniform() {
        // The list is rebuilt each frame in the order projection, view, offset.
        uniforms.clear();
        uniforms.add(RenderConfig2.mProjectionMatrixbuffer);
        uniforms.add(viewMatrix);
        uniforms.add(FloatBuffer.wrap(modelOffset));
    }

    /**
     * Holds RGBA colours for one material, with alpha forced to 1 when read, plus its diffuse
     * texture file name.
     */
    private class Material {
        public float[] ambient = new float[4];
        public float[] diffuse = new float[4];
        public float[] specular = new float[4];
        public String textureName;
    }
}
