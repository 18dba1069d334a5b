/*
 * Declares what an animation implementation must accept: movement, rotation, translation, alpha
 * and visibility offsets, size and source settings, and start, pause, resume and stop calls. It
 * also exposes the EngineUtil the animation uses.
 */
package unnamed;

import com.quadetia.engine.EngineUtil;

public interface AnimationController {
    void setMoveBy(float dx, float dy);

    void onParentValueChange(String source);

    void setActive(float active);

    void setExtraAlpha(float extraAlpha);

    void setVisibility(float visibility);

    void setExtraRotation(float offsetAngle);

    void setExtraRotationX(float offsetX);

    void setExtraRotationY(float offsetY);

    void setExtraTranslate(float dX, float dY);

    void setAnimationSize(float sizeWidth, float sizeHeight);

    void setMoveVectorXY(float moveVectorX, float moveVectorY);

    void setSize(int width, int height);

    void setSource(String source);

    void pauseAnimation();

    void resumeAnimation();

    void startAnimation();

    void stopAnimation();

    EngineUtil getEngineUtil();
}
