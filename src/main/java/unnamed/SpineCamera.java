package unnamed;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The spine models' camera: an orthographic camera over the render surface (setToOrtho on resize);
 * also the default camera of ScalingViewport.
 */
public class SpineCamera extends OrthographicCamera {
}
