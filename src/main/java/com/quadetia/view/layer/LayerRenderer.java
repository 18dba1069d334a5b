/*
 * Operations that the layer GL thread drives on its renderer.
 */
package com.quadetia.view.layer;

public interface LayerRenderer extends BaseTextureView.Renderer {

    public void changeSource();

    public void initRender();

    public void drawFrame();

    public void setViewPort(int viewW, int viewH);

    public void destroy();


}
