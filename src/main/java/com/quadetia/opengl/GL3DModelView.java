/*
 * Transparent OpenGL ES 2 texture view that draws one ObjModel through a Camera2 and only renders
 * when asked. Callers turn the camera with rotate, set its distance with setCameraPos, and load a
 * model with setModelPath. After each change the model receives the new camera matrix and one
 * frame is requested.
 */
package com.quadetia.opengl;

import com.dorbebex.vieweffect.glview.GLTextureView;
import android.content.Context;

import com.quadetia.engine.EngineUtil;

import unnamed.Camera2;
import unnamed.RenderConfig2;

public class GL3DModelView extends GLTextureView {
    private ObjModel modelObject;
    private Camera2 camera;
    /**
     * Stays -1 until setCameraPos is called, and setModelPath passes whatever value it holds to
     * the camera.
     */
    private float cameraRadius = -1;

    public GL3DModelView(Context context, EngineUtil engine) {
        super(context);
        setEGLContextClientVersion(2);
        // Requests 8 bits for each of red, green, blue and alpha, a 16-bit depth buffer, and no
        // stencil; the alpha channel allows the non-opaque view.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setOpaque(false);
        camera = new Camera2();
        modelObject = new ObjModel(camera, engine);
        RenderConfig2 renderer = new RenderConfig2();
        renderer.addGLObject(modelObject);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
    
    public void rotate(double xRadian, double yRadian) {
        Camera2 camera = this.camera;
        // With rotateMode 0 the camera orbits the model; with any other value the camera turns in
        // place.
        if(camera.rotateMode == 0)
            camera.rotatePosition(xRadian, yRadian);
        else
            camera.rotateCamera(xRadian, yRadian);
        modelObject.rotate(camera.getCameraMatrix());
        requestRender();
    }
    
    public void setCameraPos(float v) {
        cameraRadius = v;
        camera.setCameraRadius(v);
    }
    
    public void setModelPath(String path) {
        modelObject.setModelPath(path);
        // Applies the stored radius again after a new model is loaded, so the distance chosen
        // earlier still holds.
        camera.setCameraRadius(cameraRadius);
        requestRender();
    }
}
