package unnamed;

import com.badlogic.gdx.ApplicationListener;

/**
 * Base of the spine models: a libgdx application listener, so the texture view's controller drives
 * its create, resize, render, pause, resume and dispose. The models (AbstractSpineModelLocal and its
 * subclasses) supply the bodies.
 */
public abstract class BaseSpineModel implements ApplicationListener {
}
